/*
 * Chains the two halves of a card flip. When the first animation ends, it reveals the reward
 * layout, swaps in the reward icon if one is set, and starts the card's flip-in animation.
 */
package com.st.classiccard.solitaire.lucky;

import android.view.View;
import android.view.animation.Animation;

class CardAnimationListener implements Animation.AnimationListener {

    final LuckyCardView cardView;

    CardAnimationListener(LuckyCardView luckyCardView) {
        this.cardView = luckyCardView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.cardView.rewardLayout.setVisibility(View.VISIBLE);
        // A resource id of 0 is not a valid resource in Android, so 0 leaves the card background
        // as it was.
        if (this.cardView.iconRes != 0) {
            this.cardView.cardBg.setImageResource(this.cardView.iconRes);
        }
        this.cardView.startAnimation(this.cardView.flipInAnim);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
