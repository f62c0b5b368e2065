/*
 * Keeps the consent flags in a lazily created singleton. load reads the flags from the
 * app_settings prefs and then tells the registered listeners; the setters change the flags in
 * memory, and save writes all five back in one edit. Only setDataAgreed and setPermissionAgreed
 * save on their own, so a change made through setGdprAgreed or setAdsConsent lasts only if save is
 * called later. attach shows the consent dialog while it is unanswered in a policy country, and
 * the static open methods start a viewer for fixed policy pages.
 */
package com.st.classiccard.solitaire.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.dialog.GdprDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * App-wide settings: the privacy and ad consents, loaded once from prefs at start, and the pages
 * that the privacy screens link to.
 */
public class AppSettings {

    /**
     * Each registered listener is told through onRefresh every time load finishes reading the
     * flags.
     */
    public interface Listener {
        void onRefresh();
    }

    /** Countries where the data policy (GDPR) applies: the EEA, the UK and Switzerland. */
    private static final List<String> POLICY_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private static AppSettings instance;

    private final List<Listener> listeners = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Only load sets this; save opening prefs on its own leaves it false.
     */
    private boolean loaded;
    /**
     * attach shows the dialog only while this is false; setGdprAgreed sets it to true.
     */
    private boolean gdprAnswered;
    private boolean gdprAgreed;
    private boolean adsConsent;
    private boolean dataAgreed;
    private boolean permissionAgreed;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Reads the saved settings, then tells the waiting listeners.
     */
    public void load(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        gdprAnswered = prefs.getBoolean("key_gdpr_answered", false);
        gdprAgreed = prefs.getBoolean("key_gdpr_agreed", false);
        adsConsent = prefs.getBoolean("key_ads_consent", false);
        // Unlike the other three flags, these two are true when they were never stored.
        dataAgreed = prefs.getBoolean("key_data_agreed", true);
        permissionAgreed = prefs.getBoolean("key_permission_agreed", true);
        loaded = true;
        // The loop walks a copy, so a listener may add or remove listeners inside onRefresh
        // without breaking the iteration.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRefresh();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void addListener(Listener listener) {
        // Adding a listener twice keeps one entry, so it is told once per load.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Once the game is entered: asks for consent where the data policy applies and it was never
     * answered.
     */
    public void attach(Activity activity) {
        // The isFinishing check keeps the dialog off an activity that is closing.
        if (isDataPolicyRequired() && !gdprAnswered && !activity.isFinishing()) {
            new GdprDialog(activity).show();
        }
    }

    public boolean isDataPolicyRequired() {
        // The country comes from the default locale and is uppercased with Locale.US, so "de"
        // matches "DE"; an empty country matches no entry.
        return POLICY_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US));
    }

    public void setGdprAgreed(boolean agreed) {
        gdprAgreed = agreed;
        // Any call counts as an answer and stops attach from asking again, but the answer lasts
        // only after save runs.
        gdprAnswered = true;
    }

    public void setAdsConsent(boolean consent) {
        // This changes memory only; the value is written on the next save.
        adsConsent = consent;
    }

    public boolean isAdsConsent() {
        return adsConsent;
    }

    public boolean isDataAgreed() {
        return dataAgreed;
    }

    public void setDataAgreed(boolean agreed) {
        dataAgreed = agreed;
        save();
    }

    public boolean isPermissionAgreed() {
        return permissionAgreed;
    }

    public void setPermissionAgreed(boolean agreed) {
        permissionAgreed = agreed;
        save();
    }

    public void save() {
        // save can run before load; prefs are then opened from the app context under the same
        // name, and the values written are whatever the fields hold in memory.
        if (prefs == null) {
            prefs = MainApp.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        }
        // apply commits the edit asynchronously, with all five keys written together.
        prefs.edit().putBoolean("key_gdpr_answered", gdprAnswered).putBoolean("key_gdpr_agreed", gdprAgreed)
                .putBoolean("key_ads_consent", adsConsent).putBoolean("key_data_agreed", dataAgreed)
                .putBoolean("key_permission_agreed", permissionAgreed).apply();
    }

    // The app's own page is its store listing, which carries its policy.
    public static void openOwnLink(Context context) {
        open(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void openGoogleLink(Context context) {
        open(context, "https://policies.google.com/privacy");
    }

    public static void openFacebookLink(Context context) {
        open(context, "https://www.facebook.com/privacy/policy/");
    }

    public static void openAppsFlyerLink(Context context) {
        open(context, "https://www.appsflyer.com/legal/privacy-policy/");
    }

    public static void openMopubLink(Context context) {
        open(context, "https://www.mopub.com/en/legal/privacy");
    }

    public static void openMopubPolicy(Context context) {
        open(context, "https://www.mopub.com/en/legal/privacy");
    }

    public static void openPartners(Context context) {
        open(context, "https://www.mopub.com/en/legal/partners");
    }

    public static void openOtherPolicy(Context context) {
        // This opens the same page as openGoogleLink.
        openGoogleLink(context);
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.st.classiccard.solitaire.util.DebugLog.log("AppSettings", "no browser for " + url);
        }
    }
}
