/*
 * Receives the result of the silent sign-in started by PlayGameManager.signInSilently. On success
 * it logs a "silent" analytics event and passes the account to onConnected, which creates the
 * leaderboards client. On failure it calls onDisconnected, which clears that client. No signIn
 * callback is involved in this path.
 */
package com.st.classiccard.solitaire.gameservice;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.util.DebugLog;

class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    final PlayGameManager manager;

    SilentSignInListener(PlayGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            if (PlayGameManager.debug) {
                DebugLog.log("PlayGameManager", "signInSilently(): success");
            }
            SolitaireAnalytics.logGpsv("silent", "sec");
            this.manager.onConnected(task.getResult());
        } else {
            if (PlayGameManager.debug) {
                DebugLog.log("PlayGameManager", "signInSilently(): failure:" + task.getException());
            }
            this.manager.onDisconnected();
        }
    }
}
