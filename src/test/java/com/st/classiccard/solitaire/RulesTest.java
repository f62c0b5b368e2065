/*
 * Drives Klondike drops on the debug deal through real drags and taps, then checks where cards end
 * up and what the move and score counters read. Each test launches the app, deals level 1019 with
 * debugLevel, and uses the helpers imported from TableTest. Those helpers look cards up and aim
 * drags from the live CardTable, so every check depends on the drags made before it.
 */
package com.st.classiccard.solitaire;

import static com.st.classiccard.solitaire.TableTest.card;
import static com.st.classiccard.solitaire.TableTest.debugLevel;
import static com.st.classiccard.solitaire.TableTest.stock;
import static com.st.classiccard.solitaire.TableTest.table;
import static com.st.classiccard.solitaire.TableTest.tapStock;
import static com.st.classiccard.solitaire.TableTest.toColumn;
import static com.st.classiccard.solitaire.TableTest.toFoundation;
import static com.st.classiccard.solitaire.TableTest.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.pile.PileBase;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Klondike rules on level 1019 (standard score, draw one): columns Jb | 6c Aa | Kc 8c Jd | Jc 2b 6a Ac |
 * 4a Qa 6b 5c 2a | Ad 3b 4b Qd 3c Qc | 9a 5b 8b 6d 2d Qb 7d, stock drawn Tb 3a 9d Ka ...
 */
@RunWith(AppRunner.class)
public class RulesTest {
    /**
     * Only three drops are accepted here: Ac and Aa onto empty foundation rows, and 2a onto Aa, so
     * the move counter reads 3. 2a onto Ac, 5c onto 6c and Jb onto 7d are refused, and each
     * refused card stays in its column.
     */
    @Test
    public void refusedDropsByColourRankOrSuitStayPut() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        PileBase foundation = table(game).pileOfType(2);

        toFoundation(app, game, card(game, "Ac"), 0);
        toFoundation(app, game, card(game, "2a"), 0);
        assertSame(card(game, "Ac"), foundation.getCardAt(0));
        // Pile index 4 is the column 2a was dealt in, so the refused drop left it where it was.
        assertEquals(4, card(game, "2a").getPileIndex());

        toFoundation(app, game, card(game, "Aa"), 1);
        toFoundation(app, game, card(game, "2a"), 1);
        assertSame(card(game, "2a"), foundation.getCardAt(1));

        toColumn(app, game, card(game, "5c"), 1);
        // Column 4 shows 5c on top again once 2a has left it, so the drop onto column 1 was
        // refused.
        assertSame(card(game, "5c"), table(game).pileOfType(3).getCardAt(4));
        toColumn(app, game, card(game, "Jb"), 6);
        assertSame(card(game, "Jb"), table(game).pileOfType(3).getCardAt(0));
        assertEquals(3, game.getController().getCounter().getMoves());
    }

    /**
     * Column 0 must still hold one card after both drags. Four stock taps then put Ka, the fourth
     * stock card, on the waste, and from there it is dragged to column 0.
     */
    @Test
    public void onlyAKingTakesAnEmptyColumn() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        PileBase tableau = table(game).pileOfType(3);

        toColumn(app, game, card(game, "Jb"), 5);
        assertEquals(1, tableau.getCards(0).size());
        toColumn(app, game, card(game, "Jd"), 0);
        assertEquals(1, tableau.getCards(0).size());

        for (int i = 0; i < 4; i++) {
            tapStock(app, game);
        }
        toColumn(app, game, card(game, "Ka"), 0);
        assertSame(card(game, "Ka"), tableau.getCardAt(0));
    }

    /**
     * Moving the ace to a foundation gives a score of 15. The drag, the four draws and the king's
     * move then take it to 20.
     */
    @Test
    public void standardScoreCountsFoundationTurnUpAndWaste() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);

        toFoundation(app, game, card(game, "Aa"), 0);
        assertEquals(15, game.getController().getCounter().getScore());
        toColumn(app, game, card(game, "Jb"), 5);
        for (int i = 0; i < 4; i++) {
            tapStock(app, game);
        }
        toColumn(app, game, card(game, "Ka"), 0);
        assertEquals(20, game.getController().getCounter().getScore());
    }

    /**
     * Draw one turns all 24 undealt cards over with 24 taps. The 25th tap recycles them face down
     * into the stock, where Tb, drawn first, ends at index 23, and the score drops from 15 to 0.
     * Undo restores the full waste with Ab, the last card drawn, on top, and the score of 15.
     */
    @Test
    public void recycleTurnsTheWasteOverAndUndoTurnsItBack() throws Exception {
        Launch app = Launch.enter();
        GameApp game = (GameApp) app.game();
        debugLevel(app);
        toFoundation(app, game, card(game, "Aa"), 0);
        for (int i = 0; i < 24; i++) {
            tapStock(app, game);
        }
        PileBase waste = table(game).pileOfType(4);
        assertEquals(24, waste.getCards(0).size());

        tapStock(app, game);
        assertEquals(24, stock(game).size());
        assertSame(card(game, "Tb"), stock(game).get(23));
        assertEquals(0, game.getController().getCounter().getScore());

        toolbar(app, R.id.toolbar_undo);
        assertEquals(24, waste.getCards(0).size());
        assertSame(card(game, "Ab"), waste.getCardAt(0));
        assertEquals(15, game.getController().getCounter().getScore());
    }
}
