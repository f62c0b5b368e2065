package com.st.classiccard.core.listener;

import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.game.model.Card;

/**
 * The GameApp's calls into the GameController.
 */
public interface GameListener {
    void startRound(Card state);

    void onShow();

    void onHide();

    void onGameWon();

    void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback);
}
