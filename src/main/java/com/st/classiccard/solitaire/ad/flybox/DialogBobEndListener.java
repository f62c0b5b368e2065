/*
 * Bob end listener that DialogResultCallback installs after a claimed dialog. Like BobEndListener,
 * it starts flyOutAnim and flyUpAnim together, reaching them through the callback's owner.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * after bob animation end, start fly out animations
 */
class DialogBobEndListener extends AnimatorListenerAdapter {
	final DialogResultCallback	parent;

	DialogBobEndListener(DialogResultCallback dialogResultCallback) {
		parent = dialogResultCallback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		parent.owner.flyOutAnim.start();
		parent.owner.flyUpAnim.start();
	}
}
