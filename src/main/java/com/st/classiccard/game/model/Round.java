package com.st.classiccard.game.model;

/**
 * The record of one round, shared by the Android side (which prepares and saves it) and the
 * game (which deals it and writes score, moves, time and the outcome into it).
 */
public class Round {
    /** Level number of a winnable deal, or 0 for a random deal. */
    public int id;
    public int score;
    public int moves;
    /** Elapsed play time in seconds. */
    public long time;
    /** Card values in deal order. */
    public int[] cardValues;
    public boolean won;
    /** Set once the player has moved, so the round is worth saving as unfinished. */
    public boolean resumable;
    /** Hints allowed in this round. */
    public boolean hintsEnabled = true;
    public boolean firstGame;
    public int baseScore;
    public long bestScoreFlag;
    public int hintCount;
    public int undoCount;
    public int magicCount;
    public Object tag;

    private final int type;
    private boolean drawThree;
    private boolean vegas;
    private boolean timerEnabled = true;
    private boolean dailyDeal;
    private boolean undoEnabled = true;
    private boolean restored;
    private int count;
    private int kind;
    private int level;

    /**
     * @param type 1 random deal, 2 winnable deal from a level file, 3 replay of the last deal.
     */
    public Round(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getMoveCount() {
        return moves;
    }

    public boolean isWon() {
        return won;
    }

    public boolean isCompleted() {
        return won;
    }

    public boolean isHintEnabled() {
        return hintsEnabled;
    }

    /** Start of a round: the counts begin again. */
    public void resetCounts() {
        hintCount = 0;
        undoCount = 0;
        magicCount = 0;
    }

    /** A hint was shown. */
    public void countHint() {
        hintCount++;
    }

    /** A magic wand was used. */
    public void countMagic() {
        magicCount++;
    }

    /** A move was taken back. */
    public void countUndo() {
        undoCount++;
    }

    /** The toolbar's hint button works. */
    public boolean canHint() {
        return hintsEnabled;
    }

    /** The toolbar's undo button works. */
    public boolean canUndo() {
        return undoEnabled;
    }

    public void setHintsEnabled(boolean enabled) {
        hintsEnabled = enabled;
    }

    public void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
    }

    public boolean isDrawThree() {
        return drawThree;
    }

    public void setDrawOption(boolean drawThree) {
        this.drawThree = drawThree;
    }

    public boolean isVegas() {
        return vegas;
    }

    public void setScoreOption(boolean vegas) {
        this.vegas = vegas;
    }

    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
    }

    public boolean isChallenge() {
        return dailyDeal;
    }

    public void setDailyDeal(boolean dailyDeal) {
        this.dailyDeal = dailyDeal;
    }

    public boolean isRestored() {
        return restored;
    }

    /**
     * This round replays the given daily challenge round: the same challenge, with its tag, its
     * reward wands and its options, which a restored round keeps.
     */
    public void replayChallenge(Round round, int rewardWands) {
        tag = round.tag;
        dailyDeal = true;
        drawThree = round.drawThree;
        vegas = round.vegas;
        timerEnabled = round.timerEnabled;
        count = rewardWands;
        kind = round.kind;
        level = round.level;
        restored = true;
    }

    public boolean isTagged() {
        return tag != null;
    }

    /** Reward wands that this round carries (a daily challenge's reward count). */
    public void setCount(int count) {
        this.count = count;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRewardWands() {
        return count;
    }

    public void useRewardWand() {
        if (count > 0) {
            count--;
        }
    }

    public int getWandLimit() {
        return count;
    }

    public String getDebugInfo() {
        return "type=" + type + ",id=" + id + ",level=" + level + ",kind=" + kind + ",drawThree=" + drawThree
                + ",vegas=" + vegas + ",score=" + score + ",moves=" + moves + ",time=" + time + ",won=" + won;
    }
}
