/*
 * Drop end listener that DialogResultCallback puts in place of the earlier ones. When dropAnim
 * ends, or is cancelled, it starts bobAnim to carry on the box's path.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * after drop animation end, play bob animation
 */
class DialogDropEndListener extends AnimatorListenerAdapter {
	final DialogResultCallback	parent;

	DialogDropEndListener(DialogResultCallback dialogResultCallback) {
		parent = dialogResultCallback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		parent.owner.bobAnim.start();
	}
}
