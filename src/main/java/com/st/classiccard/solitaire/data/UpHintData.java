/*
 * Tracks, for one numeric id at a time, show counts, click counts and last-shown times for the
 * start, menu and up prompts, plus a last rating time and a close-hint flag. Every value is stored
 * in preferences under a key suffixed with the id. loadForId pulls one id's values into the
 * fields, and the record methods then bump a field and save it under currentId, so loadForId must
 * come first. The "recently" checks report whether the stored time falls on today.
 */
package com.st.classiccard.solitaire.data;

import com.st.classiccard.solitaire.util.DateUtils;

public class UpHintData extends ManagerBase {

    private long lastGpRateTime;

    private int noticeShowTimes;
    private long noticeShowTime;
    private int noticeClickTimes;

    private int startShowTimes;
    private long startLastShowTime;
    private int starClickTimes;

    private int menuShowTimes;
    private long menuLastShowTime;
    private int menuClickTimes;

    private int upShowTimes;
    private long upLastShowTime;
    private int upClickTimes;

    private boolean closeHintShown;

    /**
     * The id whose values the fields hold; it starts at 0, and every record method except
     * recordGpRate writes under it.
     */
    private int currentId;

    public UpHintData(DataManager dataManager) {
        super(dataManager);
    }

    public void loadForId(int id) {
        // Reloads only when the id changes, so repeated calls for the same id keep the in-memory
        // values. Switching ids loses nothing, because every change was already saved when it was
        // recorded.
        if(currentId != id) {
            lastGpRateTime = prefs.getLong("key_up_last_2_gp_time" + id, 0L);

            noticeShowTimes = prefs.getInt("key_up_notice_show_times" + id, 0);
            noticeShowTime = prefs.getLong("key_up_notice_show_time" + id, 0L);
            noticeClickTimes = prefs.getInt("key_up_notice_click_times" + id, 0);

            startShowTimes = prefs.getInt("key_up_start_show_times" + id, 0);
            startLastShowTime = prefs.getLong("key_up_start_last_show_time" + id, 0L);
            starClickTimes = prefs.getInt("key_up_star_click_times" + id, 0);

            menuShowTimes = prefs.getInt("key_up_menu_show_times" + id, 0);
            menuLastShowTime = prefs.getLong("key_up_menu_last_show_time" + id, 0L);
            menuClickTimes = prefs.getInt("key_up_menu_click_times" + id, 0);

            upShowTimes = prefs.getInt("key_up_up_show_times" + id, 0);
            upLastShowTime = prefs.getLong("key_up_up_last_show_time" + id, 0L);
            upClickTimes = prefs.getInt("key_up_up_click_times" + id, 0);
            upClickTimes = prefs.getInt("key_up_up_click_times" + id, 0);

            // Defaults to true, so the close hint shows for an id until dismissCloseHint stores
            // false.
            closeHintShown = prefs.getBoolean("key_up_close_hint" + id, true);

            currentId = id;
        }
    }

    /**
     * Zero or a negative value, which is the default when nothing was recorded, gives false.
     * Otherwise the result is true only if the time falls on today as DateUtils.isToday decides,
     * so a rating yesterday counts as not recent.
     */
    public boolean isRatedRecently() {
        if(lastGpRateTime <= 0) {
            return false;
        }
        return DateUtils.isToday(lastGpRateTime);
    }

    public boolean isStartShownRecently() {
        if(startLastShowTime <= 0) {
            return false;
        }
        return DateUtils.isToday(startLastShowTime);
    }

    public boolean isMenuShownRecently() {
        if(menuLastShowTime <= 0) {
            return false;
        }
        return DateUtils.isToday(menuLastShowTime);
    }

    public boolean isUpShownRecently() {
        if(upLastShowTime <= 0) {
            return false;
        }
        return DateUtils.isToday(upLastShowTime);
    }

    /**
     * Writes under the given id rather than currentId, yet still replaces the in-memory time even
     * when that id is not the loaded one.
     */
    public void recordGpRate(int id) {
        lastGpRateTime = System.currentTimeMillis();
        prefs.putLong("key_up_last_2_gp_time" + id, lastGpRateTime);
    }

    /**
     * Counts and stamps together, so both getStartShowTimes and isStartShownRecently change;
     * recordUpShow and recordMenuShow follow the same pattern with their own keys.
     */
    public void recordStartShow() {
        startShowTimes++;
        prefs.putInt("key_up_start_show_times" + currentId, startShowTimes);
        startLastShowTime = System.currentTimeMillis();
        prefs.putLong("key_up_start_last_show_time" + currentId, startLastShowTime);
    }

    public int getStartShowTimes() {
        return startShowTimes;
    }

    /**
     * Click counters only count; unlike the show methods, they record no time.
     */
    public void recordStarClick() {
        starClickTimes++;
        prefs.putInt("key_up_star_click_times" + currentId, starClickTimes);
    }

    public int getStarClickTimes() {
        return starClickTimes;
    }

    public void recordUpShow() {
        upShowTimes++;
        prefs.putInt("key_up_up_show_times" + currentId, upShowTimes);
        upLastShowTime = System.currentTimeMillis();
        prefs.putLong("key_up_up_last_show_time" + currentId, upLastShowTime);
    }

    public int getUpShowTimes() {
        return upShowTimes;
    }

    public void recordUpClick() {
        upClickTimes++;
        prefs.putInt("key_up_up_click_times" + currentId, upClickTimes);
    }

    public int getUpClickTimes() {
        return upClickTimes;
    }

    public void recordMenuShow() {
        menuShowTimes++;
        prefs.putInt("key_up_menu_show_times" + currentId, menuShowTimes);
        menuLastShowTime = System.currentTimeMillis();
        prefs.putLong("key_up_menu_last_show_time" + currentId, menuLastShowTime);
    }

    public int getMenuShowTimes() {
        return menuShowTimes;
    }

    public void recordMenuClick() {
        menuClickTimes++;
        prefs.putInt("key_up_menu_click_times" + currentId, menuClickTimes);
    }

    public int getMenuClickTimes() {
        return menuClickTimes;
    }

    public boolean shouldShowCloseHint() {
        return closeHintShown;
    }

    /**
     * Persists false under currentId, so the hint stays hidden the next time that id is loaded.
     */
    public void dismissCloseHint() {
        closeHintShown = false;
        prefs.putBoolean("key_up_close_hint" + currentId, closeHintShown);
    }
}
