/*
 * Starts the bottom banner when the main handler runs it after the banner's initial delay.
 */
package com.st.classiccard.solitaire.handler;

class BannerShowTask implements Runnable {

    final LauncherProxy owner;

    BannerShowTask(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adBanner.start();
    }
}
