package com.st.classiccard.solitaire.handler;

class IndexedCallbackRunnable implements Runnable {

    final LauncherProxy game;
    final int index;

    /**
     * The index is fixed when the runnable is created and passed unchanged to the listener.
     */
    IndexedCallbackRunnable(LauncherProxy model, int index) {
        this.game = model;
        this.index = index;
    }

    @Override
    public void run() {
        if (game.listener != null) {
            game.listener.onCallback(index);
        }
    }
}
