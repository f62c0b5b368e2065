/*
 * Leaderboard access through Play Games. A LeaderboardsClient is created when PlayGameManager
 * reports a signed-in account and is dropped on disconnect or detach; every submit, show or rank
 * call returns quietly while the client is null or the activity is gone. The score methods map
 * isThree to the _3 or _1 board string resources. Two values persist in the preference store: the
 * last player rank, which RankLoadListener reports next to each newly loaded rank, and a signed
 * flag that PlayGameManager uses to skip repeated auto-login prompts.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

import android.content.Intent;

import com.funcard.klondike.solitaire.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;
import com.st.classiccard.solitaire.gameservice.GameServiceBase;
import com.st.classiccard.solitaire.gameservice.PlayGameManager;

public class LeaderboardManager extends GameServiceBase {
    private LeaderboardsClient client;
    /**
     * Package-visible so RankLoadListener can read the previous rank before saveRank overwrites
     * it.
     */
    long lastRank = 0L;
    private boolean signedIn = false;

    /**
     * Writes only when the rank changes: saving 12 twice in a row stores it once.
     */
    void saveRank(long r) {
        if (r != this.lastRank) {
            this.lastRank = r;
            this.preferences.putLong("key_rank_leaderboard", this.lastRank);
        }
    }

    public LeaderboardManager(PlayGameManager manager) {
        super(manager);
        this.loadPreferences();
    }

    private void loadPreferences() {
        this.lastRank = this.preferences.getLong("key_rank_leaderboard", 0L);
        // Both values load at construction, so the signed flag and the last rank carry over
        // between app launches.
        this.signedIn = this.preferences.getBoolean("key_pgs_signed", false);
    }

    /**
     * This class only ever sets the flag to true and never clears it.
     */
    public void markPgsSigned() {
        this.signedIn = true;
        this.preferences.putBoolean("key_pgs_signed", this.signedIn);
    }

    public boolean isPgsSigned() {
        return this.signedIn;
    }

    /**
     * isThree true selects the _3 board, false the _1 board.
     */
    public void submitTotalScore(boolean isThree, long totalScore) {
        if (this.client == null || this.isActivityUnavailable()) {
            return;
        }
        String leaderboardId = isThree ? this.activity.getString(R.string.leaderboard_total_score_3) : this.activity.getString(R.string.leaderboard_total_score_1);
        this.client.submitScoreImmediate(leaderboardId, totalScore);
    }

    public void onConnected(GoogleSignInAccount account) {
        // Reuses an existing client; a new one is built only after onDisconnected or detach has
        // cleared it.
        if (this.client == null) {
            this.client = Games.getLeaderboardsClient(this.activity, account);
        }
    }

    public void onDisconnected() {
        this.client = null;
    }

    public void submitSingleScore(boolean isThree, long score) {
        if (this.client == null || this.isActivityUnavailable()) {
            return;
        }
        String leaderboardId = isThree ? this.activity.getString(R.string.leaderboard_single_score_3) : this.activity.getString(R.string.leaderboard_single_score_1);
        this.client.submitScoreImmediate(leaderboardId, score);
    }

    public void showLeaderboard(int stringId) {
        Task<Intent> intentTask;
        if (this.client == null || this.isActivityUnavailable()) {
            return;
        }
        // 0 requests the overview of all leaderboards; any other value is a string resource naming
        // one board, opened with both further arguments fixed at 0.
        if (stringId == 0) {
            intentTask = this.client.getAllLeaderboardsIntent();
        } else {
            intentTask = this.client.getLeaderboardIntent(this.activity.getString(stringId), 0, 0);
        }
        if (intentTask != null) {
            intentTask.addOnSuccessListener(new LeaderboardIntentLauncher(this))
                    .addOnFailureListener(new LeaderboardFailureLogger(this));
        }
    }

    public void loadCurrentRank(boolean isThree, RankCallback callback) {
        if (this.client == null || this.isActivityUnavailable()) {
            return;
        }
        // Rank is always looked up on the single-score boards, never on the total-score ones.
        String leaderboardId = isThree ? this.activity.getString(R.string.leaderboard_single_score_3) : this.activity.getString(R.string.leaderboard_single_score_1);
        this.loadRankFor(leaderboardId, callback);
    }

    private void loadRankFor(String leaderboardId, RankCallback callback) {
        this.client.loadCurrentPlayerLeaderboardScore(leaderboardId, 0, 0).addOnCompleteListener(new RankLoadListener(this, callback));
    }

    @Override
    public void detach() {
        // The base class clears the activity and then the client is dropped, so all later calls
        // return early.
        super.detach();
        this.client = null;
    }
}
