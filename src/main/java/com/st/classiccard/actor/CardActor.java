/*
 * Draws one texture region as a scene2d actor, tinted by its color and the parent alpha, and keeps
 * a base position so shiftBy moves it relative to the last real move rather than to small
 * adjustments.
 */
package com.st.classiccard.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CardActor extends Actor {
    private TextureRegion region;

    /**
     * Base position recorded by setPosition; it changes only when a move differs from it by more
     * than 0.1 on either axis.
     */
    private float offsetX=0,offsetY=0;

    public CardActor() {
    }

    public CardActor(TextureRegion region) {
        this.region = region;
        // The actor takes the region's pixel size; setRegion does not resize, and the no-argument
        // constructor leaves the region null, so draw skips the actor until one is set.
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (region != null && isVisible()) {
            float batchColor = batch.getPackedColor();
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(getRegion(), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            // Restores the batch's earlier packed color so later draws are not tinted by this
            // card.
            batch.setPackedColor(batchColor);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        if (Math.abs(offsetX-x)>0.1f||Math.abs(offsetY-y)>0.1f) {
            offsetX = x;
            offsetY = y;
        }
    }

    public void shiftBy(float x,float y){
        // Shifts of 0.1 or less on both axes are ignored; otherwise the actor goes to the base
        // plus the shift, so base (10,20) shifted by (5,0) lands at (15,20).
        if (Math.abs(x)<=0.1f&&Math.abs(y)<=0.1f)return;
        setPosition(offsetX+x,offsetY+y);
    }
}
