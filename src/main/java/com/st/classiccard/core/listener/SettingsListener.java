/*
 * Receives one changed setting as its key and its new value.
 */
package com.st.classiccard.core.listener;

public interface SettingsListener {
    void onSettingChanged(String key, Object value);
}
