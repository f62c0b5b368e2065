package com.st.classiccard.core.helper;

import com.st.classiccard.core.GameController;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.view.input.Counter;
import com.st.classiccard.view.input.StateController;

/**
 * Scoring, standard or Vegas as the round says, and the round's clock.
 * Standard: waste to tableau 5, to a foundation 10, a turned-up card 5, foundation back to tableau
 * -15, recycling the waste -100 (draw one), never below 0. Vegas: the deal costs 52, each card on a
 * foundation gives 5 and taking one back costs 5.
 */
public class CardHelper {
    private final GameController game;
    private boolean vegas;
    private boolean timed;

    public CardHelper(GameController game) {
        this.game = game;
    }

    /** Takes the scoring mode and the carried-over score of the round that starts. */
    public void load(StateController state) {
        Round round = state.getState();
        vegas = round.isVegas();
        timed = round.isTimerEnabled();
        counter().setScore(round.baseScore + (vegas ? -52 : 0));
    }

    /** The score of a move from one pile type to another; it is counted at once. */
    public int calcScore(int fromType, int toType) {
        int score = 0;
        if (toType == 2 && fromType != 2) {
            score = vegas ? 5 : 10;
        } else if (fromType == 2 && toType != 2) {
            score = vegas ? -5 : -15;
        } else if (!vegas && fromType == 4 && toType == 3) {
            score = 5;
        } else if (!vegas && fromType == 4 && toType == 1 && game.getCardTable().getDrawMode() == 1) {
            score = -100;
        }
        return addScore(score);
    }

    public int flipScore() {
        return addScore(vegas ? 0 : 5);
    }

    /** A move by the player: counted, and the first one starts the clock. */
    public void beginMove() {
        game.onFirstMove();
        counter().addMove();
    }

    /** Adds to the score and gives back what was really added (standard stays at 0 or more). */
    public int addScore(int score) {
        int before = counter().getScore();
        int after = before + score;
        if (!vegas && after < 0) {
            after = Math.min(before, 0);
        }
        counter().setScore(after);
        return after - before;
    }

    public void reset() {
        vegas = false;
    }

    public void update(float delta) {
        if (timed && counter().isRunning()) {
            counter().addTime(delta);
        }
    }

    private Counter counter() {
        return game.getCounter();
    }
}
