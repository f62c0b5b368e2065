package com.st.classiccard.core.api;

import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.game.model.Round;

/**
 * The Android side's handle on the game. Calls come from the UI thread.
 */
public interface Navigator {
    void show(Round round);

    void startGame(Round round);

    void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback);

    void onGameWon();

    void exit();

    void onEnter();
}
