package com.st.classiccard.solitaire.data;

/**
 * The play session: first use, play time (counted while the game screen is resumed), rounds
 * dealt and won.
 */
public class GameTimerDataManager extends ManagerBase {
    private long resumeTime;
    private boolean firstDeal = true;

    public GameTimerDataManager(DataManager instance) {
        super(instance);
    }

    public boolean isFirstUse() {
        return prefs.getBoolean("key_first_use", true);
    }

    public void markFirstUseDone() {
        prefs.putBoolean("key_first_use", false);
    }

    /** Play time in ms over all sessions. */
    public long getTotalPlayTime() {
        long total = prefs.getLong("key_total_play_time", 0L);
        return resumeTime > 0 ? total + System.currentTimeMillis() - resumeTime : total;
    }

    public void resume() {
        resumeTime = System.currentTimeMillis();
    }

    public void pause() {
        if (resumeTime > 0) {
            prefs.putLong("key_total_play_time", getTotalPlayTime());
            resumeTime = 0;
        }
    }

    /** True for the first deal of this install, once. */
    public boolean isFirstDeal() {
        boolean first = firstDeal && prefs.getBoolean("key_first_deal", true);
        if (first) {
            prefs.putBoolean("key_first_deal", false);
        }
        firstDeal = false;
        return first;
    }

    public int getWinCount() {
        return dataManager.getStatisticsManager().getStatistics(false).wins
                + dataManager.getStatisticsManager().getStatistics(true).wins;
    }

    public int getPlayCount() {
        return dataManager.getProgressManager().getPlayedCount();
    }
}
