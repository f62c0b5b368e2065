/*
 * Success listener for the intent task in showLeaderboard. It casts the result to an Intent and
 * starts it from the manager's activity, and skips silently if that activity was detached
 * meanwhile.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class LeaderboardIntentLauncher implements OnSuccessListener {
    final LeaderboardManager manager;

    LeaderboardIntentLauncher(LeaderboardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object o) {
        this.launchIntent((Intent) o);
    }

    public void launchIntent(Intent intent) {
        if (this.manager.activity != null) {
            // 5001 is the request code of the leaderboard screen
            this.manager.activity.startActivityForResult(intent, 5001);
        }
    }
}
