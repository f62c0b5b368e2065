/*
 * Started from RewardFlyCallback, it plays the button's scale pulse unless destroy() has run
 * since.
 */
package com.st.classiccard.solitaire.ad.flybox;

class ButtonScaleTask implements Runnable {
	final RewardFlyCallback	parent;

	ButtonScaleTask(RewardFlyCallback callback) {
		parent = callback;
	}

	@Override
	public void run() {
		if (!parent.parent.owner.destroyed) {
			parent.parent.owner.scaleSet.start();
		}
	}
}
