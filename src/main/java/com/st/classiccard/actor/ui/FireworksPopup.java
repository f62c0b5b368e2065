package com.st.classiccard.actor.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.st.classiccard.GameApp;

/**
 * The fireworks over the table after a win. Each tick sets the number of the burst shown; after
 * the last burst the popup tells its listener that it closes. Each burst shown is drawn as one
 * solid shape (the hint highlight, tinted), spread over the popup.
 */
public class FireworksPopup extends Actor {

    public interface Listener {
        void onPopupClosed(int count);
    }

    static final int BURSTS = 10;
    private static final Color[] COLORS = {Color.RED, Color.GOLD, Color.CYAN, Color.MAGENTA, Color.LIME};
    private int count;
    private Listener listener;

    public FireworksPopup() {
        setTouchable(Touchable.disabled);
    }

    public int getCount() {
        return count;
    }

    /** Shows burst number index (from 0); the burst after it is the next count. */
    public void setCount(int index) {
        count = index + 1;
        if (count >= BURSTS && listener != null) {
            listener.onPopupClosed(count);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        count = 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion shape = ((GameApp) Gdx.app.getApplicationListener()).getThemeManager().getHintHighlightRegion();
        float size = getWidth() / 6f;
        Color before = batch.getColor().cpy();
        for (int i = 0; i < count; i++) {
            Color color = COLORS[i % COLORS.length];
            batch.setColor(color.r, color.g, color.b, parentAlpha);
            batch.draw(shape, getX() + (i * 0.618f % 1f) * (getWidth() - size),
                    getY() + (0.3f + (i * 0.382f % 1f) * 0.6f) * (getHeight() - size), size, size);
        }
        batch.setColor(before);
    }
}
