/*
 * Plays the debug deal through the launcher with screen taps and drags, checking pile contents,
 * counters and the saved round after each step. The helpers below turn a card name into its value
 * and find piles by type: 1 stock, 2 foundation, 3 tableau, 4 waste. They also convert stage
 * points to screen points and wrap every input in frames so the game can settle. RulesTest imports
 * them. Card lookups must follow debugLevel, since it deals the cards they read, and the Vegas
 * test sets its mode before dealing.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.math.Vector2;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.pile.PileBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The table's jobs through the launcher (the menu's deals, J2, are in MenuTest): stock and waste (J3), moves (J4), score, moves and
 * time (J5) and undo (J7). Level 1019, the debug bar's first deal, has Aa on 6c in column 1, Jd on 8c in
 * column 2, Qc in column 5, 7d on Qb in column 6, and Tb, 3a, 9d, Ka first in the stock.
 */
@RunWith(AppRunner.class)
public class TableTest {
    /**
     * Draw one puts Tb face up on the waste. Switching to draw three deals anew with an empty
     * waste, and eight taps of three move all 24 undealt cards into it. The next tap returns all
     * 24 face down to the stock.
     */
    @Test
    public void stockDrawsOneOrThreeAndRecycles() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        PileBase waste = table(game).pileOfType(4);

        tapStock(app, game);
        assertEquals(1, waste.getCards(0).size());
        assertSame(card(game, "Tb"), waste.getCardAt(0));
        assertTrue(waste.getCardAt(0).isFaceUp());

        settings(app, R.id.cb_cardmode);
        assertTrue(round(game).isDrawThree());
        assertEquals(0, waste.getCards(0).size());
        tapStock(app, game);
        assertEquals(3, waste.getCards(0).size());
        for (int i = 0; i < 7; i++) {
            tapStock(app, game);
        }
        assertEquals(24, waste.getCards(0).size());
        assertTrue(table(game).isStockEmpty());

        tapStock(app, game);
        assertEquals(0, waste.getCards(0).size());
        assertEquals(24, stock(game).size());
        for (Card card : stock(game)) {
            assertFalse(card.isFaceUp());
        }
    }

    /**
     * Moving Aa to the foundation turns 6c up. Jd goes to column 5 and 6c onto 7d; then 7d is
     * dragged with 6c onto 8c, so 6c tops column 2, 7d lies under it and Qb turns up. Jb dropped
     * on Qb is refused and goes back to column 0 at its old position, within half a unit.
     */
    @Test
    public void dragsMoveCardsAndRunsByTheRules() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        PileBase tableau = table(game).pileOfType(3);

        toFoundation(app, game, card(game, "Aa"), 0);
        assertSame(card(game, "Aa"), table(game).pileOfType(2).getCardAt(0));
        assertTrue(card(game, "6c").isFaceUp());

        toColumn(app, game, card(game, "Jd"), 5);
        toColumn(app, game, card(game, "6c"), 6);
        toColumn(app, game, card(game, "7d"), 2);
        assertSame(card(game, "6c"), tableau.getCardAt(2));
        // getCard(2, size - 2) is the card just under the top of column 2.
        assertSame(card(game, "7d"), tableau.getCard(2, tableau.getCards(2).size() - 2));
        assertTrue(card(game, "Qb").isFaceUp());

        Card jack = card(game, "Jb");
        float x = jack.getX();
        float y = jack.getY();
        toColumn(app, game, jack, 6);
        assertEquals(0, jack.getPileIndex());
        assertEquals(3, jack.getPileType());
        assertEquals(x, jack.getX(), 0.5f);
        assertEquals(y, jack.getY(), 0.5f);
    }

    /**
     * Vegas opens the round at -52, and the ace adds 5, giving -47; 40 frames count 2 seconds. A
     * new round adds another -52 to that total, giving -99.
     */
    @Test
    public void statusBarCountsVegasScoreMovesAndTime() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        settings(app, R.id.cb_vegas);
        debugLevel(app);
        assertTrue(round(game).isVegas());
        assertEquals(-52, game.getController().getCounter().getScore());

        toFoundation(app, game, card(game, "Aa"), 0);
        app.frames(40);
        assertEquals(-47, game.getController().getCounter().getScore());
        assertEquals(1, game.getController().getCounter().getMoves());
        assertEquals(2, game.getController().getCounter().getElapsedTime());
        assertEquals(-47, round(game).score);
        assertEquals(2, round(game).time);

        // the next round starts from this one's Vegas total
        toolbar(app, R.id.toolbar_game);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_new_game).performClick();
        app.frames(40);
        assertEquals(-47 - 52, game.getController().getCounter().getScore());
        assertEquals(1, round(game).getType());
    }

    @Test
    public void undoTakesBackTheLastMove() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        Card ace = card(game, "Aa");

        toFoundation(app, game, ace, 0);
        toolbar(app, R.id.toolbar_undo);
        assertEquals(3, ace.getPileType());
        assertEquals(1, ace.getPileIndex());
        assertFalse(card(game, "6c").isFaceUp());
        assertEquals(0, game.getController().getCounter().getScore());
        assertEquals(1, round(game).undoCount);
    }

    // helpers, shared with RulesTest

    static com.st.classiccard.game.model.Round round(GameApp game) {
        // Returns the live round record held by the state controller; the tests read score, time,
        // type and undoCount from it.
        return game.getController().getStateController().getState();
    }

    static CardTable table(GameApp game) {
        return game.getController().getCardTable();
    }

    static List<Card> stock(GameApp game) {
        return ((com.st.classiccard.solitaire2.pile.StockPile) table(game).pileOfType(1)).getPile(0);
    }

    /** A card by name: rank A23456789TJQK, then suit a-d. */
    static Card card(GameApp game, String name) {
        // The value is four times the rank's place plus the suit's offset from a: Ac gives 0 + 2 =
        // 2, Jb gives 40 + 1 = 41, and Ka gives 48. A name that matches no card fails the test.
        int value = 4 * "A23456789TJQK".indexOf(name.charAt(0)) + name.charAt(1) - 'a';
        for (Card card : table(game).getCards()) {
            if (card.getValue() == value) {
                return card;
            }
        }
        throw new AssertionError(name);
    }

    /** The debug bar's next level deal (1019 first). */
    static void debugLevel(Launch app) throws InterruptedException {
        // Runs seven frames before the click and 40 after it, so the new deal is in place before
        // cards are looked up.
        app.frames(7);
        app.activity.findViewById(R.id.btn_hint).performClick();
        app.frames(40);
    }

    static void toolbar(Launch app, int id) throws InterruptedException {
        app.frames(7);
        app.activity.findViewById(id).performClick();
        app.frames(6);
    }


    /** Toggles a setting; when it differs from the running round, the prompt's "New game" deals anew. */
    static void settings(Launch app, int box) throws InterruptedException {
        // The settings dialog is captured before the click, because the click opens a prompt that
        // then becomes the latest dialog. After the prompt's btn_cancel, the settings dialog is
        // dismissed by hand.
        toolbar(app, R.id.toolbar_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(box).performClick();
        app.frames(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        dialog.dismiss();
        app.frames(40);
    }

    /**
     * Taps the centre of the stock's first pile, then runs five frames.
     */
    static void tapStock(Launch app, GameApp game) {
        PileBase stock = table(game).pileOfType(1);
        Vector2 p = screen(game, stock.getPileX(0) + stock.getCardWidth() / 2, stock.getPileY(0) + stock.getCardHeight() / 2);
        app.tap(p.x, p.y);
        app.frames(5);
    }

    static void toColumn(Launch app, GameApp game, Card card, int column) {
        // The drop point is the position of the card that getCardAt returns for that column.
        Card top = table(game).pileOfType(3).getCardAt(column);
        drag(app, game, card, top.getX(), top.getY());
    }

    static void toFoundation(Launch app, GameApp game, Card card, int row) {
        PileBase foundation = table(game).pileOfType(2);
        // Foundation rows are targeted by their pile position, so this also works on an empty row.
        drag(app, game, card, foundation.getPileX(row), foundation.getPileY(row));
    }

    /** Takes the card by its top edge and lays it at the given table position. */
    static void drag(Launch app, GameApp game, Card card, float x, float y) {
        // The same offset, half the width across and 15 up, is added at both ends. The grab point
        // therefore lands on x, y plus that offset, which puts the card's own corner on x, y.
        float dx = card.getWidth() / 2;
        Vector2 from = screen(game, card.getX() + dx, card.getY() + 15);
        Vector2 to = screen(game, x + dx, y + 15);
        app.drag(from.x, from.y, to.x, to.y);
        app.frames(6);
    }

    static Vector2 screen(GameApp game, float x, float y) {
        // Converts a point in table stage coordinates to the screen coordinates that app taps and
        // drags expect.
        return game.getController().getTable().stageToScreenCoordinates(new Vector2(x, y));
    }
}
