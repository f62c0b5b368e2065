/*
 * Checks prompts around play: the daily challenge sign-in and day rewards, the daily alarm
 * notification, the review prompt after wins and the upgrade dialog. Options are set by writing
 * abtest JSON files into the app's files directory with config, in most tests before the launcher
 * starts. Wins come from ScreensTest.win, which returns the completion dialog. closeComplete and
 * newGame move from one win to the next game. next takes the activity Robolectric recorded as
 * started and builds it. Coins, wands and challenge days live in the PaidState, DataManager and
 * ChallengeManager singletons, which the tests read before and after acting.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.challenge.ChallengeActivity;
import com.st.classiccard.solitaire.challenge.ChallengeDialog;
import com.st.classiccard.solitaire.challenge.ChallengeManager;
import com.st.classiccard.solitaire.challenge.ChallengeStat;
import com.st.classiccard.solitaire.challenge.Day;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.CompleteDialog;
import com.st.classiccard.solitaire.dialog.RewardsDialog;
import com.st.classiccard.solitaire.gpreviews.GpReviewDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.upgrade.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Daily challenge, review and upgrade prompts. */
@RunWith(AppRunner.class)
public class PromptsTest {
    /**
     * Written as config 16; the test expects the upgrade dialog's yes button to open the market
     * address inside it.
     */
    private static final String UPGRADE = "{\"configure_id\":3,\"fun_vernum\":999,\"fun_veradrs\":\"market://details?id=up\","
            + "\"fun_versta\":3,\"fun_versta_c\":3,\"fun_vermenu\":3,\"fun_vermenu_c\":3,\"fun_verup\":3,\"fun_verup_c\":3}";

    @Test
    public void dailyChallengeSignRewardThenDayGameWinsItsReward() {
        Launch app = Launch.enter();
        ChallengeActivity challenge = openChallenge(app);

        long coins = PaidState.getInstance().getCoins();
        int wands = DataManager.getInstance().getWandCount();
        // Signing in adds one wand and no coins, then disables the button, so a second click adds
        // nothing.
        challenge.findViewById(R.id.bt_sign).performClick();
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());
        assertEquals(coins, PaidState.getInstance().getCoins());
        assertFalse(challenge.findViewById(R.id.bt_sign).isEnabled());
        challenge.findViewById(R.id.bt_sign).performClick();
        assertEquals(wands + 1, DataManager.getInstance().getWandCount());

        playDayOne(app, challenge);
        // Winning day 1 pays 100 coins and one more wand and marks the day done.
        ScreensTest.win(app, 500);
        assertEquals(coins + 100, PaidState.getInstance().getCoins());
        assertEquals(wands + 2, DataManager.getInstance().getWandCount());
        assertEquals(ChallengeStat.Done, ChallengeManager.getInstance().getDayStat(Day.D1));
    }

    @Test
    public void aReplayedChallengeRoundIsTheSameChallenge() {
        Launch app = Launch.enter();
        ChallengeActivity challenge = openChallenge(app);
        challenge.findViewById(R.id.bt_sign).performClick();
        Round dealt = playDayOne(app, challenge);
        // Coins are read before any win, so the replay's single win must add exactly 100.
        long coins = PaidState.getInstance().getCoins();

        // Replay builds a new Round that shares the same tag object, stays a challenge and has no
        // timer.
        app.activity.findViewById(R.id.toolbar_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_replay).performClick();
        app.frames(40);
        Round replay = DataManager.getInstance().getCurrentGame();
        assertNotSame(dealt, replay);
        assertTrue(replay.isChallenge());
        assertSame(dealt.tag, replay.tag);
        assertFalse(replay.isTimerEnabled());
        ScreensTest.win(app, 500);
        assertEquals(coins + 100, PaidState.getInstance().getCoins());
        assertEquals(ChallengeStat.Done, ChallengeManager.getInstance().getDayStat(Day.D1));
    }

    /** From the sign-in reward to day 1's round on the table. */
    /** The menu's daily challenge row opens the challenge screen. */
    private static ChallengeActivity openChallenge(Launch app) {
        app.activity.findViewById(R.id.toolbar_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_challenge).performClick();
        // next checks which activity was started and brings it up with the recorded intent.
        return next(ChallengeActivity.class);
    }

    /**
     * After sign-in the rewards dialog's btn_L leads to the day picker, where only day 1 is
     * enabled. Picking it finishes the challenge screen, and 40 frames later a challenge round is
     * on the table.
     */
    private static Round playDayOne(Launch app, ChallengeActivity challenge) {
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardsDialog);
        reward.findViewById(R.id.btn_L).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        assertTrue(days instanceof ChallengeDialog);
        assertTrue(days.findViewById(R.id.challenge_day_1).isEnabled());
        assertFalse(days.findViewById(R.id.challenge_day_2).isEnabled());
        days.findViewById(R.id.challenge_day_1).performClick();
        assertTrue(challenge.isFinishing());
        app.frames(40);
        Round round = DataManager.getInstance().getCurrentGame();
        assertTrue(round.isChallenge());
        return round;
    }

    @Test
    public void dailyAlarmNotifiesAndTheNotificationOpensChallenge() throws Exception {
        Launch app = Launch.start();
        Application context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The app must have scheduled a repeating alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
        // Sending the alarm's pending intent fires it as the system would.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        app.frames(2);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification opens the launcher activity, not the challenge screen directly.
        assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());

        // Handing the intent to the running launcher makes it start the challenge screen.
        app.controller.newIntent(open);
        next(ChallengeActivity.class);
        // Once the challenge has been opened, firing the alarm again posts no notification.
        notifications.cancelAll();
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        app.frames(2);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void reviewAfterWinStreakFiveStarsOpensStore() throws IOException {
        // With config 14 written first, two straight wins bring the review dialog.
        config(14, "{\"configure_id\":7,\"fun_ratetop\":2}");
        Launch app = Launch.enter();
        closeComplete(ScreensTest.win(app, 300));
        newGame(app);
        closeComplete(ScreensTest.win(app, 300));

        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review instanceof GpReviewDialog);
        // Five stars send the player to the store page for the app's own package and mark the
        // review as done.
        review.findViewById(R.id.star5).performClick();
        review.findViewById(R.id.btn).performClick();
        Intent store = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.activity.getPackageName(), store.getDataString());
        assertTrue(DataManager.getInstance().getGpReviewsManager().hasReviewed());
    }

    @Test
    public void reviewNeedsItsConfigAndFewerStarsGoToFeedback() throws IOException {
        Launch app = Launch.enter();
        // Without the config, two wins bring no review prompt.
        closeComplete(ScreensTest.win(app, 300));
        newGame(app);
        Dialog complete = ScreensTest.win(app, 300);
        closeComplete(complete);
        assertFalse(complete.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GpReviewDialog);

        // Once the config is written, one more win brings the dialog.
        config(14, "{\"configure_id\":7,\"fun_ratetop\":2}");
        newGame(app);
        closeComplete(ScreensTest.win(app, 300));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review instanceof GpReviewDialog);
        // Three stars open a send-to intent for feedback and leave the review not done.
        review.findViewById(R.id.star3).performClick();
        review.findViewById(R.id.btn).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app.activity).getNextStartedActivity().getAction());
        assertFalse(DataManager.getInstance().getGpReviewsManager().hasReviewed());
    }

    @Test
    public void upgradeConfigShowsStartDialogRedDotAndSettingsTip() throws IOException {
        // The config is written before launch so the start-up dialog can show.
        config(16, UPGRADE);
        Launch app = Launch.enter();
        UpgradeDialog start = ScreensTest.shown(UpgradeDialog.class);
        assertNotNull(start);
        assertTrue(start.isShowing());

        View redDot = app.activity.findViewById(R.id.red_dot);
        // After 20 frames the red dot shows; opening settings hides it and shows the upgrade tip
        // there.
        app.frames(20);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        app.activity.findViewById(R.id.toolbar_setting).performClick();
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tip).getVisibility());

        // Yes opens the config's market address and closes the dialog.
        start.findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=up", shadowOf(app.activity).getNextStartedActivity().getDataString());
        assertFalse(start.isShowing());
    }

    @Test
    public void upgradeNeedsConfigAndNetwork() throws IOException {
        Launch app = Launch.enter();
        assertNull(ScreensTest.shown(UpgradeDialog.class));
        assertEquals(View.GONE, app.activity.findViewById(R.id.red_dot).getVisibility());
        app.activity.findViewById(R.id.toolbar_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, settings.findViewById(R.id.upgrade_tip).getVisibility());
        // With no config, checking by hand shows the second check-text message in a dialog.
        settings.findViewById(R.id.setting_checkupgrade).performClick();
        assertEquals(app.activity.getString(R.string.upgrade_click_check_text2),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc)).getText().toString());

        config(16, UPGRADE);
        ConnectivityManager manager = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the check end in the network-failure toast, even with
        // the config now written.
        shadowOf(manager).setActiveNetworkInfo(null);
        settings.findViewById(R.id.setting_checkupgrade).performClick();
        assertEquals(app.activity.getString(R.string.netword_faild), ShadowToast.getTextOfLatestToast());
    }

    /** The win screen's main button twice: the lucky box, then on. */
    private static void closeComplete(Dialog complete) {
        assertTrue(complete instanceof CompleteDialog);
        complete.findViewById(R.id.complete_main_btn).performClick();
        complete.findViewById(R.id.complete_main_btn).performClick();
    }

    private static void newGame(Launch app) {
        // Twenty frames let the menu appear; if the latest dialog is not a showing menu with a
        // new-game row, the toolbar opens one.
        app.frames(20);
        Dialog menu = ShadowDialog.getLatestDialog();
        if (menu.findViewById(R.id.menu_new_game) == null || !menu.isShowing()) {
            app.activity.findViewById(R.id.toolbar_game).performClick();
            menu = ShadowDialog.getLatestDialog();
        }
        menu.findViewById(R.id.menu_new_game).performClick();
        // Forty frames let the new deal finish.
        app.frames(40);
    }

    private static void config(int id, String json) throws IOException {
        // Each id maps to its own abtest_<id>.json file; writing it again replaces the content.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "abtest_" + id + ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static <T extends android.app.Activity> T next(Class<T> type) {
        // The recorded intent is consumed, so each call checks the next activity start in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
