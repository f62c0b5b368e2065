// Stand-in for Google sign-in (play-services-auth; see GoogleSignInAccount for why it stands in).
// Nobody is signed in until a test's own call setTestAccount(id) signs an account in
// (setTestAccount(null) signs it out); the account stays as long as the application object (each
// Robolectric test starts with none). The results come as real play-services-tasks Tasks: the
// signed-in account, or an ApiException SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    private static Application application;
    private static GoogleSignInAccount account;

    /** For tests: signs the account with this id in, or signs out with null. */
    public static synchronized void setTestAccount(String id) {
        application = ActivityThread.currentApplication();
        account = id == null ? null : new GoogleSignInAccount(id);
    }

    private static synchronized GoogleSignInAccount account() {
        return application == ActivityThread.currentApplication() ? account : null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account();
    }

    /** The outcome of the sign-in screen: the signed-in account, if any. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = account();
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no account signed in")));
        }
        return Tasks.forResult(account);
    }
}
