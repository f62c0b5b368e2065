/*
 * Runs the lucky-box reward overlay from the bouncing box to the card pick. showBox reads
 * luckyPlayTimes and starts the spinning light and the bounce. attemptOpen either finishes at once
 * or asks the bound CompleteAdController for a rewarded video, polling with RetryRunnable while
 * none is ready. The controller's callbacks onVideoResult and onStateChanged set rewardGranted and
 * videoFinished, and finishOpen plays the open animation once they allow it. revealRewards deals
 * four cards from generateRewards; card taps go through onClick, and onCardSelected stores the
 * reward and reports its index.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.funcard.klondike.solitaire.R;
import com.integralads.avid.library.mopub.utils.NetworkUtils;
import com.st.abtest.AbTestManager;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.complete.CompleteAdController;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.view.Rotate3DView;

import kotlin.Triple;

/**
 * Lucky box overlay. showBox starts the bouncing box. attemptOpen opens it, free when luckyPlayTimes is
 * below 1 and otherwise after a rewarded video. revealRewards lays out four cards, and only the
 * first one tapped is kept.
 */
public class LuckyBoxView extends FrameLayout implements View.OnClickListener, CompleteAdController.AdStateListener, LuckyCardView.RewardSelectListener {

    /**
     * Delay before the first video retry and between later retries, in milliseconds.
     */
    private final int waitMillis = 1000;
    /**
     * RetryRunnable gives up once retryCount goes above this.
     */
    private final int maxRetries = 8;
    ImageView boxImage;
    AnimationDrawable openAnim;
    private ImageView bgLight;
    private Resources resources;
    private RotateAnimation rotateAnim;
    private Rotate3DView rotateView;
    private LuckyCardView cardOne;
    private LuckyCardView cardTwo;
    private LuckyCardView cardThree;
    private LuckyCardView cardFour;
    private CompleteAdController adController;
    private View cardsLayout;
    private Handler handler;
    private Runnable retryTask;
    private LuckyCardView selectedCard;
    private LuckyBoxListener listener;
    private ValueAnimator pulseAnimator;
    private ValueAnimator shakeAnimator;
    /**
     * Set by playOpenAnimation, so the open animation starts at most once until reset clears it.
     */
    private boolean opening;
    /**
     * On the video path, finishOpen runs only after onStateChanged has reported true. That happens
     * either in onStateChanged itself, when the reward is already granted, or in onVideoResult
     * when it arrives afterwards.
     */
    private boolean rewardGranted;
    private boolean videoFinished;
    /**
     * Read from the wand manager on every showBox; a value below 1 means the box opens without a
     * video.
     */
    private int luckyPlayTimes;
    private int retryCount;
    private View boxLayout;
    /**
     * Set when the chosen card finishes its reveal; null before that and after reset.
     */
    private Triple<LuckyReward.Type, Integer, Integer> pickedReward;
    private ValueAnimator.AnimatorUpdateListener pulseListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float animValue = (float) animator.getAnimatedValue();
            // Pivot at the bottom-right corner, so the pulse grows the view up and to the left.
            LuckyBoxView.this.setPivotX(LuckyBoxView.this.getWidth());
            LuckyBoxView.this.setPivotY(LuckyBoxView.this.getHeight());
            LuckyBoxView.this.setScaleX(animValue);
            LuckyBoxView.this.setScaleY(animValue);
        }
    };
    private ValueAnimator.AnimatorUpdateListener shakeListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float animValue = (float) animator.getAnimatedValue();
            // Pivot at the bottom centre, so this scale grows the view evenly to both sides from
            // its base.
            LuckyBoxView.this.setPivotX((float) (LuckyBoxView.this.getWidth() / 2.0D));
            LuckyBoxView.this.setPivotY(LuckyBoxView.this.getHeight());
            LuckyBoxView.this.setScaleX(animValue);
            LuckyBoxView.this.setScaleY(animValue);
        }
    };

    public LuckyBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAnimations();
    }

    public LuckyBoxView(Context context) {
        this(context, null);
        this.initAnimations();
    }

    public LuckyBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAnimations();
    }

    private void initAnimations() {
        this.resources = this.getResources();
        // Turns the background light a full circle about its centre every 8 seconds, repeating
        // forever.
        this.rotateAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateAnim.setInterpolator(new LinearInterpolator());
        this.rotateAnim.setRepeatCount(Animation.INFINITE);
        this.rotateAnim.setRepeatMode(Animation.RESTART);
        this.rotateAnim.setDuration(8000L);
        this.retryTask = new RetryRunnable();
        // Nine keyframes over 3600 ms give eight steps of 450 ms each. The last three values are
        // all 1.0, so each cycle ends with a 900 ms rest at normal size after three pulses up to
        // 1.1.
        this.pulseAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 1.1F, 1.0F, 1.1F, 1.0F, 1.1F, 1.0F, 1.0F, 1.0F});
        // Same timing as the pulse, but swinging between 0.9 and 1.2.
        this.shakeAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.9F, 1.2F, 0.9F, 1.2F, 0.9F, 1.0F, 1.0F, 1.0F});
        this.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.pulseAnimator.setDuration(3600L);
        this.shakeAnimator.setDuration(3600L);
        this.pulseAnimator.setInterpolator(new LinearInterpolator());
        this.shakeAnimator.setInterpolator(new LinearInterpolator());
        this.pulseAnimator.addUpdateListener(this.pulseListener);
        this.shakeAnimator.addUpdateListener(this.shakeListener);
    }

    /**
     * Has to be called again before the next use, because reset clears the controller's listener.
     */
    public void bind(CompleteAdController controller, LuckyBoxView.LuckyBoxListener listener) {
        // Registers this view with the controller, so onVideoResult and onStateChanged arrive
        // here.
        this.adController = controller;
        this.adController.setListener(this);
        this.listener = listener;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bgLight = this.findViewById(R.id.bg_light);
        this.boxImage = this.findViewById(R.id.box);
        this.cardsLayout = this.findViewById(R.id.cards_ly);
        this.boxLayout = this.findViewById(R.id.box_ly);
        this.rotateView = this.findViewById(R.id.rotate3d_view);
        this.cardOne = this.findViewById(R.id.lucky_card1);
        this.cardTwo = this.findViewById(R.id.lucky_card2);
        this.cardThree = this.findViewById(R.id.lucky_card3);
        this.cardFour = this.findViewById(R.id.lucky_card4);
        // This view receives the taps on every card in onClick, and each card calls back through
        // onCardSelected when its reveal ends.
        this.cardOne.bindListener(this, this);
        this.cardTwo.bindListener(this, this);
        this.cardThree.bindListener(this, this);
        this.cardFour.bindListener(this, this);
    }

    private void showRotate() {
        this.rotateView.setVisibility(VISIBLE);
    }

    private void hideRotate() {
        this.rotateView.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The selectedCard check lets only the first tap start the flips; later taps do nothing
        // until reset clears it. The tapped card flips at once, the other three follow at 1200,
        // 1400 and 1600 ms, and all four share a 2000 ms reveal delay.
        if (this.selectedCard == null && v == this.cardOne) {
            this.selectedCard = this.cardOne;
            this.cardOne.flipCard(true, 0L, 2000L);
            this.cardTwo.flipCard(false, 1200L, 2000L);
            this.cardThree.flipCard(false, 1400L, 2000L);
            this.cardFour.flipCard(false, 1600L, 2000L);
        } else if (this.selectedCard == null && v == this.cardTwo) {
            this.selectedCard = this.cardTwo;
            this.cardTwo.flipCard(true, 0L, 2000L);
            this.cardOne.flipCard(false, 1200L, 2000L);
            this.cardThree.flipCard(false, 1400L, 2000L);
            this.cardFour.flipCard(false, 1600L, 2000L);
        } else if (this.selectedCard == null && v == this.cardThree) {
            this.selectedCard = this.cardThree;
            this.cardThree.flipCard(true, 0L, 2000L);
            this.cardOne.flipCard(false, 1200L, 2000L);
            this.cardTwo.flipCard(false, 1400L, 2000L);
            this.cardFour.flipCard(false, 1600L, 2000L);
        } else if (this.selectedCard == null && v == this.cardFour) {
            this.selectedCard = this.cardFour;
            this.cardFour.flipCard(true, 0L, 2000L);
            this.cardOne.flipCard(false, 1200L, 2000L);
            this.cardTwo.flipCard(false, 1400L, 2000L);
            this.cardThree.flipCard(false, 1600L, 2000L);
        }

    }

    private void startBounce() {
        // Puts the still bounce image back, replacing any open animation drawable left from an
        // earlier round.
        this.boxImage.setImageResource(R.drawable.bounce_box);
        this.pulseAnimator.start();
        this.shakeAnimator.start();
        if (this.listener != null) {
            // Tells the listener whether this open needs a video. A luckyPlayTimes of 0 opens without
            // one.
            this.listener.onBoxShown(this.luckyPlayTimes >= 1);
        }
    }

    private void stopBounce() {
        // After cancelling, pulseAnimator.isRunning no longer returns true, which is what makes
        // attemptOpen ignore further taps once opening starts.
        this.pulseAnimator.cancel();
        this.shakeAnimator.cancel();
    }

    private void playOpenAnimation() {
        if (!this.opening) {
            this.opening = true;
            // Loaded once and reused in later rounds; start() replays it each time.
            if (this.openAnim == null) {
                this.openAnim = (AnimationDrawable) this.resources.getDrawable(R.drawable.luck_box_open_anim);
            }

            this.stopBounce();
            this.boxImage.setImageDrawable(this.openAnim);
            this.openAnim.start();
            // Gives the open animation 2000 ms to play before BoxHideTask runs.
            this.postDelayed(new BoxHideTask(this), 2000L);
        }

    }

    public void showBox() {
        // Hides the card layout from any earlier round and shows the box layout before the overlay
        // itself becomes visible.
        this.cardsLayout.setVisibility(GONE);
        this.boxLayout.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        // Read fresh on every show, so the free-or-video choice in attemptOpen and startBounce
        // follows the current count.
        this.luckyPlayTimes = DataManager.getInstance().getWandManager().getLuckyPlayTimes();
        this.bgLight.startAnimation(this.rotateAnim);
        this.startBounce();
        SolitaireAnalytics.logLuck();
    }

    /**
     * The bounce pauses while the window is covered, as by a video, and goes on when it returns.
     */
    public void setWindowFocused(boolean hasFocus) {
        if (hasFocus) {
            this.pulseAnimator.resume();
            this.shakeAnimator.resume();
        } else {
            this.pulseAnimator.pause();
            this.shakeAnimator.pause();
        }
    }

    public boolean isVisibleBox() {
        return this.getVisibility() == VISIBLE;
    }

    final void revealRewards() {
        if (this.listener != null) {
            this.listener.onRevealStart();
        }

        this.boxLayout.setVisibility(GONE);
        // The cards start invisible and appear only through fadeIn, so none of them flashes before
        // its delay.
        this.cardOne.setVisibility(View.INVISIBLE);
        this.cardTwo.setVisibility(View.INVISIBLE);
        this.cardThree.setVisibility(View.INVISIBLE);
        this.cardFour.setVisibility(View.INVISIBLE);
        this.cardsLayout.setVisibility(VISIBLE);
        Triple<LuckyReward.Type, Integer, Integer>[] rewards = this.generateRewards();
        this.cardOne.showReward(rewards[0]);
        this.cardTwo.showReward(rewards[1]);
        this.cardThree.showReward(rewards[2]);
        this.cardFour.showReward(rewards[3]);
        // Starts at 0, 300, 500 and 700 ms with a 250 ms fade, so the fourth card is fully shown
        // at 950 ms.
        this.cardOne.fadeIn(0L);
        this.cardTwo.fadeIn(300L);
        this.cardThree.fadeIn(500L);
        this.cardFour.fadeIn(700L);
    }

    // Picks four rewards, re-rolling once when a pick repeats an earlier type and amount
    private Triple<LuckyReward.Type, Integer, Integer>[] generateRewards() {
        // Falls back to the built-in default group when AbTestManager returns no config.
        LuckyRewardGroup group = AbTestManager.getInstance().getConfig(13, LuckyRewardGroup.class);
        if (group == null) {
            group = LuckyRewardGroup.createDefaultGroup();
        }

        // Each amount is boxed into its Triple right after roll, so a later roll on the same
        // LuckyReward object cannot change an earlier card.
        LuckyReward first = group.pickRandomReward();
        first.roll();
        // The Triple holds type, rolled amount and config id. LuckyCardView grants the amount and logs
        // the config id.
        Triple one = new Triple(first.getType(), Integer.valueOf(first.rolledValue), Integer.valueOf(first.configureId));

        LuckyReward second = group.pickRandomReward();
        second.roll();
        // A repeat means the same type and the same rolled amount; the config id is not compared.
        // The re-rolled pick is not checked again, so a repeat can remain.
        if (second.getType() == one.getFirst() && second.rolledValue == ((Integer) one.getSecond()).intValue()) {
            second = group.pickRandomReward();
            second.roll();
        }

        Triple two = new Triple(second.getType(), Integer.valueOf(second.rolledValue), Integer.valueOf(second.configureId));
        LuckyReward third = group.pickRandomReward();
        third.roll();
        // The third and fourth picks are compared with every earlier Triple, and each is re-rolled
        // at most once.
        if (third.getType() == one.getFirst() && third.rolledValue == ((Integer) one.getSecond()).intValue() || third.getType() == two.getFirst() && third.rolledValue == ((Integer) two.getSecond()).intValue()) {
            third = group.pickRandomReward();
            third.roll();
        }

        Triple three = new Triple(third.getType(), Integer.valueOf(third.rolledValue), Integer.valueOf(third.configureId));
        LuckyReward four = group.pickRandomReward();
        four.roll();
        if (four.getType() == one.getFirst() && four.rolledValue == ((Integer) one.getSecond()).intValue() || four.getType() == two.getFirst() && four.rolledValue == ((Integer) two.getSecond()).intValue() || four.getType() == three.getFirst() && four.rolledValue == ((Integer) three.getSecond()).intValue()) {
            four = group.pickRandomReward();
            four.roll();
        }

        Triple fore = new Triple(four.getType(), Integer.valueOf(four.rolledValue), Integer.valueOf(four.configureId));
        return new Triple[]{one, two, three, fore};
    }

    public void attemptOpen() {
        // Taps count only while the bounce runs. Before showBox, after reset, or once
        // playOpenAnimation has cancelled the bounce, nothing happens.
        if (this.pulseAnimator.isRunning()) {
            if (this.luckyPlayTimes < 1) {
                // The free path sets rewardGranted itself, so finishOpen goes straight to the open
                // animation.
                this.rewardGranted = true;
                this.finishOpen();
            } else {
                // Reset to 0 on every tap, so each attempt gets its full set of retries.
                this.retryCount = 0;
                // The video shows when an ad is ready. Otherwise, with the network up, a spinner
                // shows while the video is tried again once a second.
                if (this.adController != null && !this.adController.showReward()) {
                    if (NetworkUtils.isNetworkAvailable(MainApp.getInstance())) {
                        this.showRotate();
                        this.scheduleRetry();
                    } else {
                        // No retry is scheduled without a network, and the box keeps bouncing so
                        // the user can tap again.
                        Toast.makeText(this.getContext(), R.string.netword_faild, Toast.LENGTH_LONG).show();
                        SolitaireAnalytics.logLuckAd("fail");
                    }
                }
            }
        }

    }

    private void scheduleRetry() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // Removing the pending task first keeps a single retry chain, even if attemptOpen is
        // tapped again while one is waiting.
        this.handler.removeCallbacks(this.retryTask);
        this.handler.postDelayed(this.retryTask, this.waitMillis);
    }

    @Override
    public void onVideoResult(boolean rewardGranted) {
        // Whichever of this method and onStateChanged runs second calls finishOpen. A false result
        // after a finished video still reaches finishOpen and shows the failure toast.
        this.rewardGranted = rewardGranted;
        if (this.videoFinished) {
            this.finishOpen();
        }
    }

    private void finishOpen() {
        // Only a granted reward opens the box. Otherwise the bounce keeps running and the box can
        // be tapped again.
        if (this.rewardGranted) {
            this.playOpenAnimation();
            SolitaireAnalytics.logLuckAd("sec");
        } else {
            Toast.makeText(this.getContext(), R.string.lucky_pla_get_rewards_fail, Toast.LENGTH_SHORT).show();
            SolitaireAnalytics.logLuckAd("quit");
        }

    }

    public void reset() {
        // Returns every piece of round state to its start, so the next showBox begins fresh.
        this.opening = false;
        this.rewardGranted = false;
        this.videoFinished = false;
        this.stopBounce();
        // Dropping a pending retry stops a video from being shown after the overlay has closed.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.retryTask);
        }
        this.pickedReward = null;
        this.cardOne.reset();
        this.cardTwo.reset();
        this.cardThree.reset();
        this.cardFour.reset();
        this.bgLight.clearAnimation();
        this.cardsLayout.setVisibility(GONE);
        this.boxLayout.setVisibility(View.VISIBLE);
        this.setVisibility(View.GONE);
        // Clearing selectedCard lets onClick accept a tap in the next round.
        this.selectedCard = null;
        if (this.adController != null) {
            this.adController.setListener(null);
        }
    }

    public Triple<LuckyReward.Type, Integer, Integer> getPickedReward() {
        return this.pickedReward;
    }

    /**
     * The video closed. If the video finished but no reward has arrived yet, onVideoResult decides.
     */
    @Override
    public void onStateChanged(boolean finished) {
        // When finished is false nothing follows, whatever onVideoResult reports, so closing the
        // video early neither opens the box nor shows a toast.
        this.videoFinished = finished;
        if (this.rewardGranted && finished) {
            this.finishOpen();
        }

    }

    @Override
    public void onCardSelected(LuckyCardView cardView, Triple<LuckyReward.Type, Integer, Integer> rewardInfo) {
        this.pickedReward = rewardInfo;
        if (this.listener != null) {
            // Indices 0 to 3 follow cardOne to cardFour, the same order as the rewards array dealt
            // in revealRewards.
            if (cardView == this.cardOne) {
                this.listener.onCardPicked(0);
            } else if (cardView == this.cardTwo) {
                this.listener.onCardPicked(1);
            } else if (cardView == this.cardThree) {
                this.listener.onCardPicked(2);
            } else if (cardView == this.cardFour) {
                this.listener.onCardPicked(3);
            }
        }

    }

    /**
     * Tries once a second until a video shows. retryCount runs from 0 to 9: after nine reposts,
     * the tenth failing check gives up with a toast about ten seconds after scheduleRetry.
     */
    private class RetryRunnable implements Runnable {
        private RetryRunnable() {
        }

        public void run() {
            // A shown video ends the chain and hides the spinner; the ad callbacks take over from
            // here.
            if (LuckyBoxView.this.adController != null && LuckyBoxView.this.adController.showReward()) {
                LuckyBoxView.this.hideRotate();
            } else {
                if (LuckyBoxView.this.retryCount > LuckyBoxView.this.maxRetries) {
                    LuckyBoxView.this.hideRotate();
                    Toast.makeText(LuckyBoxView.this.getContext(), R.string.video_faild, Toast.LENGTH_LONG).show();
                    SolitaireAnalytics.logLuckAd("fail");
                    return;
                }

                ++LuckyBoxView.this.retryCount;
                // The runnable reposts itself, so at most one retry is pending at a time.
                LuckyBoxView.this.handler.postDelayed(LuckyBoxView.this.retryTask, LuckyBoxView.this.waitMillis);
            }

        }
    }

    public interface LuckyBoxListener {
        /**
         * index runs from 0 to 3 and is the position of the card whose reveal finished.
         */
        void onCardPicked(int index);

        /**
         * Called at the start of revealRewards, before the cards are dealt.
         */
        void onRevealStart();

        /**
         * needsVideo is true when luckyPlayTimes is at least 1.
         */
        void onBoxShown(boolean needsVideo);
    }
}
