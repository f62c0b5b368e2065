package com.st.classiccard.core.listener;

/**
 * Events of a round that leave the table: stock emptied, hint, first move, deal finished, win.
 */
public interface GameEventListener {
    void onStockEmpty();

    void showHint(boolean show);

    void onFirstMove();

    void onDealt();

    void onWin();
}
