/*
 * Builds sets of AdStyle constants, grouping banner, native, interstitial and reward-video styles
 * for Admob, Mopub and fb. Each public builder creates a new ArraySet on every call and fills it
 * through the private one-line adders, so each caller gets its own set to change. Because the
 * result is a set, the order of the adder calls inside a builder has no bearing on what it
 * contains.
 */
package com.st.classiccard.solitaire.ad;

import android.support.v4.util.ArraySet;

import com.st.adsdk.AdStyle;

import java.util.Set;

/**
 * 保存ad style的set实例
 */
public class AdStyleSets {

    /**
     * Six styles: banner and native for each of Admob, Mopub and fb. This covers every banner and
     * native adder in the class.
     */
    public static Set<AdStyle> allBannerNativeStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addAdmobBanner(styles);
        addMopubBanner(styles);
        addMopubNative(styles);
        addFbBanner(styles);
        addFbNative(styles);
        addAdmobNative(styles);
        return styles;
    }

    /**
     * Four styles: Admob and fb native plus the Admob and fb interstitials. It includes nothing
     * from Mopub.
     */
    public static Set<AdStyle> nativeInterstitialStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addAdmobNative(styles);
        addFbNative(styles);
        addAdmobInterstitial(styles);
        addFbInterstitial(styles);
        return styles;
    }

    /**
     * Each reward builder returns a one-element set holding only that network's reward-video
     * style.
     */
    public static Set<AdStyle> fbRewardStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addFbRewardVideo(styles);
        return styles;
    }

    public static Set<AdStyle> admobRewardStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addAdmobRewardVideo(styles);
        return styles;
    }

    public static Set<AdStyle> mopubRewardStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addMopubRewardVideo(styles);
        return styles;
    }

    /**
     * Gives the same five styles as allBannerNativeStyles minus fb_banner: fb and Mopub native,
     * Admob and Mopub banner, and Admob native.
     */
    public static Set<AdStyle> mixedNativeBannerStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addFbNative(styles);
        addMopubNative(styles);
        addAdmobBanner(styles);
        addMopubBanner(styles);
        addAdmobNative(styles);
        return styles;
    }

    /**
     * Gives nativeInterstitialStyles plus mopub_native, for five styles in all.
     */
    public static Set<AdStyle> nativeInterstitialSetStyles() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        addFbNative(styles);
        addAdmobNative(styles);
        addMopubNative(styles);
        addAdmobInterstitial(styles);
        addFbInterstitial(styles);
        return styles;
    }

    /**
     * Each adder puts one constant into the given set. Adding a constant already present leaves
     * the set unchanged, so an adder called twice does no harm.
     */
    private static void addMopubBanner(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.mopub_banner);
    }

    private static void addMopubNative(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.mopub_native);
    }

    private static void addAdmobBanner(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.admob_banner);
    }

    private static void addAdmobNative(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.admob_native);
    }

    private static void addAdmobInterstitial(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.admob_interstitial);
    }

    private static void addFbBanner(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.fb_banner);
    }

    private static void addFbNative(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.fb_native);
    }

    private static void addFbInterstitial(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.fb_interstitial);
    }

    private static void addFbRewardVideo(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.fb_rewards_vedio);
    }

    private static void addMopubRewardVideo(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.mopub_rewards_vedio);
    }

    private static void addAdmobRewardVideo(ArraySet<AdStyle> styles) {
        styles.add(AdStyle.admob_rewards_vedio);
    }

}
