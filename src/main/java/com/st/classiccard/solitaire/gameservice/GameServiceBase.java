/*
 * Base for the game-service helpers. Each helper holds the owning PlayGameManager, the activity
 * read from it at construction and the app-wide preference store. detach drops the activity
 * reference.
 */
package com.st.classiccard.solitaire.gameservice;

import android.app.Activity;

import com.snail.utilsdk.SpHelper;
import com.snail.utilsdk.SpStore;
import com.st.classiccard.solitaire.MainApp;

public abstract class GameServiceBase {
    public Activity activity;
    public static boolean debugLogging;
    protected PlayGameManager manager;
    protected SpStore preferences;

    static {
        debugLogging = true;
    }

    public GameServiceBase(PlayGameManager manager) {
        this.manager = manager;
        this.activity = manager.getActivity();
        this.preferences = SpHelper.getStore(MainApp.getAppContext());
    }

    public void detach() {
        this.activity = null;
    }

    /**
     * This is true once detach() has run or the activity is finishing; subclasses check it before
     * they touch activity.
     */
    public boolean isActivityUnavailable() {
        return this.activity == null || this.activity.isFinishing();
    }
}
