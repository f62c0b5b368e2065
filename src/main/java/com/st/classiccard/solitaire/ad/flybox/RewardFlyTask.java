/*
 * Posted one second after the box opens, it fades the box image out and asks the host to fly it,
 * passing a RewardFlyCallback.
 */
package com.st.classiccard.solitaire.ad.flybox;

class RewardFlyTask implements Runnable {
	final FlyboxAdController	owner;

	RewardFlyTask(FlyboxAdController controller) {
		owner = controller;
	}

	@Override
	public void run() {
		if (owner.destroyed) return;
		owner.boxImage.startAnimation(owner.fadeOutAnim);
		owner.host.flyCardTo(owner.boxImage, new RewardFlyCallback(this));
	}
}
