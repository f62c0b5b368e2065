package com.st.classiccard.solitaire.handler;

class InterstitialStartRunnable implements Runnable {

    final LauncherProxy owner;

    InterstitialStartRunnable(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs with no activity check, so adInterstitial must still exist.
        owner.adInterstitial.start();
    }
}
