/*
 * Keeps install attribution state: media source and campaign, the buy-user, theme and A/B request
 * flags, the app channel and the advertising ID. The constructor loads everything from preferences
 * once. Each setter or mark method updates its field and writes it back at once, and the mark
 * methods only ever set true. The advertising ID comes from the cache; when the cache is empty, an
 * AdIdFetcher thread queries the ID and writes googleAid back, so that value can change after
 * construction.
 */
package com.st.classiccard.solitaire.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.util.WindowUtils;

import java.io.IOException;

public class AttributionData extends ManagerBase {

    private String mediaSource = null;
    private String mediaCampaign = null;
    private String mediaAdset = null;
    private boolean buyUserFlag = false;
    private boolean changeThemeForSource = false;
    private String appChannel = null;
    /**
     * Volatile because AdIdFetcher writes it from its own thread while getGoogleAid reads it on
     * the caller's thread.
     */
    volatile String googleAid;

    private boolean secondBuyUser = false;
    private boolean reqAb = false;

    public AttributionData(DataManager dataManager) {
        super(dataManager);
        loadSettings();
    }

    private void loadSettings() {
        mediaSource = prefs.getString("key_meida_source", "");
        mediaCampaign = prefs.getString("key_meida_campaign", "");
        buyUserFlag = prefs.getBoolean("key_buyuser_flag", false);
        changeThemeForSource = prefs.getBoolean("key_change_theme_for_source", false);
        appChannel = WindowUtils.getChannel(MainApp.getAppContext());
        // Returns at once, so the advertising ID may still be loading when the constructor
        // finishes.
        fetchGoogleAid(MainApp.getAppContext());
        secondBuyUser = prefs.getBoolean("key_second_buyuser", false);
        reqAb = prefs.getBoolean("key_req_ab", false);
    }

    public boolean isChangeThemeForSource() {
        return changeThemeForSource;
    }

    public void markChangeThemeForSource() {
        changeThemeForSource = true;
        prefs.saveBoolean("key_change_theme_for_source", true);
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        prefs.saveString("key_meida_source", this.mediaSource);
    }

    public void setMediaCampaign(String mediaCampaign) {
        this.mediaCampaign = mediaCampaign;
        prefs.saveString("key_meida_campaign", this.mediaCampaign);
    }

    public void setMediaAdset(String mediaAdset) {
        this.mediaAdset = mediaAdset;
        prefs.saveString("key_media_adset", this.mediaAdset);
    }

    public void setBuyUserFlag(boolean buyUserFlag) {
        this.buyUserFlag = buyUserFlag;
        prefs.saveBoolean("key_buyuser_flag", this.buyUserFlag);
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMediaCampaign() {
        return mediaCampaign;
    }

    public boolean isBuyUser() {
        return buyUserFlag;
    }

    /**
     * Can return null on a run with no cached ID until the fetch thread ends; after that it
     * returns the ID or an empty string.
     */
    public String getGoogleAid() {
        return googleAid;
    }

    /**
     * Fetch the google adid once if needed
     */
    private void fetchGoogleAid(Context context) {
        googleAid = prefs.getString("\u0020key_google_aid", null);
        if (TextUtils.isEmpty(googleAid)) {
            new Thread(new AdIdFetcher(this, context)).start();
        }
    }

    /**
     * Package-private so AdIdFetcher can call it from its worker thread. Every Throwable is caught
     * and printed, so any failure gives null instead of an exception.
     */
    String queryAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (adInfo != null ? adInfo.getId() : null);
    }

    public void markSecondBuyUser() {
        secondBuyUser = true;
        prefs.saveBoolean("key_second_buyuser", true);
    }

    public boolean isReqAb() {
        return reqAb;
    }

    public void markReqAb() {
        reqAb = true;
        prefs.saveBoolean("key_req_ab", true);
    }

    public boolean isSecondBuyUser() {
        return secondBuyUser;
    }
}
