/*
 * Robolectric tests for the toolbar's game menu, the settings dialog and a hidden debug bar,
 * driven through the real launcher activity. Each test starts the app with Launch.enter, clicks
 * views by id and runs game frames so that deals and animations finish. The helpers at the end
 * open dialogs, read the current Round, and turn the dealt cards into strings. Comparing those
 * strings shows whether two tables hold the same deal. quitAndStartAgain quits with Back and
 * starts a second Launch inside the same test.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.funcard.klondike.solitaire.R;
import com.st.ad.adSdk.AdManager;
import com.st.classiccard.GameApp;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.challenge.ChallengeActivity;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;
import com.st.classiccard.solitaire.dialog.MenuDialog;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.dialog.SettingsDialog;
import com.st.classiccard.solitaire.gameservice.statistic.StatisticActivity;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.privacy.PrivacyActivity;
import com.st.classiccard.solitaire2.pile.PileBase;
import com.st.classiccard.solitaire2.pile.StockPile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12 menu dialog, J13 settings dialog, J25 hidden debug bar. */
@RunWith(AppRunner.class)
public class MenuTest {

    @Test
    public void menuDealsNewGameReplayAndChallenge() {
        Launch app = Launch.enter();
        // The Round object and the tableau text are captured so later deals can be compared by
        // identity and by content.
        Round first = round(app);
        String firstDeal = tableau(app);

        Dialog menu = open(app, R.id.toolbar_game);
        assertEquals(MenuDialog.class, menu.getClass());
        menu.findViewById(R.id.menu_new_game).performClick();
        app.frames(40);
        // New game closes the menu and deals a new Round whose tableau differs from the first.
        assertFalse(menu.isShowing());
        Round second = round(app);
        assertNotSame(first, second);
        assertTrue(((GameApp) app.game()).getController().isReady());
        String secondDeal = tableau(app);
        assertNotEquals(firstDeal, secondDeal);

        open(app, R.id.toolbar_game).findViewById(R.id.menu_replay).performClick();
        app.frames(40);
        // Replay makes a new Round object of type 3, but its tableau text matches the deal it
        // replays.
        assertNotSame(second, round(app));
        assertEquals(3, round(app).getType());
        assertEquals(secondDeal, tableau(app));

        open(app, R.id.toolbar_game).findViewById(R.id.menu_challenge).performClick();
        // Challenge only records an intent for ChallengeActivity, which the test reads back.
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Back → Quit, then the app started again in the same process: the round comes back with its cards, a replay too. */
    @Test
    public void aRoundShownAgainOnANewTableHasTheSameCards() {
        Launch app = Launch.enter();
        String random = deal(app);
        app = quitAndStartAgain(app);
        // deal covers the tableau and the stock, so equality here means the whole deal came back
        // after the restart.
        assertEquals(random, deal(app));

        open(app, R.id.toolbar_game).findViewById(R.id.menu_replay).performClick();
        app.frames(40);
        assertEquals(random, deal(app));
        app = quitAndStartAgain(app);
        // After a replay and another restart, the round still has type 3 and the same cards.
        assertEquals(3, round(app).getType());
        assertEquals(random, deal(app));
    }

    @Test
    public void menuWinningGameDealsLevelsInTurnAndAdSpaceTakesAnAd() {
        Launch app = Launch.enter();
        Dialog menu = open(app, R.id.toolbar_game);
        // With no ad supplied, the menu shows its header and hides its ad slot.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_head).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_ad_container).getVisibility());
        menu.findViewById(R.id.menu_winning_game).performClick();
        app.frames(40);
        // A winning game deals a type 2 Round with id 1.
        assertEquals(2, round(app).getType());
        assertEquals(1, round(app).id);
        int[] values = ((GameApp) app.game()).getController().getCardTable().getCardValues();
        // values[51] is compared with the first line of the level 1 asset file.
        assertEquals("first line of level 1 is dealt first", firstLine(app, 1), values[51]);

        AdManager.getInstance().supplyAd(1008, false);
        app.frames(4);
        menu = open(app, R.id.toolbar_game);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_ad_container).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_head).getVisibility());
        // The next winning game takes id 2, so levels advance one per request whether or not the
        // ad slot is shown.
        menu.findViewById(R.id.menu_winning_game).performClick();
        app.frames(40);
        assertEquals(2, round(app).id);
    }

    @Test
    public void settingsTogglesAreSavedAndReachTheGame() {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        // Defaults right after entering: auto hint is on and the music is playing.
        assertTrue(game.getSettingsManager().isAutoHint());
        assertTrue(game.getAssetLoader().getMusic("sound/music.ogg").isPlaying());

        Dialog settings = open(app, R.id.toolbar_setting);
        assertEquals(SettingsDialog.class, settings.getClass());
        CheckBox autoHint = settings.findViewById(R.id.cb_autohint);
        assertTrue(autoHint.isChecked());
        autoHint.performClick();
        settings.findViewById(R.id.cb_music).performClick();
        settings.findViewById(R.id.cb_deadendhint).performClick();
        // Two frames let the toggles reach the settings manager and the music player.
        app.frames(2);

        assertFalse(game.getSettingsManager().isAutoHint());
        assertFalse(game.getSettingsManager().isDeadEndHint());
        assertFalse(game.getAssetLoader().getMusic("sound/music.ogg").isPlaying());
        // The auto-hint choice is also written to DataManager under key_setting_autohint.
        assertEquals(false, DataManager.getInstance().getSetting("key_setting_autohint"));
        settings.findViewById(R.id.setting_close).performClick();
        assertFalse(settings.isShowing());
        CheckBox again = open(app, R.id.toolbar_setting).findViewById(R.id.cb_music);
        // A newly opened settings dialog reads the saved state, so the music box is unchecked.
        assertFalse(again.isChecked());
    }

    @Test
    public void modeTogglesAskBeforeANewDeal() {
        Launch app = Launch.enter();
        Round running = round(app);
        Dialog settings = open(app, R.id.toolbar_setting);

        // 3-card mode, kept for later: the running round stays as it is
        settings.findViewById(R.id.cb_cardmode).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(NormalDialog.class, ask.getClass());
        app.frames(2);
        // btn_yes keeps the new card mode for later. The setting is saved as true, the same Round
        // stays, and it is still not draw-three.
        ask.findViewById(R.id.btn_yes).performClick();
        app.frames(20);
        assertFalse(ask.isShowing());
        assertTrue(settings.isShowing());
        assertEquals(true, DataManager.getInstance().getSetting("key_setting_cardmode"));
        assertSame(running, round(app));
        assertFalse(round(app).isDrawThree());

        // back to the running round's mode: nothing to ask
        settings.findViewById(R.id.cb_cardmode).performClick();
        // Toggling back to the running round's mode opens no new dialog, so the latest dialog is
        // still ask, and the setting returns to false.
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertEquals(false, DataManager.getInstance().getSetting("key_setting_cardmode"));

        // Vegas, new deal now
        settings.findViewById(R.id.cb_vegas).performClick();
        ask = ShadowDialog.getLatestDialog();
        app.frames(2);
        // For Vegas, btn_cancel is the choice that deals now. The settings dialog closes and a new
        // Vegas Round appears.
        ask.findViewById(R.id.btn_cancel).performClick();
        app.frames(40);
        assertFalse(settings.isShowing());
        assertNotSame(running, round(app));
        assertTrue(round(app).isVegas());
        assertTrue(((GameApp) app.game()).getSettingsManager().isVegas());
        // The new deal's draw mode is 1 because the card-mode setting was set back to false above.
        assertEquals(1, ((GameApp) app.game()).getController().getCardTable().getDrawMode());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        Launch app = Launch.enter();
        assertEquals(PayActivity.class.getName(), rowIntent(app, R.id.setting_coins).getComponent().getClassName());
        Intent removeAds = rowIntent(app, R.id.setting_removead);
        // The remove-ads row sends product_id coin299 in its intent.
        assertEquals("coin299", removeAds.getStringExtra("product_id"));
        assertEquals(StatisticActivity.class.getName(), rowIntent(app, R.id.setting_statistics).getComponent().getClassName());
        assertEquals(Intent.ACTION_SENDTO, rowIntent(app, R.id.setting_feedback).getAction());
        assertEquals(PrivacyActivity.class.getName(), rowIntent(app, R.id.setting_privacy).getComponent().getClassName());

        open(app, R.id.toolbar_setting).findViewById(R.id.setting_magic).performClick();
        assertEquals(MagicStoreDialog.class, ShadowDialog.getLatestDialog().getClass());
        ShadowDialog.getLatestDialog().dismiss();

        Dialog settings = open(app, R.id.toolbar_setting);
        settings.findViewById(R.id.setting_checkupgrade).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals(NormalDialog.class, upgrade.getClass());
        // The upgrade check shows a NormalDialog with its cancel button hidden.
        assertEquals(View.GONE, upgrade.findViewById(R.id.btn_cancel).getVisibility());
        upgrade.dismiss();

        settings.findViewById(R.id.setting_help).performClick();
        assertFalse(settings.isShowing());
        // HelpDialog is matched by simple class name only.
        assertEquals("HelpDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void debugBarOpensAfterTheSecretTapsAndItsButtonsWork() {
        Launch app = Launch.enter();
        View bar = app.activity.findViewById(R.id.layout_toolbar);
        // The debug bar starts hidden and only the secret taps show it.
        assertEquals(View.GONE, bar.getVisibility());
        secretTaps(app);
        assertEquals(View.VISIBLE, bar.getVisibility());

        app.frames(20); // the sequence's wand tap flies a card first
        app.activity.findViewById(R.id.btn_hint).performClick();
        app.frames(40);
        // The bar's hint button deals round 1019 of type 2 and shows a toast naming it.
        assertEquals(1019, round(app).id);
        assertEquals(2, round(app).getType());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1019"));

        open(app, R.id.toolbar_setting).findViewById(R.id.cb_cardmode).performClick();
        app.frames(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(true, DataManager.getInstance().getSetting("key_setting_cardmode"));
        app.frames(8);
        app.activity.findViewById(R.id.btn_mode_1).performClick();
        // btn_mode_1 sets the card-mode setting straight back to false, with no dialog.
        assertEquals(false, DataManager.getInstance().getSetting("key_setting_cardmode"));

        secretTaps(app);
        // The same eight taps hide the bar again.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aWrongTapRestartsTheSecretSequence() {
        Launch app = Launch.enter();
        // The first four taps match the secret sequence; the fifth is toolbar_hint where
        // function_magic is due.
        int[] wrong = {R.id.toolbar_hint, R.id.toolbar_undo, R.id.toolbar_undo, R.id.toolbar_hint,
                R.id.toolbar_hint, R.id.function_magic, R.id.function_magic, R.id.toolbar_hint, R.id.toolbar_undo,
                R.id.toolbar_hint};
        for (int id : wrong) {
            app.activity.findViewById(id).performClick();
        }
        // The wrong run leaves the bar hidden, and a correct sequence right after it still opens
        // the bar.
        assertEquals(View.GONE, app.activity.findViewById(R.id.layout_toolbar).getVisibility());
        secretTaps(app);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.layout_toolbar).getVisibility());
    }

    private static void secretTaps(Launch app) {
        // The eight-tap order that shows or hides the debug bar.
        int[] ids = {R.id.toolbar_hint, R.id.toolbar_undo, R.id.toolbar_undo, R.id.toolbar_hint,
                R.id.function_magic, R.id.function_magic, R.id.toolbar_hint, R.id.toolbar_undo};
        for (int id : ids) {
            app.activity.findViewById(id).performClick();
        }
        app.frames(2);
    }

    private static Dialog open(Launch app, int toolbarId) {
        // Eight frames first, then two after the click, so the dialog is showing before it is
        // returned.
        app.frames(8);
        app.activity.findViewById(toolbarId).performClick();
        app.frames(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Intent rowIntent(Launch app, int rowId) {
        Dialog settings = open(app, R.id.toolbar_setting);
        settings.findViewById(rowId).performClick();
        app.frames(2);
        // Settings is dismissed before the next call opens it again. Robolectric records the row's
        // startActivity, and the recorded intent is returned.
        settings.dismiss();
        return shadowOf(app.activity).getNextStartedActivity();
    }

    private static Round round(Launch app) {
        // The Round the state controller is showing now.
        return ((GameApp) app.game()).getController().getStateController().getState();
    }

    /** The tableau's cards, pile by pile, face-down ones included. */
    private static Launch quitAndStartAgain(Launch app) {
        // Back opens the quit dialog, whose btn_cancel finishes the activity. Launch.enter then
        // starts a new activity in the same test process.
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.frames(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        app.frames(2);
        assertTrue(app.activity.isFinishing());
        return Launch.enter();
    }

    /** The tableau, then the stock: each card's value in its place. */
    private static String deal(Launch app) {
        // Pile 0 of the stock is appended after the tableau text, each value followed by a comma.
        StockPile stock = (StockPile) ((GameApp) app.game()).getController().getCardTable().pileOfType(1);
        StringBuilder text = new StringBuilder(tableau(app));
        for (com.st.classiccard.actor.Card card : stock.getPile(0)) {
            text.append(card.getValue()).append(',');
        }
        return text.toString();
    }

    private static String tableau(Launch app) {
        PileBase piles = ((GameApp) app.game()).getController().getCardTable().pileOfType(3);
        StringBuilder text = new StringBuilder();
        for (int pile = 0; pile < piles.getPileCount(); pile++) {
            for (com.st.classiccard.actor.Card card : piles.getCards(pile)) {
                // Each card is its value, + for face up or - for face down, and a comma; "|"
                // closes each pile. A pile of face-down 5 under face-up 12 gives "5-,12+,|".
                text.append(card.getValue()).append(card.isFaceUp() ? "+" : "-").append(',');
            }
            text.append('|');
        }
        return text.toString();
    }

    private static int firstLine(Launch app, int level) {
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
                app.activity.getAssets().open("winablegames/solitaire" + level + ".txt")))) {
            // Only the first line is read; it is trimmed and parsed as an int, and an IOException
            // fails the test as an AssertionError.
            return Integer.parseInt(in.readLine().trim());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
