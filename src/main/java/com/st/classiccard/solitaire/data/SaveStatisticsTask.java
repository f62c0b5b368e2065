/*
 * Runnable that StatisticsManager.recordGame posts to GeneralExecutor to write one Statistics
 * record to preferences, letting recordGame return before the write; wasThree picks the draw-three
 * or draw-one key.
 */
package com.st.classiccard.solitaire.data;

import com.st.classiccard.game.model.Round;

class SaveStatisticsTask implements Runnable {
    final StatisticsManager owner;
    final StatisticsManager.Statistics statistics;
    final boolean wasThree;
    final Round game;

    SaveStatisticsTask(StatisticsManager statisticsManager, StatisticsManager.Statistics statistics, boolean wasThree, Round game) {
        this.owner = statisticsManager;
        this.statistics = statistics;
        this.wasThree = wasThree;
        this.game = game;
    }

    @Override
    public void run() {
        this.owner.saveStatistics(this.statistics, this.wasThree);
        if(this.game.won) {
        }
    }
}
