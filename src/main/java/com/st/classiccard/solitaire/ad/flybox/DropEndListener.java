/*
 * First link of the animation chain, added in initAnimators: when dropAnim ends it starts bobAnim.
 * pauseAnimations removes it so that a pause does not move on to the next stage.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * when drop animation end, start bob animation
 */
class DropEndListener extends AnimatorListenerAdapter {

	final FlyboxAdController	owner;

	DropEndListener(FlyboxAdController FlyboxAdController) {
		owner = FlyboxAdController;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.bobAnim.start();
	}
}
