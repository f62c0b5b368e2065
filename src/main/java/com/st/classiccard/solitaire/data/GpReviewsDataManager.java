/*
 * Keeps the review prompt's state in prefs: recordShow stamps the current time and adds one to the
 * show count, and markReviewed sets the reviewed flag. Before any call, the getters return 0, 0
 * and false.
 */
package com.st.classiccard.solitaire.data;

/**
 * When the store review prompt was shown, how often, and whether the player reviewed.
 */
public class GpReviewsDataManager extends ManagerBase {

    public GpReviewsDataManager(DataManager instance) {
        super(instance);
    }

    public boolean hasReviewed() {
        return prefs.getBoolean("key_gp_reviewed", false);
    }

    public void markReviewed() {
        prefs.putBoolean("key_gp_reviewed", true);
    }

    public long getLastShowTime() {
        return prefs.getLong("key_gp_review_show_time", 0L);
    }

    public int getShowTimes() {
        return prefs.getInt("key_gp_review_show_times", 0);
    }

    public void recordShow() {
        prefs.putLong("key_gp_review_show_time", System.currentTimeMillis());
        prefs.putInt("key_gp_review_show_times", getShowTimes() + 1);
    }
}
