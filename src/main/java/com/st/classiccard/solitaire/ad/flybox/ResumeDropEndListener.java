/*
 * resumeAnimations adds this in place of the DropEndListener that pauseAnimations removed, so a
 * drop resumed midway still hands over to bobAnim.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResumeDropEndListener extends AnimatorListenerAdapter {
	final FlyboxAdController	owner;

	ResumeDropEndListener(FlyboxAdController FlyboxAdController) {
		owner = FlyboxAdController;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.bobAnim.start();
	}
}
