package com.st.classiccard.solitaire.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

import java.util.Map;
import java.util.Locale;

/**
 * Window, intent and formatting helpers shared by the activities and dialogs.
 */
public class WindowUtils {

    /**
     * Hides the status and navigation bars of the window; they come back on a swipe.
     */
    public static void setImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Called on creation and on each window focus change: the bars are hidden again once the
     * activity has focus.
     */
    public static void setImmersive(Activity activity, boolean hasFocus) {
        if (hasFocus && activity != null) {
            setImmersive(activity.getWindow());
        }
    }

    /**
     * Opens the mail app with a feedback subject.
     */
    public static void openFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        start(activity, intent);
    }

    /**
     * Opens the app's own privacy policy page.
     */
    public static void openPrivacyPolicy(Activity activity) {
        com.st.classiccard.solitaire.data.AppSettings.openOwnLink(activity);
    }

    /**
     * The first-run theme prompt is for new installs only: an install that was updated over an
     * earlier version already has its theme.
     */
    public static boolean isPromptDisabled(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info != null && info.lastUpdateTime != info.firstInstallTime;
    }

    /**
     * The store the app was installed from, or "" when unknown.
     */
    public static String getChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /**
     * Attribution changed: analytics takes the new values.
     */
    public static void reinitAnalytics() {
        SolitaireAnalytics.init(MainApp.getAppContext());
    }

    public static Bundle formatAttribution(Map<String, String> attribution) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : attribution.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Seconds as h:mm:ss, or m:ss under an hour.
     */
    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("WindowUtils", "no activity for " + intent);
        }
    }
}
