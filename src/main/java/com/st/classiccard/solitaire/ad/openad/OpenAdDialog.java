/*
 * Shows a non-full-screen open ad in an immersive dialog. showAd binds the ad into a container
 * with the given padding and adds an OpenAdDialogListener on the ad's slot, so closing the ad
 * dismisses the dialog. onDismiss then removes that listener using the saved slot.
 */
package com.st.classiccard.solitaire.ad.openad;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.funcard.klondike.solitaire.R;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.content.AdContent;
import com.st.ad.adSdk.view.AdDialog;
import com.st.ad.adSdk.view.CombinationAdLayout;
import com.st.classiccard.solitaire.util.WindowUtils;

public class OpenAdDialog extends AdDialog {

  private com.st.ad.adSdk.listener.AdListenerAdapter adListener;
  private int adSlot;
  private int paddingX;
  private int paddingY;

  public OpenAdDialog(Context context, int paddingX, int paddingY) {
    super(context, R.style.Dialog_Anamorphism);
    // Immersive mode is set on creation and re-applied by OpenAdVisibilityListener whenever the
    // system UI visibility changes.
    WindowUtils.setImmersive(getWindow());
    this.paddingX = paddingX;
    this.paddingY = paddingY;
  }

  @Override
  public void showAd(AdContent ad, int adSlot) {
    super.showAd(ad, adSlot);
    // Kept so onDismiss can remove the listener from the same slot.
    this.adSlot = adSlot;
    adListener = new OpenAdDialogListener(this);
    AdManager.getInstance().addListener(adSlot, adListener);

    ViewGroup parent = (ViewGroup) LayoutInflater
        .from(context).inflate(R.layout.ad_parent_layout, null);
    setContentView(parent);

    CombinationAdLayout root = (CombinationAdLayout) LayoutInflater.from(
        getContext()).inflate(R.layout.open_ad_layout, parent,
        false);

    root.bindAd(ad,R.drawable.img_native_banner_bg,
        (ViewGroup) parent.findViewById(com.google.android.gms.R.id.ad_container),paddingX,paddingY);

    final View close = findViewById(R.id.ad_open_close);
    // The close button is optional in the layout; without it the dialog still closes when the ad
    // is closed.
    if (close != null) {
      close.setOnClickListener(new OpenAdCloseClickListener(this));
    }

    parent.setOnSystemUiVisibilityChangeListener(new OpenAdVisibilityListener(this));
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    AdManager.getInstance().removeListener(adSlot, adListener);
  }
}
