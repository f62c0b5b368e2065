/*
 * Handles a tap on the magic button and always logs it first. When the wand manager is empty it
 * opens the magic store. Otherwise it calls checkMagicTap and closes the dead-end dialog.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;

class MagicClickListener implements View.OnClickListener {

    final MagicButtonBinder binder;

    MagicClickListener(MagicButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        SolitaireAnalytics.logMagicButton(binder.eventId, "magic");
        if (binder.owner.gameManager.getWandManager().isEmpty()) {
            // This store path leaves the dead-end dialog open underneath.
            new MagicStoreDialog(binder.owner.launcher, binder.owner, binder.owner.adMagic, binder.eventId)
                    .show();
        } else {
            binder.owner.checkMagicTap();
            binder.owner.deadEndDialog.dismiss();
        }
    }
}
