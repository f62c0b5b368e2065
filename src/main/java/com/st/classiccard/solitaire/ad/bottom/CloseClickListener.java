/*
 * Sends a tap on the bottom ad's close button to BottomAdController.hideAd, which removes the ad
 * and stops all further refreshes.
 */
package com.st.classiccard.solitaire.ad.bottom;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BottomAdController controller;

    CloseClickListener(BottomAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hideAd();
    }
}
