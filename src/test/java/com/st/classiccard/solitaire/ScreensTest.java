/*
 * Exercises the Android screens around the card table under Robolectric: statistics, leaderboard
 * sign-in and rank, coin and remove-ads purchases, privacy switches, GDPR consent and help
 * dialogs. Each test launches the app with Launch.enter, then clicks real views and advances the
 * game loop with app.frames so that queued dialogs and activity starts appear. Robolectric's
 * shadows capture the activities the app starts; next pops such an intent, checks its class and
 * builds the activity from it. shown and ShadowDialog.getLatestDialog find dialogs. win fakes the
 * end of a round by filling the shared Round record and calling the game's listener, which is how
 * the statistics and leaderboard tests produce a score.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.funcard.klondike.solitaire.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.GameController;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.data.AppSettings;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.GdprDialog;
import com.st.classiccard.solitaire.dialog.RewardsDialog;
import com.st.classiccard.solitaire.gameservice.leaderboards.LeaderboardActivity;
import com.st.classiccard.solitaire.gameservice.statistic.StatisticActivity;
import com.st.classiccard.solitaire.help.HelpDialog;
import com.st.classiccard.solitaire.help.WelcomeDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.pay.util.IapHelper;
import com.st.classiccard.solitaire.privacy.PrivacyActivity;
import com.st.classiccard.solitaire2.pile.PileBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens around the table: statistics, leaderboards, purchases, privacy and help. */
@RunWith(AppRunner.class)
public class ScreensTest {

    /**
     * Wins a draw-one round at 480, switches to draw three, draws once and abandons that round
     * with New game. The draw-one page should then read 1 won of 1 with a top score of 480, and
     * the draw-three page 0 won of 1, a 0.0% rate.
     */
    @Test
    public void statisticsCountDrawOneWinAndUnfinishedDrawThree() {
        Launch app = Launch.enter();
        win(app, 480);
        // totalTime takes the 300 seconds that win writes into the round.
        assertEquals(300, DataManager.getInstance().getStatisticsManager().getStatistics(false).totalTime);

        View settings = openSettings(app);
        settings.findViewById(R.id.cb_cardmode).performClick();
        app.frames(1);
        // Toggling the draw mode raises a prompt; after its btn_cancel click and 40 frames, the
        // running round is draw three.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        app.frames(40);
        assertTrue(DataManager.getInstance().getCurrentGame().isDrawThree());
        // A single draw leaves the draw-three round started but unfinished, and the stats below
        // count it as played.
        tapStock(app);
        app.activity.findViewById(R.id.toolbar_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_new_game).performClick();
        app.frames(40);

        openSettings(app).findViewById(R.id.setting_statistics).performClick();
        StatisticActivity stats = next(app.activity, StatisticActivity.class);
        assertEquals("1", text(stats, R.id.tv_games_won));
        assertEquals("1", text(stats, R.id.tv_games_play));
        assertEquals("480", text(stats, R.id.tv_top_score));
        stats.findViewById(R.id.statistic_btn_three).performClick();
        assertEquals("0", text(stats, R.id.tv_games_won));
        assertEquals("1", text(stats, R.id.tv_games_play));
        assertEquals("0.0%", text(stats, R.id.tv_games_rate));
    }

    /**
     * Before sign-in, the leaderboard button starts the sign-in screen for a result with request
     * code 9001. After a signed-in result it opens LeaderboardActivity, and a later win shows rank
     * #1 on the completion dialog.
     */
    @Test
    public void leaderboardSignsInOpensBoardAndTakesTheWinScore() {
        Launch app = Launch.enter();
        app.activity.findViewById(R.id.iv_leaderboard).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // Robolectric also queues a startActivityForResult intent as a plain started activity.
        // Popping it here lets next() find the leaderboard launch instead.
        shadowOf(app.activity).getNextStartedActivity();

        // Sets the signed-in account, then hands the sign-in screen's OK result back to the
        // activity; eight frames give the app time to act on it.
        GoogleSignIn.setTestAccount("player-1");
        shadowOf(app.activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        app.frames(8);
        app.activity.findViewById(R.id.iv_leaderboard).performClick();
        next(app.activity, LeaderboardActivity.class);

        Dialog complete = win(app, 640);
        assertEquals("#1", ((TextView) complete.findViewById(R.id.complete_rank)).getText().toString());
    }

    /**
     * With an account set but no active network, the button only shows the network_failed toast
     * and starts nothing. The completion dialog then puts the same text where a rank would be.
     */
    @Test
    public void leaderboardOfflineShowsMessageAndNoRank() {
        Launch app = Launch.enter();
        GoogleSignIn.setTestAccount("player-1");
        offline();
        app.activity.findViewById(R.id.iv_leaderboard).performClick();
        assertEquals(app.activity.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        assertNull(shadowOf(app.activity).getNextStartedActivityForResult());

        Dialog complete = win(app, 300);
        assertEquals(app.activity.getString(R.string.network_failed),
                ((TextView) complete.findViewById(R.id.complete_rank)).getText().toString());
    }

    /**
     * The test purchase is set before launch. Buying from the remove-ads entry must add 4800 coins
     * to the balance read at start, mark the player paid and hide the ad container.
     */
    @Test
    public void removeAdsPurchaseGrantsCoinsAndTurnsAdsOff() {
        IapHelper.setTestPurchase("coin299");
        Launch app = Launch.enter();
        long coins = PaidState.getInstance().getCoins();
        assertFalse(PaidState.getInstance().isPaid());

        openSettings(app).findViewById(R.id.setting_removead).performClick();
        next(app.activity, PayActivity.class);
        app.frames(2);

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof RewardsDialog);
        assertEquals(app.activity.getString(R.string.pay_success), text(result, R.id.dialog_desc));
        assertEquals(coins + 4800, PaidState.getInstance().getCoins());
        assertTrue(PaidState.getInstance().isPaid());
        assertEquals(View.GONE, app.activity.findViewById(com.google.android.gms.R.id.ad_container).getVisibility());
    }

    /**
     * Without a test purchase, the coin pack's pay_1 button ends in the pay_faid message and
     * leaves coins and paid state as they were.
     */
    @Test
    public void unpaidPurchaseShowsFailureAndGrantsNothing() {
        Launch app = Launch.enter();
        long coins = PaidState.getInstance().getCoins();
        openSettings(app).findViewById(R.id.setting_coins).performClick();
        PayActivity pay = next(app.activity, PayActivity.class);
        pay.findViewById(R.id.pay_1).performClick();
        app.frames(2);

        assertEquals(app.activity.getString(R.string.pay_faid), text(ShadowDialog.getLatestDialog(), R.id.dialog_desc));
        assertEquals(coins, PaidState.getInstance().getCoins());
        assertFalse(PaidState.getInstance().isPaid());
    }

    /**
     * Turning the permission switch off asks first: cancel keeps it on, and yes turns it off and
     * stores false under key_permission_agreed in the app_settings preferences. Turning it back on
     * asks nothing and takes effect at once.
     */
    @Test
    public void privacySwitchesAskBeforeTurningOffAndLinksOpenPages() {
        Launch app = Launch.enter();
        openSettings(app).findViewById(R.id.setting_privacy).performClick();
        PrivacyActivity privacy = next(app.activity, PrivacyActivity.class);
        View permission = privacy.findViewById(R.id.permission_img);
        assertTrue(permission.isSelected());

        permission.performClick();
        app.frames(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(permission.isSelected());
        assertTrue(AppSettings.getInstance().isPermissionAgreed());

        permission.performClick();
        app.frames(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(permission.isSelected());
        // The read defaults to true, so a false result proves the value was written.
        assertFalse(app.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("key_permission_agreed", true));
        permission.performClick();
        assertTrue(permission.isSelected());
        assertTrue(AppSettings.getInstance().isPermissionAgreed());

        // The policy link must start a view intent carrying the privacy page address.
        privacy.findViewById(R.id.google_link_parent).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://policies.google.com/privacy", page.getDataString());
    }

    /**
     * The de-rDE qualifier sets a German locale, and under it the consent dialog shows on launch.
     * Yes closes it and stores key_gdpr_answered; the read defaults to false, so a true result
     * proves the write.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void gdprConsentIsAskedInTheEeaAndSaved() {
        Launch app = Launch.enter();
        GdprDialog gdpr = shown(GdprDialog.class);
        assertNotNull(gdpr);
        assertTrue(gdpr.isShowing());
        gdpr.findViewById(R.id.btn_yes).performClick();
        assertFalse(gdpr.isShowing());
        assertTrue(app.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("key_gdpr_answered", false));
    }

    /**
     * First run shows a help dialog closed by close_2. The settings entry shows another help
     * dialog, closed by close_1, with seven pages, where page 3 enables the fourth indicator.
     * Closing the settings one opens nothing new, while closing the first-run one brings up the
     * welcome dialog.
     */
    @Test
    public void firstRunHelpLeadsToWelcomeAndSettingsHelpPages() {
        Launch app = Launch.enter();
        HelpDialog first = shown(HelpDialog.class);
        assertNotNull(first);
        assertTrue(first.isShowing());
        assertEquals(View.VISIBLE, first.findViewById(R.id.close_2).getVisibility());

        openSettings(app).findViewById(R.id.setting_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog);
        assertEquals(View.VISIBLE, help.findViewById(R.id.close_1).getVisibility());
        ViewPager pages = help.findViewById(R.id.vp);
        assertEquals(7, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        // Pages count from 0 and indicators from 1, so page 3 enables indicator4.
        assertTrue(help.findViewById(R.id.indicator4).isEnabled());
        assertFalse(help.findViewById(R.id.indicator1).isEnabled());
        help.findViewById(R.id.close_1).performClick();
        assertFalse(help.isShowing());
        // The latest dialog is still the settings help dialog, so closing it showed no other
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == help);

        first.findViewById(R.id.close_2).performClick();
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Wins the running round as the game reports it: the record filled, then the two bridge calls. */
    static Dialog win(Launch app, int score) {
        // Fills the running round's record in place. Moves and time are fixed at 120 and 300, and
        // 300 is what the statistics test reads back as total time.
        Round round = DataManager.getInstance().getCurrentGame();
        round.won = true;
        round.score = score;
        round.moves = 120;
        round.time = 300;
        GameApp game = (GameApp) app.game();
        game.getListener().onScoreUpdate();
        game.getListener().onStatUpdate(round.moves, round.time, round.score);
        // Four frames give the completion dialog time to appear, and that dialog is what this
        // returns.
        app.frames(4);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs 20 frames before the click, then returns the settings dialog's decor view so callers
     * can find its rows by id.
     */
    private static View openSettings(Launch app) {
        app.frames(20);
        app.activity.findViewById(R.id.toolbar_setting).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Taps the centre of the stock's first pile by converting its stage coordinates to screen
     * coordinates, then runs 20 frames.
     */
    private static void tapStock(Launch app) {
        GameController state = ((GameApp) app.game()).getController();
        PileBase stock = state.getCardTable().pileOfType(1);
        Vector2 point = state.getTable().stageToScreenCoordinates(new Vector2(
                stock.getPileX(0) + stock.getCardWidth() / 2, stock.getPileY(0) + stock.getCardHeight() / 2));
        app.tap(point.x, point.y);
        app.frames(20);
    }

    /**
     * Clearing the shadowed active network info makes the connectivity manager report no active
     * network.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Walks every dialog shown so far and keeps the last match. It returns the most recently shown
     * dialog of that type, or null if none was shown.
     */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = (T) dialog;
            }
        }
        return found;
    }

    /**
     * Pops the next started intent and fails unless it targets the expected class. It then builds
     * that activity from the same intent and takes it through setup to resumed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The view found by id must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
