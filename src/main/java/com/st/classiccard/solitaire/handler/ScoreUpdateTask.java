package com.st.classiccard.solitaire.handler;

import com.st.classiccard.model.deal.Card;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.Statistics;

class ScoreUpdateTask implements Runnable {

    final LauncherProxy owner;

    ScoreUpdateTask(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Card card = DataManager.getInstance().getCurrentCard();

        // Statistics are updated first so the best score read next includes this game.
        owner.gameManager.updateStatistics();

        // Score and best score are both keyed by draw-three mode.
        Statistics stat = owner.gameManager.getStatistics().get(card.isDrawThree());
        owner.gameService.submitScore(card.isDrawThree(), card.score);
        owner.gameService.submitBestScore(card.isDrawThree(), stat.bestScore);
    }
}
