/*
 * Runs on the UI thread after a score update. It saves the finished round, then submits the
 * round's score and the best score from the statistics to the game service.
 */
package com.st.classiccard.solitaire.handler;

import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.StatisticsManager.Statistics;

class ScoreUpdateTask implements Runnable {

    final LauncherProxy owner;

    ScoreUpdateTask(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Round card = DataManager.getInstance().getCurrentGame();

        owner.gameManager.saveFinishedGame();

        // Statistics are read for the round's draw mode, so both submissions go to the same mode.
        Statistics stat = owner.gameManager.getStatisticsManager().getStatistics(card.isDrawThree());
        owner.gameService.submitSingleScore(card.isDrawThree(), card.score);
        owner.gameService.submitTotalScore(card.isDrawThree(), stat.bestScore);
    }
}
