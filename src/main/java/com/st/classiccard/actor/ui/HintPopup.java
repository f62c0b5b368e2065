package com.st.classiccard.actor.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The fireworks over the table after a win. Each tick sets the number of the burst shown; after
 * the last burst the popup tells its listener that it closes.
 */
public class HintPopup extends Actor {

    public interface Listener {
        void onPopupClosed(int count);
    }

    static final int BURSTS = 10;
    private int count;
    private Listener listener;

    public HintPopup() {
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
}
