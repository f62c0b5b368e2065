/*
 * Packs one Navigator or toolbar call as a code from 1 to 7, plus a round that only SHOW carries,
 * so it can be posted to the GL thread, where run hands both to GameApp.run.
 */
package com.st.classiccard;

import com.st.classiccard.game.model.Round;

/**
 * A Navigator call handed from the UI thread to the GL thread.
 */
class NavigatorTask implements Runnable {
    static final int SHOW = 1;
    static final int GAME_WON = 2;
    static final int EXIT = 3;
    static final int ENTER = 4;
    static final int HINT = 5;
    static final int UNDO = 6;
    static final int COLLECT = 7;

    final GameApp app;
    final int call;
    final Round round;

    NavigatorTask(GameApp app, int call, Round round) {
        this.app = app;
        this.call = call;
        this.round = round;
    }

    @Override
    public void run() {
        app.run(call, round);
    }
}
