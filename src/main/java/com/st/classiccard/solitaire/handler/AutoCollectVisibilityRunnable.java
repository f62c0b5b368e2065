/*
 * A posted task shows or hides the wand controller's auto-collect control, and does nothing once
 * the owner's activity is gone.
 */
package com.st.classiccard.solitaire.handler;

class AutoCollectVisibilityRunnable implements Runnable {

    final LauncherProxy owner;
    final boolean enabled;

    AutoCollectVisibilityRunnable(LauncherProxy owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.wandController.setAutoCollectVisible(enabled);
        }
    }
}
