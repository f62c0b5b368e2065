/*
 * Bridges one store item to the loading dialog: it asks the store's ad manager to show that item's
 * rewarded ad, then logs how loading ended.
 */
package com.st.classiccard.solitaire.dialog;

import android.widget.Toast;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

class AdLoadCallback implements LoadingDialog.AdLoadListener {
    final MagicStoreDialog dialog;
    final MagicStoreDialog.StoreItem item;

    AdLoadCallback(MagicStoreDialog dialog, MagicStoreDialog.StoreItem item) {
        this.dialog = dialog;
        this.item  = item;
    }

    @Override
    public boolean isReady() {
        // 万一广告准备好了，则可以直接调用
        return dialog.adManager == null ? false : dialog.adManager.showRewardAd(item);
    }

    @Override
    public void onFinished(boolean finished, boolean isReady) {
        // Only a finished load that was not ready warns the user; an unfinished one is only
        // logged.
        if (finished) {
            if (isReady) {
                SolitaireAnalytics.logRaw("solitaire_magicuse_ad_load_success");
            } else {
                SolitaireAnalytics.logEvent("solitaire_magicuse_ad_load_faild");
                Toast.makeText(dialog.getContext(), R.string.video_faild, Toast.LENGTH_LONG).show();
            }
        } else {
            SolitaireAnalytics.logRaw("solitaire_magicuse_ad_load_faild");
        }
    }
}
