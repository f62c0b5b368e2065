/*
 * Keeps the daily challenge state: the last sign-in time, the count of signed days, seven per-day
 * challenge strings, and the times of the last notification and last tip, each mirrored between a
 * field and the preference store. Values are read once in the constructor; the setters and mark
 * methods update the field and write the same value back, so later reads come from memory.
 */
package com.st.classiccard.solitaire.data;

import android.text.TextUtils;

import com.st.classiccard.solitaire.util.DateUtils;

import java.util.Calendar;

public class ChallengeManager extends ManagerBase {
    private long lastSignTime = 0L;
    private int signDays;
    private long lastNotifyTime;
    private String challenge1;
    private String challenge2;
    private String challenge3;
    private String challenge4;
    private String challenge5;
    private String challenge6;
    private String challenge7;
    private long lastTipDate;

    public ChallengeManager(DataManager instance) {
        super(instance);
        // Absent keys default to 0 or the empty string, so the challenge fields are never null
        // after construction, which setChallenge relies on when it calls equals on them.
        this.lastSignTime = this.prefs.getLong("key_challenge_sign_lasttime", 0L);
        this.lastNotifyTime = this.prefs.getLong("key_challenge_last_notify_time", 0L);
        this.signDays = this.prefs.getInt("key_challenge_sign_days", 0);
        this.lastTipDate = this.prefs.getLong("key_challenge_last_tip_date", 0L);
        this.challenge1 = this.prefs.getString("key_challenge_1", "");
        this.challenge2 = this.prefs.getString("key_challenge_2", "");
        this.challenge3 = this.prefs.getString("key_challenge_3", "");
        this.challenge4 = this.prefs.getString("key_challenge_4", "");
        this.challenge5 = this.prefs.getString("key_challenge_5", "");
        this.challenge6 = this.prefs.getString("key_challenge_6", "");
        this.challenge7 = this.prefs.getString("key_challenge_7", "");
    }

    public long getLastSignTime() {
        return this.lastSignTime;
    }

    public int getSignDays() {
        return this.signDays;
    }

    /**
     * Maps a day from 1 to 7 to its slot; any other day returns null.
     */
    public String getChallenge(int day) {
        String challenge = null;
        switch(day) {
            case 1:
                challenge = this.challenge1;
                break;
            case 2:
                challenge = this.challenge2;
                break;
            case 3:
                challenge = this.challenge3;
                break;
            case 4:
                challenge = this.challenge4;
                break;
            case 5:
                challenge = this.challenge5;
                break;
            case 6:
                challenge = this.challenge6;
                break;
            case 7:
                challenge = this.challenge7;
        }
        return challenge;
    }

    public void setChallenge(int day, String challenge) {
        // Null and empty input are both stored as the empty string, matching the constructor
        // default.
        if(TextUtils.isEmpty(challenge)) {
            challenge = "";
        }

        switch(day) {
            case 1:
                // An unchanged value returns early so the preference store is not rewritten.
                if(this.challenge1.equals(challenge)) {
                    return;
                }

                this.challenge1 = challenge;
                break;
            case 2:
                if(this.challenge2.equals(challenge)) {
                    return;
                }

                this.challenge2 = challenge;
                break;
            case 3:
                if(this.challenge3.equals(challenge)) {
                    return;
                }

                this.challenge3 = challenge;
                break;
            case 4:
                if(this.challenge4.equals(challenge)) {
                    return;
                }

                this.challenge4 = challenge;
                break;
            case 5:
                if(this.challenge5.equals(challenge)) {
                    return;
                }

                this.challenge5 = challenge;
                break;
            case 6:
                if(this.challenge6.equals(challenge)) {
                    return;
                }

                this.challenge6 = challenge;
                break;
            case 7:
                if(this.challenge7.equals(challenge)) {
                    return;
                }

                this.challenge7 = challenge;
        }

        // Key is the prefix plus the day, e.g. day 3 writes key_challenge_3, the same key the
        // constructor reads.
        String key = "key_challenge_" + day;
        this.prefs.putString(key, challenge);
    }

    public void setLastSignTime(long lastTime) {
        // Writes to preferences only when the value changes.
        if(this.lastSignTime != lastTime) {
            this.lastSignTime = lastTime;
            this.prefs.putLong("key_challenge_sign_lasttime", lastTime);
        }

    }

    public void setSignDays(int days) {
        // Same change-only write as setLastSignTime.
        if(this.signDays != days) {
            this.signDays = days;
            this.prefs.putInt("key_challenge_sign_days", days);
        }

    }

    public boolean isNotifiedToday() {
        // True when the time saved by markNotified falls on today, as judged by DateUtils.isToday.
        return DateUtils.isToday(this.lastNotifyTime);
    }

    public void markNotified() {
        this.lastNotifyTime = System.currentTimeMillis();
        this.prefs.putLong("key_challenge_last_notify_time", this.lastNotifyTime);
    }

    public void markTipShown() {
        // Current wall-clock time becomes the last tip date, so isTipDue returns false for the
        // rest of this local day.
        this.lastTipDate = System.currentTimeMillis();
        this.prefs.putLong("key_challenge_last_tip_date", this.lastTipDate);
    }

    /**
     * Due if the tip was never shown, or was last shown on a different local date.
     */
    public boolean isTipDue() {
        boolean flag = true;
        // A stored date of 0 means never shown, so the tip stays due.
        if(this.lastTipDate > 0L) {
            Calendar now = Calendar.getInstance();
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(this.lastTipDate);
            // Compares calendar fields in the default time zone rather than elapsed time: a tip
            // shown at 23:59 is due again at 00:01.
            if(now.get(Calendar.YEAR) == last.get(Calendar.YEAR) && now.get(Calendar.MONTH) == last.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)) {
                flag = false;
            }
        }

        return flag;
    }
}
