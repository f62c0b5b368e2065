/*
 * Sorts an install-attribution key/value map into Facebook, AdWords, organic or other paid traffic
 * and writes the outcome to the shared AttributionData held by DataManager. The recognised keys
 * are gathered in one pass, then the categories are decided in priority order with Facebook first,
 * so each later check applies only when the earlier ones failed. Every paid outcome marks the user
 * as a buyer and re-initialises analytics; an organic result leaves the stored attribution
 * unchanged. A separate helper builds a data directory path.
 */
package com.st.classiccard.solitaire.data;

import android.text.TextUtils;

import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.util.DebugLog;
import com.st.classiccard.solitaire.util.WindowUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class AttributionHandler {
    public static final boolean isRelease = !DebugLog.isEnabled();

    /**
     * Path is built under the app's OBB directory with a fixed subfolder name.
     */
    public static String getSolitaireDataDir() {
        return MainApp.getInstance().getObbDir() + File.separator + "solitaire_new";
    }

    public static void handleAttribution(Map<String, String> attributionData) {
        boolean isFBAttribution = false;
        boolean isAdwordsAttribution = false;
        boolean isOrganic = false;
        String mediaSource = "";
        String mediaCampaign = "";
        String agency = "";
        String afStatus = "";
        String adset = "";
        // A null or empty map does nothing: no attribution is stored and nothing is sent to
        // analytics.
        if(attributionData != null && !attributionData.isEmpty()) {
            Iterator<String> attributions = attributionData.keySet().iterator();

            String key;
            while(attributions.hasNext()) {
                key = attributions.next();
                // Empty keys are skipped; unrecognised keys are only logged.
                if(!TextUtils.isEmpty(key)) {
                    DebugLog.log("AF", "AF-attribute:" + key + "=" + attributionData.get(key));

                    if(key.equals("is_fb")) {
                        // Compared case-insensitively with "true", so "TRUE" also counts.
                        isFBAttribution = attributionData.get(key).equalsIgnoreCase(Boolean.TRUE.toString());
                    } else if(key.equals("campaign")) {
                        mediaCampaign = attributionData.get(key);
                    } else if(key.equals("media_source")) {
                        mediaSource = attributionData.get(key);
                    } else if(key.equals("agency")) {
                        agency = attributionData.get(key);
                    } else if(key.equals("af_status")) {
                        afStatus = attributionData.get(key);
                    } else if(key.equals("adset")) {
                        adset = attributionData.get(key);
                    }
                }
            }

            // A media source of "Facebook Ads" in any letter case also counts as Facebook even
            // when is_fb is missing or false.
            if(isFBAttribution || "Facebook Ads".equalsIgnoreCase(mediaSource)) {
                isFBAttribution = true;
            }

            // AdWords needs a media source of adwords or googleadwords_int, or an agency that is
            // non-empty and not the text "null"; e.g. agency "x" with no media source is AdWords.
            if(!isFBAttribution && ("adwords".equalsIgnoreCase(mediaSource) || "googleadwords_int".equalsIgnoreCase(mediaSource) || !TextUtils.isEmpty(agency) && !"null".equalsIgnoreCase(agency))) {
                isAdwordsAttribution = true;
            }

            // Organic is decided last: af_status must match "Organic" exactly, or the media source
            // must be empty.
            if(!isFBAttribution && !isAdwordsAttribution && ("Organic".equals(afStatus) || TextUtils.isEmpty(mediaSource))) {
                isOrganic = true;
            }

            if(isFBAttribution) {
                DataManager.getInstance().getAttribution().setBuyUserFlag(true);
                DataManager.getInstance().getAttribution().setMediaSource("fb");
                DataManager.getInstance().getAttribution().setMediaCampaign(mediaCampaign);
                DataManager.getInstance().getAttribution().setMediaAdset(adset);
                WindowUtils.reinitAnalytics();
            } else if(isAdwordsAttribution) {
                DataManager.getInstance().getAttribution().setBuyUserFlag(true);
                DataManager.getInstance().getAttribution().setMediaSource("adwords");
                DataManager.getInstance().getAttribution().setMediaCampaign(mediaCampaign);
                DataManager.getInstance().getAttribution().setMediaAdset(adset);
                WindowUtils.reinitAnalytics();
            } else if(!isOrganic) {
                // Remaining paid traffic is stored as "gp_af" with the raw media source kept in
                // the campaign slot, e.g. media_source "xyz" gives source gp_af and campaign xyz.
                if(!TextUtils.isEmpty(mediaSource)) {
                    DataManager.getInstance().getAttribution().setBuyUserFlag(true);
                    DataManager.getInstance().getAttribution().setMediaSource("gp_af");
                    DataManager.getInstance().getAttribution().setMediaCampaign(mediaSource);
                    WindowUtils.reinitAnalytics();
                } else {
                    DataManager.getInstance().getAttribution().setBuyUserFlag(true);
                    DataManager.getInstance().getAttribution().setMediaSource("unknown");
                    WindowUtils.reinitAnalytics();
                }
            }

            DebugLog.log("AF", "AF-buyuser:" + DataManager.getInstance().getAttribution().isBuyUser() + ", ms:" + DataManager.getInstance().getAttribution().getMediaSource() + ", cam:" + DataManager.getInstance().getAttribution().getMediaCampaign());

            // Only non-organic installs send the formatted attribution map to analytics.
            if(!isOrganic) {
                SolitaireAnalytics.logCoins(WindowUtils.formatAttribution(attributionData));
            }
        }

    }
}
