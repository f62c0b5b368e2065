/*
 * Opens the app's named Preferences store when an instance is created.
 */
package com.st.classiccard.solitaire2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SettingsStore {
	private Preferences prefs = Gdx.app.getPreferences("com.st.classiccard.solitaire");

}
