package com.st.classiccard.solitaire.data;

import com.st.classiccard.core.listener.SettingsListener;

/**
 * The player's six game settings, saved in prefs; each change is handed to the game at once.
 */
public class GameSettings extends ManagerBase {
    private static final String[] KEYS = {"key_setting_autohint", "key_setting_deadend_hint", "key_setting_cardmode",
            "key_setting_music", "key_setting_sound", "key_setting_vegas"};
    // Hints, music and sound start on; draw-three and Vegas start off.
    private static final boolean[] DEFAULTS = {true, true, false, true, true, false};

    private SettingsListener listener;

    public GameSettings(DataManager instance) {
        super(instance);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * The saved value of one of the six keys, or null for any other key.
     */
    public Object getSettingValue(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return prefs.getBoolean(key, DEFAULTS[i]);
            }
        }
        return null;
    }

    public Object get(String key) {
        return getSettingValue(key);
    }

    public void put(String key, boolean value) {
        prefs.putBoolean(key, value);
        if (listener != null) {
            listener.onSettingChanged(key, value);
        }
    }

    private boolean is(String key) {
        return (Boolean) getSettingValue(key);
    }

    public boolean isAutoHintEnabled() {
        return is("key_setting_autohint");
    }

    public boolean isDeadEndHintEnabled() {
        return is("key_setting_deadend_hint");
    }

    public boolean isThreeCardMode() {
        return is("key_setting_cardmode");
    }

    public boolean isMusicEnabled() {
        return is("key_setting_music");
    }

    public boolean isSoundEnabled() {
        return is("key_setting_sound");
    }

    public boolean isVegasMode() {
        return is("key_setting_vegas");
    }

    /** True for draw three. */
    public boolean getDrawOption() {
        return isThreeCardMode();
    }

    /** True for Vegas scoring. */
    public boolean getScoreOption() {
        return isVegasMode();
    }

    /** There is no timer setting: the time always runs. */
    public boolean isTimerEnabled() {
        return true;
    }
}
