package com.st.classiccard.solitaire.handler;

class CallbackRunnable implements Runnable {

    final LauncherProxy game;

    CallbackRunnable(LauncherProxy model) {
        this.game = model;
    }

    @Override
    public void run() {
        // The listener is read when the runnable executes, so a listener cleared after posting is
        // skipped.
        if (game.listener != null) {
            game.listener.onCallback();
        }
    }
}
