// Stand-in for the maker's ad SDK: a dialog an ad shows in (AdManager.showAd / showWithDialog). Dismissed, it
// releases its ad.
package com.st.ad.adSdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.st.ad.adSdk.content.AdContent;

public class AdDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected final Context context;
    private AdContent ad;

    public AdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setOnDismissListener(this);
    }

    public void showAd(AdContent ad, int slot) {
        this.ad = ad;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ad != null) {
            ad.release();
            ad = null;
        }
    }
}
