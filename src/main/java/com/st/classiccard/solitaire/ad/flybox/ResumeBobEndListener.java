/*
 * An animator listener that, when the animation it is attached to ends, starts the owner
 * controller's fly-out and fly-up animators at once.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResumeBobEndListener extends AnimatorListenerAdapter {

	final FlyboxAdController	owner;

	ResumeBobEndListener(FlyboxAdController FlyboxAdController) {
		owner = FlyboxAdController;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Continues to the fly-out after a resumed bob ends.
		owner.flyOutAnim.start();
		owner.flyUpAnim.start();
	}
}
