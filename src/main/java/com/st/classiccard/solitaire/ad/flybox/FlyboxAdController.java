/*
 * Runs a floating reward box. Five seconds after construction, or when the configured ad event
 * arrives, show() slides the box in during a drop, and end listeners then chain it into a bob and
 * a flight up and left. A click either claims the reward at once or pauses the running stage and
 * opens FlyBoxDialog, whose answer resumes that stage from saved play times or claims. Claiming
 * hides the box and plays the open frames; a second later the image fades, the host flies it, and
 * the button then pulses. Package fields let the helper classes drive these animators, and
 * register() and destroy() bracket the event subscriptions.
 */
package com.st.classiccard.solitaire.ad.flybox;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.snail.utilsdk.LogUtil;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdEventManager;
import com.st.ad.adSdk.listener.BaseAdListener;
import com.st.ad.adSdk.loader.AdLoader;
import com.st.ad.adSdk.loader.AdLoaderImpl;
import com.st.ad.adSdk.loader.AdLoaderProxy;
import com.st.ad.adSdk.loader.AdProvider;
import com.st.ad.adSdk.model.AdContent;
import com.st.ad.adSdk.request.AdRequestInfo;
import com.st.adsdk.reward.RewardInfo;
import com.st.classiccard.solitaire.ad.AdController;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;
import com.st.classiccard.solitaire.ad.magic.MagicAdController;
import com.st.classiccard.solitaire.anim.DampedCosineEvaluator;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.FlyBoxDialog;
import com.st.classiccard.solitaire.handler.LauncherProxy;

public class FlyboxAdController extends BaseAdListener {
	private View flyboxView;
	/**
	 * show() sets this and does nothing while it is true, so the box appears once until
	 * setShown(false) clears it.
	 */
	private boolean shown;
	private AdLoader adLoader;
	private MagicAdController magicAdController;
	private RewardCallback rewardCallback;

	LauncherProxy host;
	Activity activity;
	ObjectAnimator dropAnim;
	ObjectAnimator bobAnim;
	ObjectAnimator flyOutAnim;
	ObjectAnimator flyUpAnim;
	View button;
	ClientABInfoBean config;
	/**
	 * The click listener sets this when its random roll picks the ad, so later clicks skip the
	 * roll; show() clears it.
	 */
	boolean forceShow;
	/**
	 * The delayed reward-flight tasks check this; destroy() sets it and register() clears it.
	 */
	boolean destroyed;
	ImageView boxImage;
	AlphaAnimation fadeOutAnim;
	private ObjectAnimator moveInAnim;
	AnimatorSet scaleSet;
	AnimationDrawable openAnim;
	/**
	 * pauseAnimations saves these play positions. resumeAnimations restores the first non-zero
	 * one, in drop, bob, fly order, and zeroes it; zero means there is nothing to resume.
	 */
	long dropPlayTime;
	long bobPlayTime;
	long flyPlayTime;

	public FlyboxAdController(LauncherProxy proxy, View flyboxView, View button, ImageView boxImage, MagicAdController magicAdController) {
		host = proxy;
		activity = proxy.getActivity();
		this.flyboxView = flyboxView;
		this.button = button;
		this.boxImage = boxImage;
		this.magicAdController = magicAdController;
		loadConfig();
		initAnimators();
		initClickListener();
		// First show attempt comes five seconds after construction; DelayedShowTask skips it when
		// AppUtil.isLimited is true.
		flyboxView.postDelayed(new DelayedShowTask(this), 5000L);
	}

	// 创建动画实例
	private void initAnimators() {
		// Slides from 200 to -440 px alongside the drop; flyOutAnim later starts from -440, so the
		// box carries on from here.
		moveInAnim = ObjectAnimator.ofFloat(flyboxView, "translationX", 200f, -440f);
		moveInAnim.setDuration(4000L);
		moveInAnim.setInterpolator(new DecelerateInterpolator());
		// The drop targets -71, which is bobAnim's first value, so the hand-over to the bob does
		// not jump.
		dropAnim = ObjectAnimator.ofObject(flyboxView, "translationY", new DampedCosineEvaluator(8f, 20f), 1f, -71f);
		dropAnim.setInterpolator(new LinearInterpolator());
		dropAnim.setDuration(4000L);
		dropAnim.addListener(new DropEndListener(this));
		// Swings between -71 and 0, touching 0 three times and ending there, which is where
		// flyUpAnim begins.
		bobAnim = ObjectAnimator.ofFloat(flyboxView, "translationY", -71f, -54f, -18f, 0f, -18f, -54f, -71f, -54f, -18f, 0f, -18f, -54f, -71f, -54f, -18f, 0f);
		bobAnim.setInterpolator(new LinearInterpolator());
		bobAnim.setDuration(5000L);
		bobAnim.addListener(new BobEndListener(this));
		flyOutAnim = ObjectAnimator.ofFloat(flyboxView, "translationX", -440f, -1080f);
		flyOutAnim.setInterpolator(new AccelerateInterpolator());
		flyOutAnim.setDuration(2000L);
		flyUpAnim = ObjectAnimator.ofFloat(flyboxView, "translationY", 0f, -171f);
		flyUpAnim.setDuration(2000L);
		flyUpAnim.setInterpolator(new AccelerateInterpolator());
		scaleSet = new AnimatorSet();
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(button, "scaleX", 1f, 1.2f, .7f, 1.2f, 1f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(button, "scaleY", 1f, 1.2f, .7f, 1.2f, 1f);
		scaleSet.setDuration(1500L);
		scaleSet.play(animatorX).with(animatorY);
		scaleSet.addListener(new ScaleAnimListener(this));

		// Started by RewardFlyTask on the opened box image; FadeEndListener then clears the image.
		fadeOutAnim = new AlphaAnimation(1.f, 0.f);
		fadeOutAnim.setDuration(1000L);
		fadeOutAnim.setFillAfter(true);
		fadeOutAnim.setAnimationListener(new FadeEndListener(this));
	}

	private void initClickListener() {
		flyboxView.setOnClickListener(new FlyboxClickListener(this));
	}

	final void claimReward() {
		hide();
		startBoxOpenAnim();
	}

	final void showRewardDialog() {
		FlyBoxDialog dialog = new FlyBoxDialog(activity, this, new DialogResultCallback(this));
		dialog.show();
	}

	/**
	 * Loads config 7 from AbTestManager, or its default if none comes back. intervalMinutes is
	 * turned into milliseconds, so 30 becomes 1,800,000 ms.
	 */
	private void loadConfig() {
		config = AbTestManager.getInstance().getConfig(7, ClientABInfoBean.class);
		if (config == null) {
			config = ClientABInfoBean.createDefault(7);
		}
		AdRequestInfo requestInfo = new AdRequestInfo(1009, config.adId).setAdCount(config.adCount).setInterval(config.intervalMinutes * 60000L);
		// The constructor and every show() call this, so the loader is built once and after that
		// only its request info is refreshed.
		if (adLoader == null) {
			// new adLoader
			AdProvider adProvider = new AdProvider();
			AdLoaderProxy adLoaderProxy = new AdLoaderProxy(adProvider, requestInfo, true);
			adLoader = new AdLoaderImpl(adLoaderProxy, requestInfo);
		}
		else {
			// update adLoader requestInfo
			adLoader.setRequestInfo(requestInfo);
		}
	}

	public void show() {
		// Never runs while the box is already visible or still marked shown.
		if (!shown && flyboxView.getVisibility() != View.VISIBLE) {
			loadConfig();
			if (adLoader == null || adLoader.isAvailable()) {
				if (adLoader != null) {
					adLoader.load();
				}
				SolitaireAnalytics.logRaw("flybox_show");
				shown = true;
				forceShow = false;
				flyboxView.setVisibility(View.VISIBLE);
				boxImage.setVisibility(View.GONE);
				moveInAnim.start();
				// DropEndListener chains the bob and then the flight, so starting these two drives
				// the whole path.
				dropAnim.start();
			}
		}
	}

	/**
	 * Handles only the first running stage. Listeners are removed before cancel because cancel
	 * still fires onAnimationEnd, which would start the next stage.
	 */
	final void pauseAnimations() {
		// pause animations
		if (dropAnim.isRunning()) {
			dropPlayTime = dropAnim.getCurrentPlayTime();
			dropAnim.removeAllListeners();
			dropAnim.cancel();
			moveInAnim.cancel();
		}
		else if (bobAnim.isRunning()) {
			bobPlayTime = bobAnim.getCurrentPlayTime();
			bobAnim.removeAllListeners();
			bobAnim.cancel();
		}
		else if (flyOutAnim.isRunning()) {
			flyPlayTime = flyOutAnim.getCurrentPlayTime();
			flyOutAnim.cancel();
			flyUpAnim.cancel();
		}
	}

	/**
	 * Restarts and seeks the saved stage, adding resume listeners in place of those the pause
	 * removed. Both fly animators last 2 s, so one saved time serves both. If every time is zero,
	 * only the visibility changes.
	 */
	final void resumeAnimations() {
		flyboxView.setVisibility(View.VISIBLE);
		if (dropPlayTime != 0L) {
			moveInAnim.start();
			moveInAnim.setCurrentPlayTime(dropPlayTime);
			dropAnim.addListener(new ResumeDropEndListener(this));
			dropAnim.start();
			dropAnim.setCurrentPlayTime(dropPlayTime);
			dropPlayTime = 0L;
		}
		else if (bobPlayTime != 0L) {
			bobAnim.addListener(new ResumeBobEndListener(this));
			bobAnim.start();
			bobAnim.setCurrentPlayTime(bobPlayTime);
			bobPlayTime = 0L;
		}
		else if (flyPlayTime != 0L) {
			flyOutAnim.start();
			flyOutAnim.setCurrentPlayTime(flyPlayTime);
			flyUpAnim.start();
			flyUpAnim.setCurrentPlayTime(flyPlayTime);
			flyPlayTime = 0L;
		}
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Shows the box when the event id matches config.triggerEvent; loadConfig refreshes that value
	 * on each show.
	 */
	public void onAdEvent(int event) {
		if (event == config.triggerEvent) {
			show();
		}
	}

	@Override
	public void onAdFailed(AdContent ad) {
	}

	/**
	 * The order matters: cancel fires end listeners, so the cancelled drop starts the bob, which
	 * is cancelled next and starts the flight, which is cancelled last.
	 */
	public void hide() {
		flyboxView.setVisibility(View.GONE);
		moveInAnim.cancel();
		dropAnim.cancel();
		bobAnim.cancel();
		flyOutAnim.cancel();
		flyUpAnim.cancel();
	}

	private void startBoxOpenAnim() {
		// The last claim's fade keeps its end (alpha 0) until it is cleared.
		boxImage.clearAnimation();
		boxImage.setVisibility(View.VISIBLE);
		boxImage.setImageResource(R.drawable.luck_box_open_anim);
		// The cast requires luck_box_open_anim to be a frame-animation drawable.
		openAnim = (AnimationDrawable) boxImage.getDrawable();
		openAnim.start();
		// One second after the box opens, RewardFlyTask fades the image and asks the host to fly
		// it.
		boxImage.postDelayed(new RewardFlyTask(this), 1000L);
	}

	public void setRewardCallback(RewardCallback callback) {
		rewardCallback = callback;
	}

	/**
	 * These event ids must match the ones unregistered in destroy(). This also clears the
	 * destroyed flag checked by the delayed reward-flight callbacks. AdController hands its events to
	 * onAdEvent from then on.
	 */
	public void register() {
		destroyed = false;
		AdController.getInstance(activity).setFlybox(this);
		AdEventManager.getInstance().register(1005, this);
		AdEventManager.getInstance().register(1010, this);
		AdEventManager.getInstance().register(1011, this);
	}

	public void destroy() {
		// Set first so pending reward-flight callbacks see it and do nothing.
		destroyed = true;
		hide();
		if (openAnim != null) {
			openAnim.stop();
			openAnim = null;
		}
		if (fadeOutAnim != null) {
			fadeOutAnim.cancel();
			fadeOutAnim = null;
		}
		AdEventManager.getInstance().unregister(1005, this);
		AdEventManager.getInstance().unregister(1010, this);
		AdEventManager.getInstance().unregister(1011, this);
		AdController.getInstance(activity).setFlybox(null);
	}

	/**
	 * Uses INVISIBLE rather than GONE, and returns MagicAdController's result.
	 */
	public boolean hideAndShowRewardAd() {
		flyboxView.setVisibility(View.INVISIBLE);
		return magicAdController.tryShowRewardAd();
	}

	@Override
	public void onRewarded(RewardInfo info) {
		if (LogUtil.isDebug())
			LogUtil.d("FlyboxAdController", "onRewarded==");
		// With no callback set, the reward goes nowhere.
		if (rewardCallback != null) {
			rewardCallback.onReward();
		}
	}

	public static interface RewardCallback {
		/**
		 * fly box to get reward
		 */
		void onReward();
	}
}
