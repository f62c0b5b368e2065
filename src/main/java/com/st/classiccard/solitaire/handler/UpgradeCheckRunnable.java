/*
 * Delayed menu-upgrade check for a ToolbarController: it stops if the proxy was released or the
 * activity is gone; otherwise it stores the upgrade on its owner and shows the red dot only when
 * an upgrade exists.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.upgrade.UpgradeManager;

class UpgradeCheckRunnable implements Runnable {

    final ToolbarController owner;

    UpgradeCheckRunnable(ToolbarController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.game == null || owner.game.isActivityGone()) {
            return;
        }
        owner.upgrade = UpgradeManager.getInstance().getMenuUpgrade(owner.game.launcher);
        // A found upgrade also records a menu show and logs a check under its configure id.
        if (owner.upgrade == null) {
            owner.redDot.setVisibility(View.GONE);
        } else {
            owner.redDot.setVisibility(View.VISIBLE);
            DataManager.getInstance().getUpHintData().recordMenuShow();
            SolitaireAnalytics.logCheck(owner.upgrade.getConfigureId(), "menu");
        }
    }
}
