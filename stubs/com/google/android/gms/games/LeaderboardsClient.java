// Stand-in for Play Games (play-services-games, not served by any registry). There is no games
// server: scores are kept on the device, in the app's preferences file "games_leaderboards", as
// each account's best score per leaderboard (higher is better). A player's rank is 1 + the number
// of accounts with a better best score on that board; an account that submitted nothing has no
// entry. Time span and collection arguments are not told apart. The board screens are asked for
// with action "com.google.android.gms.games.SHOW_LEADERBOARD" (extra "leaderboard_id" unless all
// boards), which only a test host records: a device has no screen for it.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class LeaderboardsClient {

    private final SharedPreferences scores;
    private final String accountId;

    LeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        scores = activity.getApplicationContext().getSharedPreferences("games_leaderboards", Context.MODE_PRIVATE);
        accountId = account.getId();
    }

    private static String key(String leaderboardId, String accountId) {
        return leaderboardId + "\n" + accountId;
    }

    public void submitScoreImmediate(String leaderboardId, long score) {
        String key = key(leaderboardId, accountId);
        if (!scores.contains(key) || scores.getLong(key, 0L) < score) {
            scores.edit().putLong(key, score).apply();
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD"));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboard_id", leaderboardId));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        String own = key(leaderboardId, accountId);
        if (!scores.contains(own)) {
            return Tasks.forResult(new AnnotatedData<LeaderboardScore>(null));
        }
        long best = scores.getLong(own, 0L);
        long rank = 1;
        for (Map.Entry<String, ?> entry : scores.getAll().entrySet()) {
            if (entry.getKey().startsWith(leaderboardId + "\n") && (Long) entry.getValue() > best) {
                rank++;
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScore(rank)));
    }
}
