/*
 * Calls into the game: start a round from its Round record, show, hide, a won game, and a
 * point-to-point fly reporting to a FlyCallback.
 */
package com.st.classiccard.core.listener;

import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.game.model.Round;

/**
 * The GameApp's calls into the GameController.
 */
public interface GameListener {
    void startRound(Round state);

    void onShow();

    void onHide();

    void onGameWon();

    void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback);
}
