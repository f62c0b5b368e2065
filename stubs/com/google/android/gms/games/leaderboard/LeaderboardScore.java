// Stand-in for Play Games (play-services-games, not served by any registry): the signed-in
// player's entry on a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {

    private final long rank;

    public LeaderboardScore(long rank) {
        this.rank = rank;
    }

    public long getRank() {
        return rank;
    }
}
