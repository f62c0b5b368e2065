// Stand-in for Google sign-in (play-services-auth/-base): a signed-in account. The real package
// needs Google Play services on the device to sign anyone in, which the test host lacks; here an
// account exists only when a test's own call GoogleSignIn.setTestAccount makes one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
