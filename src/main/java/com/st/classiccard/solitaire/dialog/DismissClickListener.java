/*
 * Click handler for the button of the ThemeShopDialog unlock prompt; it closes only the prompt and
 * leaves the shop open.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ThemeShopDialog dialog;
    final RewardsDialog rewardsDialog;

    DismissClickListener(ThemeShopDialog shopDialog, RewardsDialog prompt) {
        dialog = shopDialog;
        rewardsDialog = prompt;
    }

    @Override
    public void onClick(View view) {
        rewardsDialog.dismiss();
    }
}
