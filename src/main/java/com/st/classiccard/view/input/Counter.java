/*
 * Keeps the round's score, move count and play time, and passes each change to an optional
 * listener. Time builds up as a float through addTime, but the listener hears only when the
 * whole-second value changes. An auto-collected move takes two steps: recordMove stores the target
 * pile type, then commit scores it through the controller and counts a move.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.GameApp;

/**
 * Score, moves and play time of the round. Each change goes to the listener, which writes it
 * into the round record.
 */
public class Counter {

    public interface Listener {
        void setScore(int score);

        void setElapsedTime(long elapsed);

        void setMoves(int moves);
    }

    private final GameApp app;
    private Listener listener;
    private int score;
    private int moves;
    /**
     * Seconds with fractions; getElapsedTime truncates them.
     */
    private float time;
    /**
     * Set by start and resume and cleared by reset; addTime itself does not read it.
     */
    private boolean running;
    /**
     * The pile type from the latest recordMove; a second call before commit replaces it.
     */
    private int pendingType;

    public Counter(GameApp app) {
        this.app = app;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void reset() {
        running = false;
        score = 0;
        moves = 0;
        time = 0;
        if (listener != null) {
            listener.setScore(0);
            listener.setMoves(0);
            listener.setElapsedTime(0);
        }
    }

    public void start() {
        running = true;
    }

    public void resume() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        if (listener != null) {
            listener.setScore(score);
        }
    }

    public int getMoves() {
        return moves;
    }

    public void addMove() {
        moves++;
        if (listener != null) {
            listener.setMoves(moves);
        }
    }

    /** Seconds. */
    public long getElapsedTime() {
        return (long) time;
    }

    public void addTime(float delta) {
        // With time 4.9 and delta 0.2, time becomes 5.1 and the listener gets 5; a delta of 0.05
        // gives 4.95, and no call is made.
        long before = getElapsedTime();
        time += delta;
        if (listener != null && getElapsedTime() != before) {
            listener.setElapsedTime(getElapsedTime());
        }
    }

    /** An auto-collected card reached a pile of the given type; commit() counts it. */
    public void recordMove(int cardId, int toType) {
        pendingType = toType;
    }

    public void commit() {
        // Scores with the stored pile type before the move is counted.
        app.getController().getCardHelper().calcScore(3, pendingType);
        addMove();
    }
}
