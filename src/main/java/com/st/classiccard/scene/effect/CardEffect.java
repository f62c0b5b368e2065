package com.st.classiccard.scene.effect;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The glow that follows a card image. No art is given for it, so it draws nothing.
 */
public class CardEffect {

    public void setActive(boolean active) {
    }

    public void setPosition(float x, float y) {
    }

    public void draw(Batch batch) {
    }
}
