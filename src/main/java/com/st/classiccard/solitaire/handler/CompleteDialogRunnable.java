/*
 * A posted task handles a finished round. It pauses the game timer, claims the day's challenge
 * reward for the round, and fills a completion dialog with the round's results and statistics. It
 * then shows the dialog and logs the game data. The dialog is created once, kept on the owner for
 * reuse, and nothing happens if the owner's activity is gone.
 */
package com.st.classiccard.solitaire.handler;

import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.challenge.ChallengeManager;
import com.st.classiccard.solitaire.data.StatisticsManager;
import com.st.classiccard.solitaire.dialog.CompleteDialog;
import com.st.classiccard.solitaire.util.DebugLog;

class CompleteDialogRunnable implements Runnable {

    final LauncherProxy owner;
    final long time;
    final int score;
    final int moves;

    CompleteDialogRunnable(LauncherProxy owner, long time, int score, int moves) {
        this.owner = owner;
        this.time = time;
        this.score = score;
        this.moves = moves;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.gameManager.getGameTimerManager().pause();
            final Round card = owner.gameManager.getCurrentGame();
            // The boolean this returns is passed to setRewardData as the dialog's challenge flag.
            final boolean isChallenge = ChallengeManager.getInstance().claimDayReward(card);
            StatisticsManager.Statistics stats = owner.gameManager.getStatisticsManager()
                    .getStatistics(card.isDrawThree());
            // The dialog is built only on the first completion and reused for later rounds.
            if (owner.completeDialog == null) {
                owner.completeDialog = new CompleteDialog(owner.launcher, owner);
            }
            // The timestamp is taken only when LauncherProxy.debug is set, just before the rank
            // request.
            if (LauncherProxy.debug) {
                DebugLog.rankStartTime = System.currentTimeMillis();
            }
            // The rank is requested before the reward data is set and the dialog shown, using the
            // same dialog.
            owner.requestRank(card.isDrawThree(), owner.completeDialog);
            // The dialog shows score, time and moves read from the round. The analytics call below
            // logs the time, score and moves given to this runnable's constructor.
            owner.completeDialog.setRewardData(card.score, card.time, card.moves, stats.currentStreak,
                    stats.bestScore, stats.scoreUpdated, isChallenge);
            owner.completeDialog.show();
            // Draw mode is logged as a count: 3 for a draw-three round, 1 otherwise.
            SolitaireAnalytics.logGameData(time, score, moves, true, card.isDrawThree() ? 3 : 1,
                    card.isVegas(), card.id, card.magicCount, card.undoCount, card.hintCount,
                    owner.gameManager.getGameTimerManager().getWinCount(), owner.gameManager.getGameTimerManager().getPlayCount(),
                    card.cardValues);
            if (LauncherProxy.debug) {
                DebugLog.log("LauncherProxy", card.getDebugInfo() + "," + owner.gameManager.getGameTimerManager().getWinCount()
                        + ", " + owner.gameManager.getGameTimerManager().getPlayCount());
            }
        }
    }
}
