/*
 * Shows a card image with a CardEffect that follows it, keeping the effect centered on the card
 * while visible and drawing it on top of the image.
 */
package com.st.classiccard.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.st.classiccard.scene.effect.CardEffect;

/**
 * 牌
 */

public class CardImage extends Image {
    private CardEffect effect = null;

    private float halfWidth = 0f, halfHeight = 0f;

    public CardImage(TextureRegion drawable) {
        super(drawable);
        // getRegionWidth returns an int, so these are integer halves: a 151-pixel width gives 75.
        halfWidth = drawable.getRegionWidth() / 2;
        halfHeight = drawable.getRegionHeight() / 2;
        initEffect();
    }

    private void initEffect() {
        effect = new CardEffect();
    }

    @Override
    public void setVisible(boolean enable) {
        super.setVisible(enable);
    }

    @Override
    public void setPosition(float x, float y) {

        // Visibility is checked at move time, so a hidden card's effect stays inactive until the
        // card is positioned again while visible.
        if (isVisible()) {
            effect.setActive(true);
            effect.setPosition(halfWidth + x, halfHeight + y);
        } else {
            effect.setActive(false);
        }
        super.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }


}
