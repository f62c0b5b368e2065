/*
 * Connects the loading dialog opened by FlyBoxDialog to its ad controller: each readiness check
 * tries to show the reward ad, and the final outcome is logged, with a toast when loading
 * completed but no ad could be shown.
 */
package com.st.classiccard.solitaire.dialog;

import android.widget.Toast;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

class VideoLoadListener
    implements LoadingDialog.AdLoadListener {
    final FlyBoxDialog dialog;

    VideoLoadListener(FlyBoxDialog flyBoxDialog) {
        dialog = flyBoxDialog;
    }

    @Override
    public boolean isReady() {
        boolean ready = false;
        // The dialog clears adManager when dismissed, so a check after that reports not ready.
        if (dialog.adManager == null) {
            ready = false;
        } else {
            ready = dialog.adManager.hideAndShowRewardAd();
        }
        return ready;
    }

    @Override
    public void onFinished(boolean complete, boolean ready) {
        if (complete) {
            if (ready) {
                SolitaireAnalytics.logRaw("flybox_load_success");
            } else {
                Toast.makeText(dialog.activity, R.string.video_faild, Toast.LENGTH_LONG).show();
                SolitaireAnalytics.logRaw("flybox_load_fail");
            }
        } else {
            SolitaireAnalytics.logRaw("flybox_load_fail");
        }
    }
}
