/*
 * Keeps win, deal, best-result and streak statistics separately for draw-one and draw-three games,
 * each as a Statistics record serialised to one comma-separated preference string. recordGame
 * updates the matching record in memory and posts a SaveStatisticsTask, which calls back into
 * saveStatistics to write it. On load, draw-one statistics fall back to older separate counters
 * when no serialised string exists.
 */
package com.st.classiccard.solitaire.data;

import android.util.Log;

import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.base.thread.GeneralExecutor;
import com.st.classiccard.solitaire.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsManager extends ManagerBase {
    public static final boolean isRelease = !DebugLog.isEnabled();
    /**
     * Older counters, read only to seed draw-one statistics when no serialised record is stored.
     */
    private int winnerNums = 0;
    private int totalNums = 0;
    private long bestScore = 0L;
    private boolean firstRun = true;

    private StatisticsManager.Statistics statisticsOne = new StatisticsManager.Statistics(1);
    private StatisticsManager.Statistics statisticsThree = new StatisticsManager.Statistics(1);

    private List pendingOne = Collections.synchronizedList(new ArrayList());
    private List pendingTwo = Collections.synchronizedList(new ArrayList());
    private StringBuilder logBuilder = new StringBuilder();

    public StatisticsManager(DataManager instance) {
        super(instance);
        this.loadSettings();
    }

    public Statistics recordGame(Round game) {
        boolean isThree = game.isDrawThree();
        // Draw three and draw one each have their own record; the same object is updated, returned
        // and later saved.
        Statistics statistics = isThree?this.statisticsThree:this.statisticsOne;
        statistics.recordDeal();
        // E.g. best score 300 and a winning score of 450 raises the best to 450 and sets the
        // round's best-score flag to 1.
        if(game.won) {
            statistics.updateBestScore(game.getScore());
            statistics.updateBestMoves(game.moves);
            statistics.updateBestTime(game.time);
            statistics.recordGameWin(game.time);
            if(statistics.scoreUpdated) {
                game.bestScoreFlag = 1L;
            }
        } else {
            // A loss still counts as a deal but ends the current streak.
            statistics.resetStreak();
        }

        GeneralExecutor.post(new SaveStatisticsTask(this, statistics, isThree, game));
        return statistics;
    }

    public Statistics getStatistics(boolean isThree) {
        return isThree?this.statisticsThree:this.statisticsOne;
    }

    private void loadSettings() {
        this.winnerNums = this.prefs.getInt("key_winner_nums", 0);
        this.totalNums = this.prefs.getInt("key_total_nums", 0);
        // Best score is read as an int and widened to long.
        this.bestScore = this.prefs.getInt("key_best_score", 0);
        this.loadStatistics();
    }

    private void loadStatistics() {
        String sData = this.prefs.getString("key_statistics_one", "");
        // Empty means no record has been saved for draw one yet.
        if(sData.isEmpty()) {
            this.statisticsOne.deals = this.totalNums;
            this.statisticsOne.wins = this.winnerNums;
            this.statisticsOne.bestScore = this.bestScore;
        } else {
            this.statisticsOne.parse(sData);
        }

        sData = this.prefs.getString("key_statistics_three", "");
        // An empty draw-three string leaves the record at its defaults, since parse ignores empty
        // input.
        this.statisticsThree.parse(sData);
        if(isRelease) {
            DebugLog.log("DataStatisticsManager", "initStatistics:" + this.statisticsOne.toString() + "-----" + this.statisticsThree.toString());
        }
    }

    /**
     * Runs on whatever thread executes the posted task; writes the record's toString form under
     * the key for its draw mode.
     */
    final void saveStatistics(Statistics statistics, boolean isThree) {
        String data = statistics.toString();
        if(isThree) {
            this.prefs.putString("key_statistics_three", data);
        } else {
            this.prefs.putString("key_statistics_one", data);
        }

        if(isRelease) {
            DebugLog.log("DataStatisticsManager", "saveStatistics:" + statistics.toString() + ",isThree:" + isThree);
        }
    }

    public static class Statistics {
        public int type = 0;
        public int wins = 0;
        public int deals = 0;
        public long bestScore = 0L;
        public long bestMoves = 0L;
        public long bestTime = 0L;
        public long totalTime = 0L;
        public int bestStreak = 0;
        public int currentStreak = 0;
        /**
         * These flags hold the outcome of the latest update call; recordGame reads scoreUpdated
         * right after updating.
         */
        public boolean scoreUpdated = false;
        public boolean movesUpdated = false;
        public boolean timeUpdated = false;
        public boolean streakUpdated = false;

        public Statistics(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Field order here is the order parse reads back, e.g. "1,5,12,3600,900,110,240,3,1"
            // for type 1, 5 wins and 12 deals.
            return this.type + "," + this.wins + "," + this.deals + "," + this.totalTime + "," + this.bestScore + "," + this.bestMoves + "," + this.bestTime + "," + this.bestStreak + "," + this.currentStreak;
        }

        public void recordGameWin(long gameTime) {
            ++this.wins;
            ++this.currentStreak;
            this.totalTime += gameTime;
            // Best streak rises by one only when the current streak passes it: with best 3 and
            // current 3, a win makes current 4 and best 4.
            this.streakUpdated = this.currentStreak > this.bestStreak;
            if(this.streakUpdated) {
                ++this.bestStreak;
            }

        }

        public void resetStreak() {
            this.currentStreak = 0;
        }

        public void recordDeal() {
            ++this.deals;
        }

        public boolean updateBestScore(long score) {
            // Negative scores count as 0, and a tie does not replace the best.
            if(score <= 0L) {
                score = 0L;
            }

            this.scoreUpdated = score > this.bestScore;
            if(this.scoreUpdated) {
                this.bestScore = score;
            }

            return this.scoreUpdated;
        }

        public boolean updateBestTime(long time) {
            // 0 means no best yet, so the first win always sets it; after that only a strictly
            // smaller time replaces it.
            if(this.bestTime == 0L) {
                this.timeUpdated = true;
            } else {
                this.timeUpdated = time < this.bestTime;
            }

            if(this.timeUpdated) {
                this.bestTime = time;
            }

            return this.timeUpdated;
        }

        public boolean updateBestMoves(long moves) {
            // Same rule as best time: 0 is unset, then only fewer moves replace it.
            if(this.bestMoves == 0L) {
                this.movesUpdated = true;
            } else {
                this.movesUpdated = moves < this.bestMoves;
            }

            if(this.movesUpdated) {
                this.bestMoves = moves;
            }

            return this.movesUpdated;
        }

        public void parse(String sData) {
            // Null or empty input changes nothing.
            if(sData != null && !sData.isEmpty()) {
                String[] datas = sData.split(",");

                try {
                    this.type = Integer.valueOf(datas[0]).intValue();
                    this.wins = Integer.valueOf(datas[1]).intValue();
                    this.deals = Integer.valueOf(datas[2]).intValue();
                    this.totalTime = Long.valueOf(datas[3]).longValue();
                    this.bestScore = Long.valueOf(datas[4]).longValue();
                    this.bestMoves = Long.valueOf(datas[5]).longValue();
                    this.bestTime = Long.valueOf(datas[6]).longValue();
                    this.bestStreak = Integer.valueOf(datas[7]).intValue();
                    this.currentStreak = Integer.valueOf(datas[8]).intValue();
                } catch (Exception ex) {
                    this.wins = 0;
                    this.deals = 0;
                    this.totalTime = 0L;
                    this.bestScore = 0L;
                    this.bestMoves = 0L;
                    this.bestTime = 0L;
                    this.bestStreak = 0;
                    this.currentStreak = 0;
                    Log.d("DataStatisticsManager", "" + ex.getMessage());
                }

            }
        }
    }
}
