package com.st.classiccard.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.listener.GameEventListener;
import com.st.classiccard.view.input.Counter;

/**
 * The status bar over the table: score, moves and time, with the labels from the Android side.
 */
public class Hud extends Actor {
    private final GameApp app;
    private final Counter counter;
    private final String scoreLabel;
    private final String movesLabel;
    private boolean completed;

    public Hud(GameApp app) {
        this.app = app;
        counter = new Counter(app);
        scoreLabel = app.getListener().getStatusLabel(1);
        movesLabel = app.getListener().getStatusLabel(2);
        setBounds(0f, 0f, 1080f, 110f);
        setTouchable(Touchable.disabled);
    }

    public Counter getCounter() {
        return counter;
    }

    public GameEventListener getEventListener() {
        return app.getEventRelay();
    }

    /** The record of the last round; its view marks whether that round was completed. */
    public Hud getHistory() {
        return this;
    }

    public Hud getView() {
        return this;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** The status text, as the bar shows it. */
    private String getStatusText() {
        long time = counter.getElapsedTime();
        return scoreLabel + " " + counter.getScore() + "    " + movesLabel + " " + counter.getMoves() + "    "
                + String.format("%02d:%02d", time / 60, time % 60);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(app.getThemeManager().getStatusBgRegion(), getX(), getY(), getWidth(), getHeight());
        BitmapFont font = app.getThemeManager().getFont();
        font.draw(batch, getStatusText(), getX() + 30f, getY() + 35f);
    }
}
