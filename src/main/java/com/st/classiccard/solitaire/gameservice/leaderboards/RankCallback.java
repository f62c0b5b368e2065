/*
 * Rank result listener; RankLoadListener calls only onRankLoaded, passing the previous and current
 * rank.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

public interface RankCallback {
    void onLoading();

    void onError(int err);

    void onRankLoaded(long last, long cur);
}
