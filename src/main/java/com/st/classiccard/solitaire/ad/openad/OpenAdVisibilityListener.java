/*
 * Re-applies immersive mode to the dialog's window whenever the system UI visibility changes,
 * returning it to the state set in the dialog's constructor.
 */
package com.st.classiccard.solitaire.ad.openad;

import android.view.View;

import com.st.classiccard.solitaire.util.WindowUtils;

class OpenAdVisibilityListener implements View.OnSystemUiVisibilityChangeListener{

  final OpenAdDialog dialog;

  OpenAdVisibilityListener(OpenAdDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    WindowUtils.setImmersive(dialog.getWindow());
  }
}
