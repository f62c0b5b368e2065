/*
 * Plays the deal sound through the app's sound manager when run as an action step.
 */
package com.st.classiccard.solitaire2;

import com.st.classiccard.GameApp;

class DealSoundTask implements Runnable {
    final GameApp app;

    DealSoundTask(GameApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.getSoundManager().playDeal();
    }
}
