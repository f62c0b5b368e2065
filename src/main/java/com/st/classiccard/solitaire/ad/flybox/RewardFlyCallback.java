/*
 * Receives the host's fly callback for the reward flight and, unless the controller is destroyed,
 * queues ButtonScaleTask through host.runOnUi.
 */
package com.st.classiccard.solitaire.ad.flybox;

import com.st.classiccard.core.actor.action.FlyCallback;

class RewardFlyCallback implements FlyCallback {
	final RewardFlyTask	parent;

	RewardFlyCallback(RewardFlyTask task) {
		parent = task;
	}

	@Override
	public void onAdReady() {
		if (!parent.owner.destroyed) {
			parent.owner.host.runOnUi(new ButtonScaleTask(this));
		}
	}
}
