/*
 * Drives dealt games through the launcher, Robolectric and the game loop to check hints, the magic
 * wand, auto-collect, the win screens, dead-end dialogs and the back key. Each test deals a
 * numbered level with level or deal, acts through taps, drags and key events, then advances frames
 * before reading the result. play turns a move string into stage points and hands them to press,
 * which converts them to screen coordinates and taps or drags. find scans the table stage for an
 * actor. round and the settings read and write the shared DataManager singleton, so a setting put
 * mid-game takes effect on the running round.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.Card;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.actor.ui.FireworksPopup;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.CompleteDialog;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;
import com.st.classiccard.solitaire.dialog.MenuDialog;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.pile.FoundationPile;
import com.st.classiccard.solitaire2.pile.PileBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Hint, magic wand, auto-collect, win and back key, played through the launcher. */
@RunWith(AppRunner.class)
public class PlayTest {
    /** Level 189 played by the hints until every card is face up (card value>column, card value>f home, D draw). */
    static final String ALL_FACE_UP = "2>f D D D D D D D D 15>2 D D D D D 1>f D D D 5>f D D 17>6 D 3>f D 7>f 11>f 15>f"
            + " 46>3 D D D 25>4 20>4 36>6 41>3 6>f 0>f D 23>0 16>0 26>2 51>0 33>0 40>5 4>f 8>f 30>0 21>1 10>f 12>f 16>f"
            + " 47>6 48>3 43>6 39>3 34>3 29>3 31>2 24>2";

    @Test
    public void hintButtonShowsAMove() {
        Launch app = level(1019);
        app.activity.findViewById(R.id.toolbar_hint).performClick();
        // Twenty frames give the hint highlight time to be placed before its position is read.
        app.frames(20);

        // the ace on column 1 is shown going to the first foundation row
        PileBase foundation = table(app).pileOfType(2);
        // The highlight is found as the card actor drawing the theme's hint region, matched by
        // identity in find.
        Actor hint = find(app, game(app).getThemeManager().getHintHighlightRegion());
        assertTrue(hint.isVisible());
        // A one-unit tolerance absorbs float drift between the highlight and the foundation row
        // origin.
        assertEquals(foundation.getPileX(0), hint.getX(), 1f);
        assertEquals(foundation.getPileY(0), hint.getY(), 1f);
        assertEquals(1, round().hintCount);
    }

    @Test
    public void magicWandSendsACardHome() {
        Launch app = level(1019);
        View wandButton = app.activity.findViewById(R.id.function_magic);
        wandButton.performClick();
        app.frames(15);

        // After the single use the wand total is expected at zero, which hides the count badge and
        // disables the wand button.
        assertEquals(0, DataManager.getInstance().getWandManager().getTotalWands());
        assertEquals(View.GONE, app.activity.findViewById(R.id.magic_num).getVisibility());
        assertFalse(wandButton.isEnabled());
        assertEquals(1, round().magicCount);
        assertEquals(1, onFoundations(app));
        // The hint still works after the wand and is counted apart from magicCount.
        app.activity.findViewById(R.id.toolbar_hint).performClick();
        app.frames(2);
        assertEquals(1, round().hintCount);
    }

    @Test
    public void autoCollectSendsEveryCardHome() {
        Launch app = level(189);
        View collect = app.activity.findViewById(R.id.btn_autocollect);
        // Cutting at the last space drops the final move "24>2", so the board sits one move short
        // of all cards face up and the collect button must still be hidden.
        play(app, ALL_FACE_UP.substring(0, ALL_FACE_UP.lastIndexOf(' ')));
        assertFalse(collect.isShown());
        play(app, "24>2");
        assertTrue(collect.isShown());

        collect.performClick();
        // Sixty frames let every card fly home; all 52 must then be on foundation piles.
        app.frames(60);
        assertEquals(52, onFoundations(app));
        assertTrue(round().won);
        assertFalse(collect.isShown());
    }

    @Test
    public void winShowsFireworksResultsLuckyBoxThenTheMenu() {
        Launch app = level(189);
        play(app, ALL_FACE_UP);
        app.activity.findViewById(R.id.btn_autocollect).performClick();
        // After 100 frames the fireworks actor is up and the win has already been added to the
        // statistics.
        app.frames(100);
        assertTrue(find(app, FireworksPopup.class).isVisible());
        assertEquals(1, DataManager.getInstance().getStatisticsManager().getStatistics(false).wins);

        // A further 110 frames bring up the completion dialog.
        app.frames(110);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete instanceof CompleteDialog);
        assertTrue(complete.isShowing());
        String result = ((TextView) complete.findViewById(R.id.complete_result)).getText().toString();
        // The result text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(result, result.contains(String.valueOf(round().moves)));
        assertTrue(result, result.contains(String.valueOf(round().score)));
        // back does not close the win screen
        complete.onBackPressed();
        assertTrue(complete.isShowing());

        // a returning player's box asks for a video; with none to be had, the screen is closed
        DataManager.getInstance().getWandManager().incrementLuckyPlayTimes();
        // The main button opens the lucky box and the extra button asks for a video; with none
        // available the box and its rotating view stay visible.
        complete.findViewById(R.id.complete_main_btn).performClick();
        complete.findViewById(R.id.complete_extra_btn).performClick();
        app.frames(10);
        assertEquals(View.VISIBLE, complete.findViewById(R.id.lucky_box_view).getVisibility());
        assertEquals(View.VISIBLE, complete.findViewById(R.id.rotate3d_view).getVisibility());
        // A second main-button press closes the win screen and hands over to the menu dialog.
        complete.findViewById(R.id.complete_main_btn).performClick();
        app.frames(4);
        assertFalse(complete.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling the main looper 11 seconds must add no toast after the menu opens.
        int toasts = ShadowToast.shownToastCount();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void backKeyAsksThenExits() {
        Launch app = level(1019);
        back(app);
        NormalDialog ask = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.exit_dialog_text),
                ((TextView) ask.findViewById(R.id.dialog_desc)).getText().toString());

        // On this exit dialog the cancel button is the one that finishes the activity.
        ask.findViewById(R.id.btn_cancel).performClick();
        app.frames(2);
        assertFalse(ask.isShowing());
        assertTrue(app.activity.isFinishing());
    }

    /** The dead end: the auto dialog and its "don't show" box, its wand, then the hint's own dialog and the store. */
    @Test
    public void deadEndDialogsOfferTheWandThenTheStore() {
        Launch app = level(797);
        // This sequence of draws, moves and one stock recycle (R) leaves level 797 in a dead end.
        play(app, "0>f 23>1 26>3 17>2 50>0 D D D D D D D D D 4>f 8>f D D 12>f D D 45>0 D D 14>2 9>2 D 3>f"
                + " D D D 2>f D D 16>f D 24>5 21>5 D 42>0 D R D 20>f");
        // Thirty frames let the automatic dead-end dialog appear.
        app.frames(30);
        NormalDialog auto = (NormalDialog) ShadowDialog.getLatestDialog();
        assertTrue(auto.isShowing());
        assertEquals(View.VISIBLE, auto.findViewById(R.id.linerar_tips).getVisibility());
        // Ticking the box in the tips row switches the dead-end setting off at once.
        auto.findViewById(R.id.cb_tips).performClick();
        assertFalse(DataManager.getInstance().getSettings().isDeadEndHintEnabled());

        int home = onFoundations(app);
        // The dialog's wand row spends a wand, closes the dialog and sends exactly one more card
        // home.
        auto.findViewById(R.id.magic_ll).performClick();
        app.frames(15);
        assertFalse(auto.isShowing());
        assertEquals(home + 1, onFoundations(app));
        assertEquals(1, round().magicCount);

        // With the automatic dialog turned off, pressing hint at the dead end opens a new dialog
        // that has no tips row.
        app.activity.findViewById(R.id.toolbar_hint).performClick();
        app.frames(4);
        NormalDialog passive = (NormalDialog) ShadowDialog.getLatestDialog();
        assertNotSame(auto, passive);
        assertTrue(passive.isShowing());
        assertEquals(View.GONE, passive.findViewById(R.id.linerar_tips).getVisibility());

        // With no wand left the same row opens the store on top; magicCount stays at 1 and the
        // dialog stays open beneath it.
        passive.findViewById(R.id.magic_ll).performClick();
        app.frames(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MagicStoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(passive.isShowing());
        assertEquals(1, round().magicCount);
    }

    /** Draw three, level 268: after one draw no card that comes to the top of the waste fits (Qd, 6c, Ad, 8d never come up). */
    @Test
    public void threeCardDeadEndBringsItsDialog() {
        Launch app = Launch.enter();
        // The card-mode setting is put before dealing so the round is dealt as draw three, as
        // asserted below.
        DataManager.getInstance().getSettings().put("key_setting_cardmode", true);
        deal(app, 268);
        // The latest dialog is kept so the test can show that a different one appears after the
        // single draw.
        Dialog before = ShadowDialog.getLatestDialog();
        play(app, "D");
        app.frames(30);
        assertTrue(round().isDrawThree());
        Dialog deadEnd = ShadowDialog.getLatestDialog();
        assertNotSame(before, deadEnd);
        assertTrue(deadEnd instanceof NormalDialog);
        assertTrue(deadEnd.isShowing());
    }

    @Test
    public void autoHintFollowsItsSetting() {
        Launch app = level(1019);
        // Auto-hint is switched off after the deal; the 30 frames let any hint already under way
        // play out before watching.
        DataManager.getInstance().getSettings().put("key_setting_autohint", false);
        app.frames(30);
        assertFalse(hintShownWithin(app, 200));

        DataManager.getInstance().getSettings().put("key_setting_autohint", true);
        // Once switched on, an automatic hint appears within 200 frames, and hintCount stays 0
        // because only button hints are counted.
        assertTrue(hintShownWithin(app, 200));
        assertEquals(0, round().hintCount);
    }

    @Test
    public void backKeyPlayMoreStaysAndBackOnADialogOnlyClosesIt() {
        Launch app = level(1019);
        back(app);
        NormalDialog ask = (NormalDialog) ShadowDialog.getLatestDialog();
        // The yes button keeps the game running.
        ask.findViewById(R.id.btn_yes).performClick();
        app.frames(2);
        assertFalse(ask.isShowing());
        assertFalse(app.activity.isFinishing());

        app.activity.findViewById(R.id.toolbar_setting).performClick();
        app.frames(2);
        Dialog settings = ShadowDialog.getLatestDialog();
        // The back key goes to the settings dialog itself, so only that dialog closes, no new
        // dialog appears and the activity keeps running.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.frames(2);
        assertFalse(settings.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == settings);
        assertFalse(app.activity.isFinishing());
    }

    /**
     * Enters the game and deals a numbered level as the debug bar does. Music goes off first:
     * the media player stand-in never ends a looping track.
     */
    private static Launch level(int id) {
        return deal(Launch.enter(), id);
    }

    private static Launch deal(Launch app, int id) {
        DataManager.getInstance().getSettings().put("key_setting_music", false);
        // The prepared round's id is overwritten so that the deal follows the numbered level.
        com.st.classiccard.game.model.Round round = DataManager.getInstance().prepareGame(2);
        round.id = id;
        game(app).startGame(round);
        // Fifty frames let the deal finish; the launch is returned for chaining.
        return app.frames(50);
    }

    private static boolean hintShownWithin(Launch app, int frames) {
        // Checks once every 10 frames, so 200 frames means at most 20 checks, and it returns as
        // soon as the highlight is visible.
        for (int i = 0; i < frames; i += 10) {
            Actor hint = find(app.frames(10), game(app).getThemeManager().getHintHighlightRegion());
            // find returns null when no card actor draws the hint region, which counts as not
            // shown.
            if (hint != null && hint.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static GameApp game(Launch app) {
        return (GameApp) app.game();
    }

    private static CardTable table(Launch app) {
        return game(app).getController().getCardTable();
    }

    private static com.st.classiccard.game.model.Round round() {
        return DataManager.getInstance().getCurrentGame();
    }

    private static int onFoundations(Launch app) {
        int n = 0;
        for (Card card : table(app).getCards()) {
            // Pile type 2 is the type play casts to FoundationPile, so this counts cards on the
            // foundations.
            n += card.getPileType() == 2 ? 1 : 0;
        }
        return n;
    }

    private static Actor find(Launch app, Object kind) {
        for (Actor actor : game(app).getController().getTable().getActors()) {
            // A Class matches any actor of that type; any other value is compared by identity with
            // a card actor's region. The first match in stage order wins, otherwise null.
            if (kind instanceof Class ? ((Class<?>) kind).isInstance(actor)
                    : actor instanceof CardActor && ((CardActor) actor).getRegion() == kind) {
                return actor;
            }
        }
        return null;
    }

    private static void back(Launch app) {
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.frames(3);
    }

    /** Plays moves by taps and drags: D taps the stock, R the empty stock, "v>c" drags card value v to column c or (f) home. */
    private static void play(Launch app, String moves) {
        CardTable table = table(app);
        // Moves are separated by single spaces.
        for (String move : moves.split(" ")) {
            PileBase stock = table.pileOfType(1);
            if (move.equals("D") || move.equals("R")) {
                // D and R both tap the stock (pile type 1) at its horizontal centre, 20 units
                // above its origin.
                press(app, stock.getPileX(0) + stock.getCardWidth() / 2, stock.getPileY(0) + 20, 0, 0);
                continue;
            }
            Card card = null;
            // The loop keeps the last card whose value equals the number before '>'; with no match
            // card stays null.
            for (Card c : table.getCards()) {
                card = c.getValue() == Integer.parseInt(move.substring(0, move.indexOf('>'))) ? c : card;
            }
            float x;
            float y;
            // The last character is either 'f' or a single column digit.
            char to = move.charAt(move.length() - 1);
            if (to == 'f') {
                FoundationPile foundation = (FoundationPile) table.pileOfType(2);
                int row = 0;
                // Tries foundation rows from 0 upward and uses the first that accepts the card.
                while (!foundation.canAccept(card, row)) {
                    row++;
                }
                x = foundation.getPileX(row);
                y = foundation.getPileY(row);
            } else {
                // Subtracting '0' turns the digit into the index passed to pile type 3.
                Card top = table.pileOfType(3).getCardAt(to - '0');
                x = top.getX();
                // On a real card the drop point is moved 64 units; an empty column's placeholder
                // is used at its own position.
                y = top.getY() + (top.isPlaceholder() ? 0 : 64);
            }
            // The card is grabbed at its centre, 20 units above its origin, and moved by the gap
            // between the card origin and the target, so the grab point lands the same distance
            // from the target.
            press(app, card.getX() + card.getWidth() / 2, card.getY() + 20, x - card.getX(), y - card.getY());
        }
    }

    /**
     * A zero offset is sent as a tap, any other as a drag; four frames then let the move settle
     * before the next one.
     */
    private static void press(Launch app, float x, float y, float dx, float dy) {
        Vector2 from = game(app).getController().getTable().stageToScreenCoordinates(new Vector2(x, y));
        Vector2 to = game(app).getController().getTable().stageToScreenCoordinates(new Vector2(x + dx, y + dy));
        if (dx == 0 && dy == 0) {
            app.tap(from.x, from.y);
        } else {
            app.drag(from.x, from.y, to.x, to.y);
        }
        app.frames(4);
    }
}
