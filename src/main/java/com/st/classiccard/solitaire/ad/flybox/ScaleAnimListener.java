/*
 * Listens to the button pulse. The button is enabled when the pulse starts, and DataManager adds
 * one wand each time the pulse ends.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.st.classiccard.solitaire.data.DataManager;

class ScaleAnimListener extends AnimatorListenerAdapter {
	final FlyboxAdController	owner;

	ScaleAnimListener(FlyboxAdController flyboxAdController) {
		owner = flyboxAdController;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.button.setEnabled(true);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		DataManager.getInstance().addWands(1);
	}
}
