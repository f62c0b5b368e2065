/*
 * Cleans up after the claimed box fades. It clears the box image, then stops and drops the open
 * frame animation; destroy() may already have nulled that, so it is checked first.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.view.animation.Animation;

import com.st.classiccard.solitaire.anim.AnimationListenerAdapter;

class FadeEndListener extends AnimationListenerAdapter {
	final FlyboxAdController	owner;

	FadeEndListener(FlyboxAdController flyboxAdController) {
		owner = flyboxAdController;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.boxImage.setImageDrawable(null);
		if (owner.openAnim != null) {
			owner.openAnim.stop();
			owner.openAnim = null;
		}
	}
}
