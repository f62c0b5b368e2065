/*
 * start posts this with the configured load delay; when run, it calls BottomAdController.loadAd.
 */
package com.st.classiccard.solitaire.ad.bottom;

class LoadAdRunnable implements Runnable {

    final BottomAdController controller;

    LoadAdRunnable(BottomAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadAd();
    }

}
