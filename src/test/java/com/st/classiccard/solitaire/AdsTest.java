/*
 * Robolectric tests for the fly-in reward box, the open ad, the banner, the menu ad, reward videos
 * and the paid state, all driven through the real launcher activity. Each test starts the app with
 * Launch.enter, clicks views by id, and moves time in two ways. idle runs only the Android main
 * looper. app.frames also draws game frames. Ads become available only when a test calls
 * AdManager.supplyAd with an id and a flag, so each place without one must fall back. Preferences
 * are written before Launch.enter because the app reads them while starting.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.snail.utilsdk.SpHelper;
import com.st.ad.adSdk.AdManager;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.GameApp;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.ad.openad.OpenAdDialog;
import com.st.classiccard.solitaire.dialog.FlyBoxDialog;
import com.st.classiccard.solitaire.dialog.LoadingDialog;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;
import com.st.classiccard.solitaire.dialog.RewardsDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.pay.util.IapHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class AdsTest {

    /** J23: the box flies in over the table; the first tap ever opens it for a free wand. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void flyBoxFliesInAndFirstTapGivesWand() {
        Launch app = Launch.enter();
        View box = app.activity.findViewById(R.id.fly_img);
        // Polls in 100 ms steps, at most 100 times, so the wait for the box is capped at 10
        // seconds of looper time.
        for (int i = 0; i < 100 && box.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        idle(5000);
        int wands = DataManager.getInstance().getWandCount();

        // The box's own click is used, then openBox runs the fly-to-wand animation before the wand
        // count is compared.
        box.performClick();
        openBox(app);
        // No FlyBoxDialog is shown on this first tap; the wand is given straight away and the box
        // is hidden.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FlyBoxDialog);
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());
        assertEquals(View.GONE, box.getVisibility());
    }

    /** J23: the screen closes while the tapped box opens: the box's pending entry does nothing. */
    @Test
    public void flyBoxOpeningStopsWithTheScreen() {
        Launch app = Launch.enter();
        View box = app.activity.findViewById(R.id.fly_img);
        for (int i = 0; i < 100 && box.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        box.performClick();
        // The activity is torn down right after the tap, and 1100 ms of looper time then lets the
        // box's pending work run. The test has no assertion, so it passes as long as nothing
        // throws.
        app.controller.pause().stop().destroy();
        idle(1100);
    }

    /** J23: a returning player's tap offers a video: offline picture, no ad, then a supplied ad. */
    @Test
    public void flyBoxVideoOfflineNoAdThenReward() {
        // With key_fly_get_reward set false, the tap opens a FlyBoxDialog instead of giving the
        // wand at once.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("key_fly_get_reward", false);
        Launch app = Launch.enter();
        idle(7000);
        int wands = DataManager.getInstance().getWandCount();
        ConnectivityManager cm = network();
        // The current NetworkInfo is kept so it can be restored; setting the active network to
        // null makes the device look offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.activity.findViewById(R.id.fly_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlyBoxDialog);
        ImageView picture = dialog.findViewById(R.id.icon_magic);
        // getCreatedFromResId tells which drawable resource the picture was loaded from.
        assertEquals(R.drawable.img_box_no_network, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.watch_video).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Focus is handed back by hand after going online; the watch button is then expected to be
        // visible, so the dialog rechecks the network on focus.
        dialog.onWindowFocusChanged(true);
        View watch = dialog.findViewById(R.id.watch_video);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // 11 seconds with no ad supplied ends the loading with the video-failed toast, while the
        // box dialog stays open.
        idle(11000);
        assertEquals(app.activity.getString(R.string.video_faild), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A reward ad is supplied, and 100 ms lets it be taken up before the second click.
        AdManager.getInstance().supplyAd(1005, true);
        idle(100);
        watch.performClick();
        dialog.onWindowFocusChanged(true);
        idle(100);
        // After the video the box dialog is closed, and openBox delivers exactly one wand.
        assertFalse(dialog.isShowing());
        openBox(app);
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());
    }

    /** J24: an open ad on a later start, the banner, the menu ad and the game-over ad show. */
    @Test
    public void adsShowInTheirPlaces() {
        // key_un_need_open_ad is set false before launch, and ad 1012 is supplied before launch
        // too, so exactly one OpenAdDialog shows during start-up.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("key_un_need_open_ad", false);
        AdManager ads = AdManager.getInstance();
        ads.supplyAd(1012, false);
        Launch app = Launch.enter();
        assertEquals(1, shown(OpenAdDialog.class));
        assertTrue(((GameApp) app.game()).getController().isReady());

        ads.supplyAd(1001, false);
        ads.supplyAd(1008, false);
        ads.supplyAd(1006, false);
        idle(5000);
        ViewGroup banner = app.activity.findViewById(R.id.ad_container);
        // Once ads are supplied, the banner container holds exactly one child view and is visible.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.isShown());

        app.activity.findViewById(R.id.toolbar_game).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_ad_container).getVisibility());
        // The menu shows its ad slot in place of its header.
        assertEquals(View.GONE, menu.findViewById(R.id.menu_head).getVisibility());

        menu.findViewById(R.id.menu_new_game).performClick();
        app.frames(5);
        // shown counts every dialog shown so far in the test, so 2 means a second open ad came
        // with the new deal.
        assertEquals(2, shown(OpenAdDialog.class));
        assertDealt(app);
    }

    /** J24 fallbacks: with no ad anywhere, each place gives way to the game. */
    @Test
    public void noAdInAnyPlaceFallsBack() {
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("key_un_need_open_ad", false);
        Launch app = Launch.enter();
        idle(5000);
        // With nothing supplied, no open ad shows, no login view exists and the controller still
        // reaches ready.
        assertEquals(0, shown(OpenAdDialog.class));
        assertNull(app.activity.findViewById(R.id.login));
        assertTrue(((GameApp) app.game()).getController().isReady());
        assertEquals(0, ((ViewGroup) app.activity.findViewById(R.id.ad_container)).getChildCount());
        // The banner stays empty and its close button stays hidden.
        assertEquals(View.GONE, app.activity.findViewById(R.id.ad_buttom_close).getVisibility());

        app.activity.findViewById(R.id.toolbar_game).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_ad_container).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_head).getVisibility());

        Round before = DataManager.getInstance().getCurrentGame();
        menu.findViewById(R.id.menu_new_game).performClick();
        app.frames(5);
        assertEquals(0, shown(OpenAdDialog.class));
        // New game still deals a different Round object even though no open ad was shown.
        assertNotSame(before, DataManager.getInstance().getCurrentGame());
        assertDealt(app);

        // an open ad that loads once the game is on leaves the game as it is
        GameApp game = (GameApp) app.game();
        app.frames(40);
        // The stock is tapped once, then an open ad is supplied while the round is in play.
        TableTest.tapStock(app, game);
        AdManager.getInstance().supplyAd(1012, false);
        idle(1000);
        app.frames(10);
        // Pile 0 of pile type 4 still holds the one card the tap put there, so the late ad did not
        // reset or redeal the table.
        assertEquals(1, TableTest.table(game).pileOfType(4).getCards(0).size());
    }

    /** J24 reward video: the magic store's watch-ad row with no network, with no ad, then with one. */
    @Test
    public void storeVideoFallsBackThenGivesWand() {
        Launch app = Launch.enter();
        app.activity.findViewById(R.id.toolbar_setting).performClick();
        // Settings, then the magic row, opens the store dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_magic).performClick();
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store instanceof MagicStoreDialog);
        idle(100);
        // The 100 ms idle lets the RecyclerView lay out its rows before child 1, the watch-ad row,
        // is taken.
        View watch = ((RecyclerView) store.findViewById(R.id.recycleView)).getChildAt(1);
        int wands = DataManager.getInstance().getWandCount();

        ConnectivityManager cm = network();
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        watch.performClick();
        // Offline, the click only shows the network-failed toast.
        assertEquals(app.activity.getString(R.string.netword_faild), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        watch.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // Online with no ad, the loading dialog gives up after 11 seconds with the video-failed
        // toast and the wand count unchanged.
        idle(11000);
        assertFalse(loading.isShowing());
        assertEquals(app.activity.getString(R.string.video_faild), ShadowToast.getTextOfLatestToast());
        assertEquals(wands, DataManager.getInstance().getWandCount());

        AdManager.getInstance().supplyAd(1005, true);
        idle(100);
        watch.performClick();
        idle(100);
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());
        // With an ad supplied, the click gives one wand and opens a RewardsDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardsDialog);
    }

    /** J24 paid: remove-ads bought through the pay screen tears the ads down; none shows after. */
    @Test
    public void paidShowsNoAds() {
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("key_fly_get_reward", false);
        Launch app = Launch.enter();
        idle(5000);
        // The test purchase is set before the pay screen starts. The remove-ads row only records
        // an intent under Robolectric, so PayActivity is built from that intent by hand.
        IapHelper.setTestPurchase("coin299");
        app.activity.findViewById(R.id.toolbar_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_removead).performClick();
        Intent pay = shadowOf(app.activity).getNextStartedActivity();
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        idle(100);
        assertTrue(PaidState.getInstance().isPaid());

        View box = app.activity.findViewById(R.id.fly_img);
        assertEquals(View.VISIBLE, box.getVisibility());
        int wands = DataManager.getInstance().getWandCount();
        box.performClick();
        // Even with key_fly_get_reward false, a paid player's tap opens no FlyBoxDialog, and the
        // wand arrives through openBox.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FlyBoxDialog);
        openBox(app);
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());

        AdManager ads = AdManager.getInstance();
        ads.supplyAd(1001, false);
        ads.supplyAd(1008, false);
        ads.supplyAd(1006, false);
        idle(1000);
        // Ads supplied after the purchase are not shown: the banner stays empty, the menu ad slot
        // stays hidden and a new deal brings no open ad.
        assertEquals(0, ((ViewGroup) app.activity.findViewById(R.id.ad_container)).getChildCount());
        app.activity.findViewById(R.id.toolbar_game).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_ad_container).getVisibility());
        menu.findViewById(R.id.menu_new_game).performClick();
        app.frames(5);
        assertEquals(0, shown(OpenAdDialog.class));
        assertDealt(app);
    }

    /** Lets Android time pass (timers, animators, ad answers) without drawing the table. */
    private static void idle(long millis) {
        // Runs main-looper tasks due within the given time and advances the clock; no game frame
        // is drawn.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The opened box's card flies on the table to the wand button, which then takes the wand. */
    private static void openBox(Launch app) {
        // 1100 ms of looper time, then 40 frames of 50 ms (2 seconds of game time), then 2 more
        // seconds of looper time.
        idle(1100);
        app.frames(40);
        idle(2000);
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static int shown(Class<?> type) {
        int count = 0;
        // Dismissed dialogs stay in getShownDialogs, so counts only rise during a test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                count++;
            }
        }
        return count;
    }

    /** The table shows the round the game record holds. */
    private static void assertDealt(Launch app) {
        // Identity, not equality: the table must hold the very Round object the data manager
        // stores.
        assertSame(DataManager.getInstance().getCurrentGame(),
                ((GameApp) app.game()).getController().getStateController().getState());
    }
}
