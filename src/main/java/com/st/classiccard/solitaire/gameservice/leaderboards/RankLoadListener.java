/*
 * Completion listener for a current-player score lookup. On success it reads the saved previous
 * rank, records the returned rank and reports both to the callback. A failed task produces no
 * callback at all.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.st.classiccard.solitaire.util.DebugLog;
import com.st.classiccard.solitaire.gameservice.GameServiceBase;

class RankLoadListener implements OnCompleteListener<AnnotatedData<LeaderboardScore>> {
    final LeaderboardManager manager;
    final RankCallback callback;

    RankLoadListener(LeaderboardManager manager, RankCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<AnnotatedData<LeaderboardScore>> task) {
        LeaderboardScore retrieved;
        if (task.isSuccessful()) {
            // Captured before saveRank so the callback gets the old value. For example, with 15
            // stored and a new rank of 9, the listener calls onRankLoaded(15, 9) and 9 is saved.
            long last = this.manager.lastRank;
            AnnotatedData<LeaderboardScore> result = task.getResult();
            if (result != null && result.get() != null) {
                retrieved = result.get();
            } else {
                retrieved = null;
            }
            // Stays 0 when the lookup returns no score for the player, and in that case the saved
            // rank is left unchanged.
            long r = 0L;
            if (retrieved != null) {
                r = retrieved.getRank();
                this.manager.saveRank(r);
            }
            if (GameServiceBase.debugLogging) {
                DebugLog.log("PlayGameManager", "getRank:" + task.toString() + ",last:" + last + ",curRank:" + r);
            }
            if (this.callback != null) {
                this.callback.onRankLoaded(last, r);
            }
        }
    }
}
