package com.st.classiccard.solitaire.handler;

class DeadEndDialogRunnable implements Runnable {

    final LauncherProxy game;
    final int index;

    /**
     * The index is fixed when the runnable is created; a non-zero index opens the dead-end dialog
     * as an automatic one.
     */
    DeadEndDialogRunnable(LauncherProxy game, int index) {
        this.game = game;
        this.index = index;
    }

    @Override
    public void run() {
        game.showDetectedDialog(index != 0);
    }
}
