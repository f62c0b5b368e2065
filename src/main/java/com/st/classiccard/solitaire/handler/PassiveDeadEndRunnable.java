package com.st.classiccard.solitaire.handler;

class PassiveDeadEndRunnable implements Runnable {

    final LauncherProxy game;

    PassiveDeadEndRunnable(LauncherProxy game) {
        this.game = game;
    }

    @Override
    public void run() {
        // The hint found no move: the dead-end dialog opens as a passive one.
        game.showDetectedDialog(false);
    }
}
