/*
 * Failure listener for the intent request made in LeaderboardManager.showLeaderboard. It only
 * writes the message to the debug log, so the user sees nothing when a board cannot open.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class LeaderboardFailureLogger implements OnFailureListener {
    final LeaderboardManager manager;

    LeaderboardFailureLogger(LeaderboardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("PlayGameManager", "showLeaderboard:" + e.getMessage());
    }
}
