/*
 * The dead-end dialog's replay button handler calls onReplay, logs the choice under the given
 * event id, then dismisses the dialog.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

class ReplayClickListener implements View.OnClickListener {

    final LauncherProxy owner;
    final String eventId;

    ReplayClickListener(LauncherProxy owner, String eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        owner.onReplay();
        SolitaireAnalytics.logMagicButton(eventId, "replay");
        // Dismissing last means onReplay runs while the dead-end dialog is still showing.
        owner.deadEndDialog.dismiss();
    }
}
