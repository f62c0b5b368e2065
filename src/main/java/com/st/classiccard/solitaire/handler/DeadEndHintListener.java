/*
 * A checkbox click handler saves the inverse of the box's checked state under
 * key_setting_deadend_hint and logs that value.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;
import android.widget.CheckBox;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

class DeadEndHintListener implements View.OnClickListener {

    final LauncherProxy owner;

    DeadEndHintListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A checked box stores false and an unchecked box stores true.
        final boolean isOff = !((CheckBox) v).isChecked();
        owner.getGameModel().getSettings().put("key_setting_deadend_hint", isOff);
        SolitaireAnalytics.logDeadEnd("show", isOff);
    }
}
