/*
 * Chains the last stage of the box's path. When bobAnim ends, even by cancel, the controller's
 * flyOutAnim and flyUpAnim start together and move the box left and upward.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * when bob ani end,start fly ani
 */
class BobEndListener extends AnimatorListenerAdapter {

	/** 飞盒的主控制器 */
	final FlyboxAdController	owner;

	BobEndListener(FlyboxAdController FlyboxAdController) {
		owner = FlyboxAdController;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		/** 开启飞盒动画 */
		owner.flyOutAnim.start();
		owner.flyUpAnim.start();
	}
}
