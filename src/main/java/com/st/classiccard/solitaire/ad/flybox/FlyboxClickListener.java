package com.st.classiccard.solitaire.ad.flybox;

import android.view.View;

import com.snail.utilsdk.AppUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.SpHelper;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.pay.PaidState;

import java.util.Random;

/**
 * fly box click to get reward
 */
class FlyboxClickListener implements View.OnClickListener {
	final FlyboxAdController	owner;

	FlyboxClickListener(FlyboxAdController FlyboxAdController) {
		owner = FlyboxAdController;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.isFinishing()) {
			// 界面关闭，不能打开弹窗
			return;
		}
		SolitaireAnalytics.logRaw("flybox_click");
		// A stored flag, true until the first click, makes the very first click reward with no
		// dialog.
		if (SpHelper.getInstance(MainApp.getAppContext()).getBoolean("key_fly_get_reward", true)) {
			SpHelper.getInstance(MainApp.getAppContext()).putBoolean("key_fly_get_reward", false);
			// first click, get reward directly
			owner.claimReward();
			return;
		}
		// paid, no ad
		if (PaidState.getInstance().isPaid()) {
			owner.claimReward();
			return;
		}
		if (AppUtil.isLimited(owner.activity)) {
			// random to show ad
			if (owner.forceShow) {
				// was forced to show ad
				if (LogUtil.isDebug()) {
					LogUtil.d("FlyboxAdController", "直接展示广告，不随机");
				}
				owner.pauseAnimations();
				owner.showRewardDialog();
				return;
			}
			// click rate and [1 - 100] compared, if rate is not smaller, to show ad
			int rate = owner.config.adClickRate;
			if (rate > 100) {
				rate = 100;
			}
			else if (rate < 0) {
				rate = 0;
			}
			// rand falls in 1..100. The dialog shows when rand <= rate, so rate 30 gives a 30%
			// chance, 0 never shows it and 100 always does.
			Integer rand = new Random().nextInt(100) + 1;
			if (LogUtil.isDebug())
				LogUtil.d("FlyboxAdController", "rate==" + rate + "-rand==" + rand);
			if (rand > rate) {
				// get reward directly
				owner.claimReward();
			}
			else {
				// force show ad
				owner.forceShow = true;
				owner.pauseAnimations();
				owner.showRewardDialog();
			}
		}
		else {
			// The box freezes while the dialog is open and resumes if it is declined.
			owner.pauseAnimations();
			// show reward dialog
			owner.showRewardDialog();
		}
	}
}
