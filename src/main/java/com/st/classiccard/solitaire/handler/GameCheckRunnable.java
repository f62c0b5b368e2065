package com.st.classiccard.solitaire.handler;

class GameCheckRunnable implements Runnable {

    final LauncherProxy game;

    GameCheckRunnable(LauncherProxy model) {
        this.game = model;
    }

    @Override
    public void run() {
        // The activity check runs when the runnable executes, not when it is posted.
        if (game.isActivityGone()) {
            return;
        }
        game.showDetectedDialog(true);
    }
}
