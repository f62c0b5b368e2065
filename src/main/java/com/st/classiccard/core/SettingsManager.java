/*
 * Keeps the vegas, auto-hint and dead-end-hint flags in memory: it reads them from the data store
 * once at construction and updates them when onSettingChanged reports one of those keys.
 */
package com.st.classiccard.core;

import com.st.classiccard.GameApp;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.solitaire2.SettingsStore;
import com.st.classiccard.util.Log2;

/**
 * 存储各类用户配置
 */

public class SettingsManager implements SettingsListener {

    private GameApp app;
    private SettingsStore data;

    private boolean vegas;
    private boolean autoHint;
    private boolean deadEndHint;

    private boolean debug;

    public SettingsManager(GameApp app) {
        debug=!Log2.isRelease();
        this.app = app;
        data = new SettingsStore();
        // Each key must hold a Boolean, since the cast unboxes the stored value.
        vegas = (boolean) this.app.getDataStore().get("key_setting_vegas");
        autoHint = (boolean) this.app.getDataStore().get("key_setting_autohint");
        deadEndHint = (boolean) this.app.getDataStore().get("key_setting_deadend_hint");
    }

    public boolean isVegas() {
        return vegas;
    }

    public boolean isAutoHint() {
        return autoHint;
    }

    public boolean isDeadEndHint() {
        return deadEndHint;
    }

    @Override
    public void onSettingChanged(String key, Object value) {

        if (key.equals("key_setting_vegas")) {
            vegas = (boolean) value;
        } else if (key.equals("key_setting_autohint")) {
            autoHint = (boolean) value;
        } else if (key.equals("key_setting_deadend_hint")) {
            deadEndHint = (boolean) value;
        } else {
            // Other keys return here, so only changes to these three flags are logged, and only in
            // non-release builds.
            return;
        }
        if (debug)
            Log2.log("SettingManager", "onSettingsChange: " + "vegas:" + vegas + ",autohint:" + autoHint + ",deadendHint:" + deadEndHint);
    }
}
