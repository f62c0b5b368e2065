/*
 * Dismisses the open-ad dialog on click, which also removes its ad listener in
 * OpenAdDialog.onDismiss.
 */
package com.st.classiccard.solitaire.ad.openad;

import android.view.View;

class OpenAdCloseClickListener implements View.OnClickListener {

  final OpenAdDialog dialog;

  OpenAdCloseClickListener(OpenAdDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
