/*
 * Decides whether the review dialog may appear and shows it when allowed, returning true only in
 * that case. The checks run in this order, and the first failure returns false: network, already
 * reviewed, A/B config bean present, hours since install, hours since the last show, show count,
 * and play length. The A/B bean supplies every threshold. When the bean is missing, a config
 * request is fired, so a later call may pass.
 */
package com.st.classiccard.solitaire.gpreviews

import android.app.Activity
import android.content.DialogInterface
import com.snail.utilsdk.LogUtils
import com.snail.utilsdk.NetworkUtils
import com.st.abtest.AbTestManager
import com.st.classiccard.solitaire.data.DataManager

class GpReviewDialogHelper {

    companion object {


        @JvmStatic
        fun show(activity: Activity, listener: DialogInterface.OnDismissListener?): Boolean {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                LogUtils.d("GpReview", "no net")
                return false
            }

            val reviewsManager = DataManager.getInstance().gpReviewsManager


            if (reviewsManager.hasReviewed()) {
                LogUtils.d("GpReview", "has Reviewed")
                return false
            }
            var bean: GpReviewsBean? = null
            // Id 14 matches the bean's own `abTestId`.
            bean = AbTestManager.getInstance().getConfigBean(14, GpReviewsBean::class.java)
            if (bean == null) {
                LogUtils.d("GpReview", "AB GpBean = null")
                AbTestManager.getInstance().requestConfig(14)
                return false
            }
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
            if (info != null) {
                //installTime
                val firstInstallTime = info.firstInstallTime
                val now = System.currentTimeMillis()

                // Hours become milliseconds; for example, a `rateTime` of 24 needs 86,400,000 ms.
                // The absolute value also counts a clock set earlier than the install time.
                if (Math.abs(now - firstInstallTime) < bean.rateTime * 60 * 60 * 1000L) {
                    LogUtils.d("GpReview", "Length of installation is not enough " + bean.rateTime)
                    return false
                }
                val lastShowTime = reviewsManager.lastShowTime
                // This uses the same hour conversion with `rateAgain`, measured from the time the
                // manager last recorded a show.
                if (Math.abs(now - lastShowTime) < bean.rateAgain * 60 * 60 * 1000L) {
                    LogUtils.d("GpReview", "last show  is not enough " + bean.rateAgain)
                    return false
                }
                //showTimes
                if (reviewsManager.showTimes >= bean.rateTop) {
                    LogUtils.d("GpReview", "showTimes [" + reviewsManager.showTimes + "] is over  " + bean.rateTop)
                    return false
                }
                val gameTimerManager = DataManager.getInstance().gameTimerManager
                // The steps run left to right on the value: a total of 48 becomes 48 / 24 = 2,
                // then 2 × 3,600,000 = 7,200,000.
                val gamePlayLength = gameTimerManager.totalPlayTime / 24 * 3600000
                if (gamePlayLength - bean.rateLong < 0) {
                    LogUtils.d("GpReview", "Play game length is no enough [${bean.rateLong}]")
                    return false
                }
                val dialog = GpReviewDialog(activity)
                // The listener fires on every close path, including the timed auto-dismiss.
                dialog.setOnDismissListener(listener)
                dialog.setBean(bean)
                dialog.show()
                return true
            }
            return false
        }
    }
}
