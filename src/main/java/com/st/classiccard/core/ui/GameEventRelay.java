package com.st.classiccard.core.ui;

import com.st.classiccard.GameApp;
import com.st.classiccard.core.bridge.GameListener;
import com.st.classiccard.core.listener.GameEventListener;

/**
 * Passes the round's events to the Android side: the auto-collect offer, the end of the deal
 * (the toolbar, locked while dealing, comes back), the first move, the win and its results.
 */
public class GameEventRelay implements GameEventListener {
    private final GameApp app;
    private final GameListener bridge;

    public GameEventRelay(GameApp app) {
        this.app = app;
        this.bridge = app.getListener();
    }

    /** Shows or hides the auto-collect button. */
    public void setAutoCollectVisible(boolean visible) {
        bridge.refreshUi(visible);
    }

    /** The stock is empty: the recycle card is live again. */
    public void refresh() {
        app.getController().getCardTable().setHandEnabled(true);
    }

    /** End of the win sequence: the complete dialog with the round's results. */
    public void setState(int moves, long elapsed, int score) {
        bridge.onStatUpdate(moves, elapsed, score);
    }

    @Override
    public void onStockEmpty() {
        refresh();
    }

    @Override
    public void showHint(boolean show) {
        if (show) {
            app.getController().getHintHelper().showHint();
        }
    }

    @Override
    public void onFirstMove() {
        bridge.onPlay();
    }

    @Override
    public void onDealt() {
        app.getController().markReady();
        bridge.setToolbarEnabled(true);
        bridge.onFirstDeal();
    }

    @Override
    public void onWin() {
        bridge.onScoreUpdate();
    }
}
