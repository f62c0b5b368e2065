package com.st.classiccard.core.bridge;

/**
 * Game to Android bridge. Called from the GL thread; the implementer hops to the UI thread.
 */
public interface GameListener {
    void onStatUpdate(int moves, long elapsed, int score);

    void onGameLoaded();

    void setToolbarEnabled(boolean enabled);

    void onBack();

    void onPlay();

    void onFirstDeal();

    Object getSetting(String key);

    void refreshUi(boolean gameOver);

    void onDeadEnd();

    void onNoHint();

    void onIndexedEvent(int event);

    String getStatusLabel(int field);

    void onScoreUpdate();
}
