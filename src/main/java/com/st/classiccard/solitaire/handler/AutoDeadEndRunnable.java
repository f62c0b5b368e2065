/*
 * Posted task that opens the dead-end dialog in its automatic form, unless the activity is already
 * gone.
 */
package com.st.classiccard.solitaire.handler;

class AutoDeadEndRunnable implements Runnable {

    final LauncherProxy game;

    AutoDeadEndRunnable(LauncherProxy game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (game.isActivityGone()) {
            return;
        }
        game.showDetectedDialog(true);
    }
}
