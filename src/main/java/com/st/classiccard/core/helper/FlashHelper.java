/*
 * Shows a short flash at a point with one reused actor, which is created on first use and sized
 * like a foundation card. Each call restarts it: it stays hidden through the delay, fades in over
 * 0.1 s and then fades out over 0.3 s.
 */
package com.st.classiccard.core.helper;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.core.GameController;

/**
 * The flash where a card reaches a foundation.
 */
public class FlashHelper {
    private final GameController game;
    private CardActor flash;

    public FlashHelper(GameController game) {
        this.game = game;
    }

    public void flashAt(float x, float y) {
        flashAt(x, y, 0);
    }

    /** The flash starts after the delay in milliseconds. */
    public void flashAt(float x, float y, int delay) {
        if (flash == null) {
            flash = new CardActor(game.getThemeManager().getHintHighlightRegion());
            flash.setTouchable(Touchable.disabled);
            flash.setSize(game.getCardTable().pileOfType(2).getCardWidth(), game.getCardTable().pileOfType(2).getCardHeight());
            game.addToStage(flash);
        }
        // Clearing the actions ends a flash still in progress, so the new one starts over at the
        // new point.
        flash.clearActions();
        flash.setPosition(x, y);
        flash.toFront();
        flash.getColor().a = 0f;
        // The delay is in milliseconds and is turned into seconds here; for example, 250 becomes
        // 0.25 s.
        flash.addAction(Actions.sequence(Actions.delay(delay / 1000f), Actions.alpha(1f, 0.1f), Actions.fadeOut(0.3f)));
    }
}
