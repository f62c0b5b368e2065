/*
 * Draws a column of card regions over an optional nine-patch background whose height grows by one
 * card step for each added card.
 */
package com.st.classiccard.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import java.util.ArrayList;

/**
 * 牌堆
 */

public class CardPile extends Actor {
    private NinePatchDrawable background;
    private ArrayList<TextureRegion> cards = new ArrayList<>();

    public void setBackground(NinePatch background) {
        this.background = new NinePatchDrawable(background);
    }

    public void addCard(TextureRegion region) {
        cards.add(region);
        // Width and height leave a 33-unit margin around the drawn cards on each side; three cards
        // give height 289.2686 + 2 × 73.678635 = 436.62587.
        setSize(216.85715f, 289.2686f+ (cards.size() - 1) * 73.678635f);
    }

    public void clearCards() {
        cards.clear();
        setSize(0, 0);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (cards.isEmpty() || !isVisible()) return;
        float offset = 33f;
        if (background != null)
            background.draw(batch, getX(), getY(), getWidth(), getHeight());
        for (int i = 0; i < cards.size(); i++) {
            // Each card is offset 73.678635 in y from the one before, the same step the height
            // adds per card, so the last card still ends 33 from the far edge.
            batch.draw(cards.get(i), (getX() + offset), (getY() + offset+i*73.678635f), 150.85715f, 223.26859f);

        }
    }
}
