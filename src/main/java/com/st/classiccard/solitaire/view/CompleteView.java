package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.util.WindowUtils;

/**
 * The win screen: the result (score, time, moves, best), the rank line with its leaderboard
 * button, the button that opens the lucky box (with its video mark) and the main button.
 */
public class CompleteView extends FrameLayout {
    private TextView resultText;
    private TextView rankText;
    private TextView mainButton;
    private View extraButton;
    private View videoMark;
    private View rankButton;

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resultText = (TextView) findViewById(R.id.complete_result);
        rankText = (TextView) findViewById(R.id.complete_rank);
        mainButton = (TextView) findViewById(R.id.complete_main_btn);
        extraButton = findViewById(R.id.complete_extra_btn);
        videoMark = findViewById(R.id.complete_video_mark);
        rankButton = findViewById(R.id.complete_rank_btn);
    }

    public View getMainButton() {
        return mainButton;
    }

    public View getExtraButton() {
        return extraButton;
    }

    public View getRankButton() {
        return rankButton;
    }

    /**
     * A text id of 0 keeps the current label.
     */
    public void setMainButton(int background, int text) {
        mainButton.setBackgroundResource(background);
        if (text != 0) {
            mainButton.setText(text);
        }
    }

    public void setResult(int score, long time, long moves, long streak, long best, boolean newRecord) {
        Context c = getContext();
        resultText.setText(c.getString(R.string.label_status_score) + " " + score + (newRecord ? " ★" : "")
                + "\n" + WindowUtils.formatTime(time)
                + "\n" + c.getString(R.string.label_status_move) + " " + moves
                + "\n" + c.getString(R.string.label_top_score) + " " + best);
    }

    public void onShow() {
        mainButton.setVisibility(VISIBLE);
    }

    public void onDismiss() {
        rankText.setText("");
    }

    public void reset() {
        setBottomVisibility(GONE, GONE);
    }

    /** Rank request under way. */
    public void showRankLoading() {
        rankText.setText("…");
    }

    public void setRank(long rank, long curRank) {
        rankText.setText("#" + curRank);
    }

    /**
     * 1 not signed in (the leaderboard button signs in), 2 no network.
     */
    public void setRankError(int code) {
        rankText.setText(code == 2 ? getContext().getString(R.string.network_failed) : "");
    }

    /** The lucky box is done: the main button leads on. */
    public void onLuckyBoxFinished() {
        mainButton.setVisibility(VISIBLE);
    }

    /**
     * The button that opens the box, and the video mark on it.
     */
    public void setBottomVisibility(int extra, int video) {
        extraButton.setVisibility(extra);
        videoMark.setVisibility(video);
    }

    public void setWindowFocused(boolean hasFocus) {
        rankButton.setEnabled(hasFocus);
    }
}
