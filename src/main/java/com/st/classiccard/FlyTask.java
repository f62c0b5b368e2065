/*
 * Carries a flight's screen endpoints and callback from the UI thread to the GL thread, where run
 * passes them unchanged to the controller's flyTo.
 */
package com.st.classiccard;

import com.st.classiccard.core.actor.action.FlyCallback;

class FlyTask implements Runnable {
    final GameApp app;
    final int fromX, fromY, toX, toY;
    final FlyCallback callback;

    FlyTask(GameApp app, int fromX, int fromY, int toX, int toY, FlyCallback callback) {
        this.app = app;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.callback = callback;
    }

    @Override
    public void run() {
        app.getController().flyTo(fromX, fromY, toX, toY, callback);
    }
}
