package com.st.classiccard.solitaire.ad.flybox;

import com.st.classiccard.solitaire.dialog.FlyBoxDialog;

class DialogResultCallback implements FlyBoxDialog.FlyBoxCallback {
	final FlyboxAdController	owner;

	DialogResultCallback(FlyboxAdController flyboxAdController) {
		owner = flyboxAdController;
	}

	@Override
	public void onFlyBoxResult(boolean show) {
		if (show) {
			// claimReward cancels the animators before the listeners are added. The new listeners
			// then serve the next showing, replacing any left on them.
			owner.claimReward();
			owner.dropAnim.removeAllListeners();
			owner.bobAnim.removeAllListeners();
			owner.dropAnim.addListener(new DialogDropEndListener(this));
			owner.bobAnim.addListener(new DialogBobEndListener(this));
			// Cleared so a later resumeAnimations does not restart the old phase.
			owner.dropPlayTime = 0L;
			owner.bobPlayTime = 0L;
			owner.flyPlayTime = 0L;
		}
		else {
			owner.resumeAnimations();
		}
	}
}
