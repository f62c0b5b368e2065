package com.st.classiccard.core.listener;

import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.game.model.Card;

/**
 * The GameApp's calls into the GameController.
 */
public interface GameListener {
    void onMoveDone(Card state);

    void onShow();

    void onHide();

    void onUndo();

    void tryStartDrag(int fromX, int fromY, int toX, int toY, FlyCallback callback);
}
