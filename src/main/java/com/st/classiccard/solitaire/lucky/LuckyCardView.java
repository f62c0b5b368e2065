/*
 * Draws one face-down card of the lucky-box draw and animates its reveal. showReward fills in the
 * icon and amount from a Triple of type, amount and config id, and fadeIn brings the card into
 * view. flipCard squeezes the card to zero width with flipOutAnim. When flipInAnim ends,
 * FlipListener either starts the grow-and-move reveal for the picked card or posts a fade-out for
 * the others. At the end of the reveal, RevealEndListener grants the reward and calls the
 * RewardSelectListener; reset returns the card to its face-down state for the next round.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.ad.AdController;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.pay.PaidState;

import kotlin.Triple;

public class LuckyCardView extends FrameLayout {
    ImageView cardBg;
    private ImageView rewardIcon;
    private TextView rewardNum;
    private String numFormat;
    /**
     * The reveal grows the picked card to 1.5 times its size.
     */
    private float enlargeScale = 1.5F;
    private ObjectAnimator fadeInAnim;
    private ScaleAnimation flipOutAnim;
    private FlipListener flipInListener;
    private Resources resources;
    private ValueAnimator revealAnim;
    private MoveListener moveListener;
    /**
     * Set by showReward and cleared by reset; grantReward does nothing while it is null.
     */
    private Triple<LuckyReward.Type, Integer, Integer> reward;
    private RewardSelectListener listener;
    View rewardLayout;
    /**
     * Large image for the current reward type; it stays gold until showReward sets magic.
     */
    int iconRes;
    ObjectAnimator fadeOutAnim;
    ScaleAnimation flipInAnim;
    private AnimatorListenerAdapter fadeInListener;
    private Animation.AnimationListener flipOutListener;

    public LuckyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fadeInListener = new CardVisibilityListener(this);
        this.flipOutListener = new CardAnimationListener(this);
        this.iconRes = R.drawable.img_card_prize_gold;
        this.initAnimations();
    }

    public LuckyCardView(Context context) {
        this(context, null);
        this.initAnimations();
    }

    public LuckyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAnimations();
    }

    private void initAnimations() {
        this.resources = this.getResources();
        this.numFormat = this.resources.getString(R.string.challenge_rewards_dialog_num_format);
        // Both fades animate alpha over 250 ms; fadeInListener and CardClearListener handle their
        // ends.
        this.fadeInAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
        this.fadeInAnim.setDuration(250L);
        this.fadeInAnim.setInterpolator(new LinearInterpolator());
        this.fadeInAnim.addListener(this.fadeInListener);
        this.fadeOutAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        this.fadeOutAnim.setDuration(250L);
        this.fadeOutAnim.setInterpolator(new LinearInterpolator());
        this.fadeOutAnim.addListener(new CardClearListener(this));
        // Scales the width from 1 to 0 about the centre in 150 ms and leaves the height alone, so
        // the card looks edge-on. fillAfter keeps it collapsed after the animation ends.
        this.flipOutAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipOutAnim.setDuration(150L);
        this.flipOutAnim.setInterpolator(new LinearInterpolator());
        this.flipOutAnim.setFillAfter(true);
        // The reverse, width from 0 to 1; with fillAfter false, no transform is held after it
        // ends.
        this.flipInAnim = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipInAnim.setDuration(150L);
        this.flipInAnim.setInterpolator(new LinearInterpolator());
        this.flipInAnim.setFillAfter(false);
        this.flipOutAnim.setAnimationListener(this.flipOutListener);
        this.flipInListener = new FlipListener();
        this.flipInAnim.setAnimationListener(this.flipInListener);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.cardBg = this.findViewById(R.id.card_bg);
        this.rewardLayout = this.findViewById(R.id.card_reward_ly);
        this.rewardIcon = this.findViewById(R.id.reward_icon);
        this.rewardNum = this.findViewById(R.id.reward_num);
    }

    private ValueAnimator getRevealAnimator() {
        // Built once, on the first reveal. moveListener is created here too, so startReveal must
        // fetch the animator before using moveListener.
        if (this.revealAnim == null) {
            this.revealAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.revealAnim.setInterpolator(new LinearInterpolator());
            this.revealAnim.setDuration(300L);
            this.moveListener = new MoveListener();
            this.revealAnim.addUpdateListener(this.moveListener);
            this.revealAnim.addListener(new RevealEndListener());
        }

        return this.revealAnim;
    }

    private void startReveal(long startDelayMillis) {
        ValueAnimator anim = this.getRevealAnimator();
        anim.setStartDelay(startDelayMillis);
        // Targets are taken from the layout at call time, not after the start delay.
        this.moveListener.computeTargets();
        anim.start();
    }

    public void flipCard(boolean selected, long startDelayMillis, long revealDelayMillis) {
        this.clearAnimation();
        // A flipping card no longer reacts to taps; reset makes it clickable again.
        this.setClickable(false);
        this.flipOutAnim.setStartOffset(startDelayMillis);
        // FlipListener subtracts this card's start offset from revealDelay.
        this.flipInListener.startOffset = startDelayMillis;
        this.flipInListener.revealDelay = revealDelayMillis;
        this.flipInListener.shouldReveal = selected;
        this.startAnimation(this.flipOutAnim);
    }

    protected void fadeIn(long startDelayMillis) {
        this.fadeInAnim.setStartDelay(startDelayMillis);
        this.fadeInAnim.start();
    }

    public void showReward(Triple<LuckyReward.Type, Integer, Integer> reward) {
        this.reward = reward;
        // Any type other than magic shows the gold icon.
        if (reward.getFirst() == LuckyReward.Type.magic) {
            this.rewardIcon.setImageResource(R.drawable.ico_card_prize_magic_stick);
            this.iconRes = R.drawable.img_card_prize_magic_stick;
        } else {
            this.rewardIcon.setImageResource(R.drawable.ico_card_prize_gold);
            this.iconRes = R.drawable.img_card_prize_gold;
        }

        // The amount is the Triple's second value, formatted with the string resource's format.
        this.rewardNum.setText(String.format(this.numFormat, reward.getSecond()));
    }

    public void reset() {
        // Undoes everything a reveal changed: the card-back image, the hidden reward layout, and
        // the scale and translation set by MoveListener.
        this.cardBg.setImageResource(R.drawable.img_card_luck_draw);
        this.rewardLayout.setVisibility(GONE);
        this.setScaleX(1.0F);
        this.setScaleY(1.0F);
        this.setTranslationX(0.0F);
        this.setTranslationY(0.0F);
        this.reward = null;
        this.setClickable(true);
        this.clearAnimation();
    }

    public void bindListener(OnClickListener listener, LuckyCardView.RewardSelectListener select) {
        this.listener = select;
        this.setOnClickListener(listener);
    }

    private void grantReward() {
        // The Triple is type, amount, config id. Gold goes to coins and magic to wands, and both log
        // config id and amount.
        if (this.reward != null) {
            if (this.reward.getFirst() == LuckyReward.Type.magic) {
                DataManager.getInstance().addWands(this.reward.getSecond().intValue());
                SolitaireAnalytics.logLuckResult(this.reward.getThird().intValue(), this.reward.getSecond().intValue());
            }

            if (this.reward.getFirst() == LuckyReward.Type.gold) {
                PaidState.getInstance().addCoins(this.reward.getSecond().intValue());
                SolitaireAnalytics.logLuckResult(this.reward.getThird().intValue(), this.reward.getSecond().intValue());
            }
        }

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 15 dp is 22.5 +
     * 0.5, which gives 23 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5F);
    }

    interface RewardSelectListener {
        void onCardSelected(LuckyCardView cardView, Triple<LuckyReward.Type, Integer, Integer> reward);
    }

    private class MoveListener implements ValueAnimator.AnimatorUpdateListener {
        int startLeft;
        int startTop;
        int targetX;
        int targetY;

        MoveListener() {
        }

        // Target position centers the enlarged card in the parent, shifted up by 20dp
        protected void computeTargets() {
            int width = LuckyCardView.this.getWidth();
            int height = LuckyCardView.this.getHeight();
            this.startLeft = LuckyCardView.this.getLeft();
            this.startTop = LuckyCardView.this.getTop();
            // Example: a 200 x 300 card in a 1080 x 1920 parent at density 3 enlarges to 300 x
            // 450. targetX is (1080 - 300) / 2 = 390, and targetY is (1920 - 450) / 2 - 60 = 675.
            // With no parent, the targets keep their old values, which start at 0.
            int afterWidth = (int) (width * LuckyCardView.this.enlargeScale);
            int afterHeight = (int) (height * LuckyCardView.this.enlargeScale);
            ViewGroup parent = (ViewGroup) LuckyCardView.this.getParent();
            if (parent != null) {
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                this.targetX = (parentWidth - afterWidth) / 2;
                this.targetY = (parentHeight - afterHeight) / 2 - LuckyCardView.dpToPx(LuckyCardView.this.getContext(), 20.0F);
            }

        }

        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // The pivot is the top-left corner, so scaling grows the card right and down while the
            // translation moves that corner from its layout position to the target. At value 0.5,
            // with startLeft 100 and targetX 390, the card is at 1.25 scale and shifted 145 px.
            LuckyCardView.this.setPivotX(0.0F);
            LuckyCardView.this.setPivotY(0.0F);
            LuckyCardView.this.setScaleX((LuckyCardView.this.enlargeScale - 1.0F) * value + 1.0F);
            LuckyCardView.this.setScaleY((LuckyCardView.this.enlargeScale - 1.0F) * value + 1.0F);
            LuckyCardView.this.setTranslationX((this.targetX - this.startLeft) * value);
            LuckyCardView.this.setTranslationY((this.targetY - this.startTop) * value);
        }
    }

    private class RevealEndListener implements Animator.AnimatorListener {
        private RevealEndListener() {
        }

        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            // At the end of the reveal, AdController is triggered first, then the reward is
            // granted, then the selection callback runs, so the listener sees the reward already
            // added.
            AdController.getInstance(LuckyCardView.this.getContext()).trigger(0);
            LuckyCardView.this.grantReward();
            if (LuckyCardView.this.listener != null) {
                LuckyCardView.this.listener.onCardSelected(LuckyCardView.this, LuckyCardView.this.reward);
            }

            LuckyCardView.this.clearAnimation();
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }
    }

    class FlipListener implements Animation.AnimationListener {
        long revealDelay;
        long startOffset;
        boolean shouldReveal;
        final LuckyCardView card = LuckyCardView.this;

        private FlipListener() {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Only the picked card grows, and its reveal waits the full revealDelay, which
            // LuckyBoxView sets to 2000 ms.
            if (this.shouldReveal) {
                LuckyCardView.this.clearAnimation();
                LuckyCardView.this.startReveal(this.revealDelay);
            } else {
                // The other cards fade after revealDelay minus their own start offset, so a later
                // flip waits less. With 2000 ms and offsets of 1200, 1400 and 1600 ms, the waits
                // are 800, 600 and 400 ms.
                LuckyCardView.this.postDelayed(new CardFadeOutTask(this), this.revealDelay - this.startOffset);
            }

        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
}
