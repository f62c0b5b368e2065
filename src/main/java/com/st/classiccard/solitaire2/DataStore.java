package com.st.classiccard.solitaire2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.Card;

/**
 * Makes the card animations (deal, move, chained auto-collect flight) and looks up settings
 * through the Android bridge.
 */
public class DataStore {
    private static DataStore instance;
    private final GameApp app;

    private DataStore(GameApp app) {
        this.app = app;
    }

    public static DataStore getInstance(GameApp app) {
        if (instance == null || instance.app != app) {
            instance = new DataStore(app);
        }
        return instance;
    }

    /** A setting from the Android side: player settings first, then the theme. */
    public Object get(String key) {
        return app.getListener().getSetting(key);
    }

    /**
     * The card flies by (dx, dy) from where it lies, after a delay by its order in the deal, and
     * turns up at the end when faceUp is set.
     */
    public Action dealAction(Card card, boolean faceUp, float dx, float dy, int order, Runnable end) {
        SequenceAction seq = Actions.sequence(Actions.delay(order * 0.03f));
        if (order == 1) {
            seq.addAction(Actions.run(new DealSoundTask(app)));
        }
        seq.addAction(Actions.moveBy(dx, dy, 0.15f));
        if (faceUp) {
            seq.addAction(Actions.run(new FaceUpTask(card)));
        }
        if (end != null) {
            seq.addAction(Actions.run(end));
        }
        return seq;
    }

    public Action createMoveAction(Card card, float x, float y, int delay, Runnable end) {
        SequenceAction seq = Actions.sequence(Actions.delay(delay * 0.05f), Actions.moveTo(x, y, 0.15f));
        if (end != null) {
            seq.addAction(Actions.run(end));
        }
        return seq;
    }

    public Action createChainedMoveAction(Card card, float x, float y, int order, Runnable onLand, Runnable after) {
        return Actions.sequence(Actions.delay(order * 0.08f), Actions.moveTo(x, y, 0.2f), Actions.run(onLand),
                Actions.run(after));
    }
}
