package com.st.classiccard.solitaire.ad.flybox;

import com.snail.utilsdk.AppUtil;

/**
 * the delay show the fly box
 */
class DelayedShowTask implements Runnable {
	/**
	 * Skipped while AppUtil.isLimited reports true for the activity.
	 */
	final FlyboxAdController	owner;

	/**
	 * init the delay task
	 */
	DelayedShowTask(FlyboxAdController controller) {
		owner = controller;
	}

	@Override
	public void run() {
		if (!AppUtil.isLimited(owner.activity)) {
			owner.show();
		}
	}
}
