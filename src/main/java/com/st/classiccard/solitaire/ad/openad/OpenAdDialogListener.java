/*
 * Dismisses the dialog when its ad is closed; the dismissal then removes this listener through
 * OpenAdDialog.onDismiss.
 */
package com.st.classiccard.solitaire.ad.openad;

import com.st.ad.adSdk.content.AdContent;
import com.st.ad.adSdk.listener.AdListenerAdapter;

class OpenAdDialogListener extends AdListenerAdapter {

  final OpenAdDialog dialog;

  OpenAdDialogListener(OpenAdDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAdClosed(com.st.ad.adSdk.config.AdConfig config, AdContent ad) {
    dialog.dismiss();
  }
}
