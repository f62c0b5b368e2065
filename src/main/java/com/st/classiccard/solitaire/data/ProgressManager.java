package com.st.classiccard.solitaire.data;

import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.challenge.DayReward;

/**
 * The running round and the player's progress: which level deal comes next, how many rounds were
 * dealt, and the skill level that unlocks themes.
 */
public class ProgressManager extends ManagerBase {
    /** Level files winablegames/solitaire1.txt to solitaire1019.txt. */
    private static final int LEVEL_COUNT = 1019;
    /** Wins needed per skill level. */
    private static final int WINS_PER_LEVEL = 5;

    private Round game;

    public ProgressManager(DataManager instance) {
        super(instance);
    }

    public Round getGame() {
        return game;
    }

    /**
     * Makes the new running round: type 1 a random deal, 2 the next level deal, 3 the last
     * deal again (a daily challenge's replay is the same challenge).
     */
    public Round createGame(int type) {
        Round last = game;
        game = new Round(type);
        if (type == 2) {
            int level = prefs.getInt("key_next_level", 1);
            game.id = level;
            prefs.putInt("key_next_level", level % LEVEL_COUNT + 1);
        } else if (type == 3 && last != null) {
            game.id = last.id;
            game.cardValues = last.cardValues;
            if (last.isChallenge()) {
                game.replayChallenge(last, ((DayReward) last.tag).getInfo().getCount());
            }
        }
        return game;
    }

    /** Vegas scoring carries the last saved total into the next round. */
    public boolean hasBaseScore() {
        return settings.getScoreOption() && prefs.getInt("key_base_score", Integer.MIN_VALUE) != Integer.MIN_VALUE;
    }

    public int getBaseScore() {
        return prefs.getInt("key_base_score", 0);
    }

    /** A Vegas round ends: its total is the next round's base score. */
    public void saveBaseScore(Round game) {
        if (game.isVegas()) {
            prefs.putInt("key_base_score", game.getScore());
        }
    }

    public boolean isDrawOne() {
        return !settings.getDrawOption();
    }

    /** Rounds dealt in both modes. */
    public int getPlayedCount() {
        return stats(false).deals + stats(true).deals;
    }

    /** Most rounds won in a row. */
    public int getBestStreak() {
        return Math.max(stats(false).bestStreak, stats(true).bestStreak);
    }

    /** Rounds won in the current streak. */
    public int getCurrentStreak() {
        return Math.max(stats(false).currentStreak, stats(true).currentStreak);
    }

    public int getLevelLimit() {
        return LEVEL_COUNT;
    }

    /** One level per WINS_PER_LEVEL wins, from 0. */
    public int getSkillLevel() {
        return (stats(false).wins + stats(true).wins) / WINS_PER_LEVEL;
    }

    private StatisticsManager.Statistics stats(boolean isThree) {
        return dataManager.getStatisticsManager().getStatistics(isThree);
    }
}
