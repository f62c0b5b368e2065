/*
 * Tracks the player's magic wands: a stored count in preferences plus reward wands held by the
 * current round, along with a last-alive time, a had-help flag and a lucky-play counter. Spending
 * prefers the round's reward wands while the total stays within the round's limit, and each change
 * to the stored count is saved and announced to an optional SettingsListener.
 */
package com.st.classiccard.solitaire.data;

import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.solitaire.util.DebugLog;

public class MagicWandManager extends ManagerBase {
    private SettingsListener listener;
    private int wandCount = 0;
    private boolean hadHelp;
    private long lastAliveTime = 0L;
    private int luckyPlayTimes;

    public MagicWandManager(DataManager instance) {
        super(instance);
        this.loadSettings();
    }

    private void loadSettings() {
        // A fresh install starts with one wand.
        this.wandCount = this.prefs.getInt("key_magic_wand", 1);
        this.lastAliveTime = this.prefs.getLong(" key_last_alive_time", 0L);
        this.hadHelp = this.prefs.getBoolean(" key_had_help", false);
        this.luckyPlayTimes = this.prefs.getInt("key_lucky_play_times", 0);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    private void notifySettingsChange(String key, int value) {
        DebugLog.log("ThemeDataManager", "onSettingsChange:" + key + "," + value);
        if(this.listener != null) {
            this.listener.onSettingChanged(key, value);
        }

    }

    public void useWand() {
        // Reward wands of the round are used while the total is at or below its limit; otherwise
        // one stored wand is spent.
        if(this.canUseWandAuto()) {
            this.dataManager.getCurrentGame().useRewardWand();
        } else {
            this.decrementWand();
        }

        // Announces the stored count only, not the total that syncWandCount reports.
        this.notifySettingsChange("key_magic_wand", this.wandCount);
    }

    public int getTotalWands() {
        return this.getWandCount() + this.getRewardCount();
    }

    public int getRewardCount() {
        return this.dataManager.getCurrentGame().getRewardWands();
    }

    public boolean canUseWandAuto() {
        // E.g. 2 stored plus 1 reward with a limit of 3 gives 3 ≤ 3, so a reward wand is used.
        return this.getTotalWands() <= this.dataManager.getCurrentGame().getWandLimit();
    }

    public void syncWandCount() {
        this.notifySettingsChange("key_magic_wand", this.getTotalWands());
    }

    private void decrementWand() {
        // The count is clamped at 0, so decrementing from 0 still saves and announces 0.
        if(this.wandCount >= 0) {
            --this.wandCount;
            if(this.wandCount < 0) {
                this.wandCount = 0;
            }

            this.saveWandCount(this.wandCount);
            this.notifySettingsChange("key_magic_wand", this.wandCount);
        }

    }

    public void addWand(int amount) {
        this.wandCount += amount;
        this.saveWandCount(this.wandCount);
        this.notifySettingsChange("key_magic_wand", this.wandCount);
    }

    public long getLastAliveTime() {
        return this.lastAliveTime;
    }

    public void setLastAliveTime(long time) {
        this.lastAliveTime = time;
        this.prefs.putLong(" key_last_alive_time", time);
    }

    public int getWandCount() {
        return this.wandCount;
    }

    private void saveWandCount(int wandCount) {
        this.prefs.putInt("key_magic_wand", wandCount);
    }

    public void setHadHelp(boolean hadHelp) {
        this.hadHelp = hadHelp;
        this.prefs.putBoolean(" key_had_help", hadHelp);
    }

    public boolean isHadHelp() {
        return this.hadHelp;
    }

    public boolean isEmpty() {
        // Counts reward wands too, so the player is empty only when both kinds are used up.
        return this.getTotalWands() <= 0;
    }

    public int getLuckyPlayTimes() {
        return this.luckyPlayTimes;
    }

    public void incrementLuckyPlayTimes() {
        // Each increment is saved immediately.
        ++this.luckyPlayTimes;
        this.prefs.putInt("key_lucky_play_times", this.luckyPlayTimes);
    }
}
