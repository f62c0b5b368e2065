package com.st.classiccard.solitaire.handler;

class AutoDeadEndRunnable implements Runnable {

    final LauncherProxy game;

    AutoDeadEndRunnable(LauncherProxy model) {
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
