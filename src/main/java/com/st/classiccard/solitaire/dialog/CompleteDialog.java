/*
 * Runs the end-of-game screen: it shows the result, then offers a lucky box whose reward pick can
 * lead to an app-review prompt, and it shows rank lookups. The main button moves through three
 * stages that depend on finishOnly and on whether the lucky box is visible. CompleteDialog itself
 * is the listener for the buttons, the rank callbacks and the lucky-box events. Every dismiss
 * resets both views and hands control back to the controller's win check, so one instance can be
 * shown again for the next win.
 */
package com.st.classiccard.solitaire.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.funcard.klondike.solitaire.R;
import com.snail.utilsdk.LogUtils;
import com.st.classiccard.solitaire.ad.AdController;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.gameservice.leaderboards.RankCallback;
import com.st.classiccard.solitaire.gpreviews.GpReviewDialogHelper;
import com.st.classiccard.solitaire.handler.LauncherProxy;
import com.st.classiccard.solitaire.lucky.LuckyBoxView;
import com.st.classiccard.solitaire.lucky.LuckyReward;
import com.st.classiccard.solitaire.util.DebugLog;
import com.st.classiccard.solitaire.view.CompleteView;

import kotlin.Triple;

public class CompleteDialog extends BaseDialog implements View.OnClickListener, RankCallback, LuckyBoxView.LuckyBoxListener
{
    private CompleteView completeView;
    private LuckyBoxView luckyBoxView;
    private boolean finishOnly;
    private LauncherProxy gameController;
    /**
     * Holds the streak argument of setRewardData. It is used only as the streak count that gates the
     * review prompt.
     */
    private long winStreak = 0L;

    public CompleteDialog(Context context, LauncherProxy controller)
    {
        super(context, R.style.TransparentDialog);
        gameController = controller;
        setContentView(R.layout.layout_dialog_complete);
        // MATCH_PARENT for both axes, so the window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        completeView = (CompleteView) findViewById(R.id.complete_view);
        luckyBoxView = (LuckyBoxView) completeView.findViewById(R.id.lucky_box_view);
        // With cancel turned off, the back key does not close the dialog, so the main-button path
        // is the usual way out.
        setCancelable(false);
        bindButtons();
        AdController.getInstance(context);
    }

    public void setRewardData(int score, long time, long moves, long streak, long best, boolean newRecord, boolean finishOnly)
    {
        this.finishOnly = finishOnly;
        winStreak = streak;
        // When finishOnly is true, the main button reads OK and only closes the dialog. Otherwise
        // it reads as a rewards button that opens the lucky box.
        completeView.setMainButton(R.drawable.button_green_selector, finishOnly ? R.string.btn_ok : R.string.lucky_pla_get_rewards_btn);
        completeView.setResult(score, time, moves, streak, best, newRecord);
    }

    private void bindButtons()
    {
        completeView.getMainButton().setOnClickListener(this);
        completeView.getExtraButton().setOnClickListener(this);
        completeView.getRankButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Main button stages: when finishOnly is set it closes the dialog, when the box is hidden
        // it binds and shows the box, and when the box is visible it moves on to the
        // review-or-close step.
        if(view == completeView.getMainButton())
        {
            if(finishOnly)
            {
                dismiss();
            } else
            if(!luckyBoxView.isVisibleBox())
            {
                luckyBoxView.bind(gameController.getAdReward(), this);
                luckyBoxView.showBox();
            } else
            {
                // This count goes up in onCardPicked, so it already includes any pick made in this
                // dialog.
                int i = DataManager.getInstance().getWandManager().getLuckyPlayTimes();
                Triple triple = luckyBoxView.getPickedReward();
                // A reward counts as good when it is magic or its amount is above 300. For
                // example, a picked reward of type gold with an amount of 500 gives true, and no
                // pick at all (null) gives false.
                boolean flag = triple != null && ((LuckyReward.Type)triple.getFirst() == LuckyReward.Type.magic || ((Integer)triple.getSecond()).intValue() > 300);
                LogUtils.log("GpReview", "\u624B\u6C14:" + flag + "\uFF0C\u8FDE\u80DC\uFF1A" + winStreak + ",lucky Play Times:" + i);
                // Only a win streak or a good lucky reward may lead to the review prompt; otherwise the dialog closes
                flag = (winStreak >= 2L || flag && i > 1) && GpReviewDialogHelper.show(gameController.getActivity(), new DialogDismissListener(this));
                // The review helper is called only when the gate holds, and its result decides the
                // outcome. Example: streak 1 with a gold 200 reward means the helper is never
                // called, and the dialog closes here.
                if(!flag)
                {
                    dismiss();
                }
            }
        } else
        if(view == completeView.getExtraButton())
        {
            luckyBoxView.attemptOpen();
        } else
        if(view == completeView.getRankButton())
        {
            // The draw-three flag of the current game picks the board to query, and the results
            // come back through onLoading, onRankLoaded and onError.
            gameController.requestRank(gameController.getGameModel().getCurrentGame().isDrawThree(), this);
            return;
        }
    }

    @Override
    public void show()
    {
        super.show();
        AdController.getInstance(getContext()).onDialogShow(0);
        // The window-focus and analytics steps run only when the window really came up after
        // super.show.
        if(isShowing())
        {
            completeView.onShow();
            SolitaireAnalytics.logWinPage();
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        completeView.onDismiss();
        completeView.reset();
        luckyBoxView.reset();
        AdController.getInstance(getContext()).onDialogDismiss();
        // The views are reset before checkWin runs, so whatever the controller does next starts
        // from a cleared screen.
        gameController.checkWin();
    }

    @Override
    public void onRankLoaded(long rank, long curRank)
    {
        // A rank that arrives after the dialog has closed is dropped. onError and onLoading have
        // no such check.
        if(isShowing())
        {
            if(DebugLog.isEnabled())
            {
                DebugLog.log("PlayGameManager", "Rank cost:" + (System.currentTimeMillis() - DebugLog.rankStartTime));
                DebugLog.log("PlayGameManager", "onFinish getRank:" + rank + ",curRank:" + curRank);
            }
            completeView.setRank(rank, curRank);
        }
    }

    @Override
    public void onError(int errCode)
    {
        completeView.setRankError(errCode);
    }

    @Override
    public void onLoading()
    {
        completeView.showRankLoading();
    }

    @Override
    public void onBoxShown(boolean showTap)
    {
        completeView.setMainButton(R.drawable.button_score_green_selector, R.string.label_menu_nextgame);
        completeView.onLuckyBoxFinished();
        // The second part is shown only when showTap is true.
        completeView.setBottomVisibility(View.VISIBLE, showTap ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRevealStart()
    {
        // The label id is 0 while the lucky box is visible; otherwise it is the
        // next-game label.
        completeView.setMainButton(R.drawable.button_score_green_selector, luckyBoxView.getVisibility() == View.VISIBLE ? 0 : R.string.label_menu_nextgame);
        completeView.setBottomVisibility(View.GONE, View.VISIBLE);
    }

    @Override
    public void onCardPicked(int rewardType)
    {
        completeView.setMainButton(R.drawable.button_score_green_selector, R.string.label_menu_nextgame);
        // Each reveal of a card adds one to the stored lucky-play count, which the review gate
        // later reads.
        DataManager.getInstance().getWandManager().incrementLuckyPlayTimes();
        completeView.setBottomVisibility(View.GONE, View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        completeView.setWindowFocused(hasFocus);
        luckyBoxView.setWindowFocused(hasFocus);
    }
}
