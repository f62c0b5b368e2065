package com.st.classiccard.solitaire;

import android.app.Application;
import android.content.Context;

import com.snail.utilsdk.SpHelper;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.challenge.ChallengeManager;
import com.st.classiccard.solitaire.data.AppSettings;

/**
 * The application: records the first run's time (ThemeDataManager reads it), loads the settings,
 * starts analytics and the daily reminder alarm, and tells the launcher when the analytics login is
 * ready.
 */
public class MainApp extends Application {

    public interface Listener {
        void onLoginReady();
    }

    private static MainApp instance;

    private Listener listener;
    private boolean loginReady;

    public static MainApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpHelper prefs = SpHelper.getInstance(this);
        if (prefs.getLong("key_install_system_time", 0L) == 0) {
            prefs.putLong("key_install_system_time", System.currentTimeMillis());
        }
        AppSettings.getInstance().load(this);
        SolitaireAnalytics.init(this);
        SolitaireAnalytics.startDelayedInit(this);
        SolitaireAnalytics.logStartup();
        ChallengeManager.getInstance().scheduleDailyAlarm(this);
        setLoginReady();
    }

    public boolean isLoginReady() {
        return loginReady;
    }

    /**
     * Analytics has its user: the launcher may attach the settings.
     */
    private void setLoginReady() {
        loginReady = true;
        if (listener != null) {
            listener.onLoginReady();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
