package com.st.classiccard.solitaire.handler;

class PassiveDeadEndRunnable implements Runnable {

    final LauncherProxy game;

    PassiveDeadEndRunnable(LauncherProxy model) {
        this.game = model;
    }

    @Override
    public void run() {
        // The hint found no move: the dead-end dialog opens as a passive one.
        game.showDetectedDialog(false);
    }
}
