// Stand-in for Google sign-in (play-services-auth; see GoogleSignInAccount for why it stands in).
// The sign-in screen is the system's add-account settings screen (Settings.ACTION_ADD_ACCOUNT,
// which a device resolves and the manifest need not declare); its result is read by
// GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.getSignedInAccountFromIntent(null);
    }

    public Intent getSignInIntent() {
        return new Intent(Settings.ACTION_ADD_ACCOUNT);
    }
}
