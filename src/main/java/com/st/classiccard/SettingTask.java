/*
 * Holds one setting key and value from the UI thread until run applies them through
 * GameApp.applySetting.
 */
package com.st.classiccard;

class SettingTask implements Runnable {
    final GameApp app;
    final String key;
    final Object value;

    SettingTask(GameApp app, String key, Object value) {
        this.app = app;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        app.applySetting(key, value);
    }
}
