/*
 * Screen listing four leaderboards, highest score and total score each in a _1 and a _3 variant,
 * plus a close button. Tapping a row asks the PlayGameManager singleton to open that board and
 * logs a short analytics code. The request does nothing unless the manager already has a
 * leaderboards client and a live activity.
 */
package com.st.classiccard.solitaire.gameservice.leaderboards;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.util.WindowUtils;
import com.st.classiccard.solitaire.gameservice.PlayGameManager;

public class LeaderboardActivity extends Activity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_leaderboard);
        this.setupViews();
        // Runs after setContentView and setupViews, so the custom font reaches every view in the
        // inflated layout, including the title text just set.
        FontUtils.applyFontToTree((ViewGroup) this.getWindow().getDecorView());
        WindowUtils.setImmersive(this, true);
        SolitaireAnalytics.logLeadShow();
    }

    private void setupViews() {
        ((TextView) this.findViewById(R.id.tv_title)).setText(R.string.label_leaderboard);
        this.findViewById(R.id.ll_highest_score_1).setOnClickListener(this);
        this.findViewById(R.id.ll_highest_score_3).setOnClickListener(this);
        this.findViewById(R.id.ll_total_score_1).setOnClickListener(this);
        this.findViewById(R.id.ll_total_score_3).setOnClickListener(this);
        this.findViewById(R.id.titlebar_close).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing transition with a slide-out to the right; it must follow
        // super.finish for the override to apply.
        this.overridePendingTransition(0, R.anim.activity_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_highest_score_1) {
            // getInstance returns any existing manager, so the board is launched from the activity
            // that manager was created with. This screen becomes the manager's activity only when
            // no instance exists yet.
            PlayGameManager.getInstance(this)
                    .showLeaderboard(R.string.leaderboard_single_score_1);
            SolitaireAnalytics.logLeadSc("h1");
        } else if (id == R.id.ll_highest_score_3) {
            PlayGameManager.getInstance(this)
                    .showLeaderboard(R.string.leaderboard_single_score_3);
            SolitaireAnalytics.logLeadSc("h3");
        } else if (id == R.id.ll_total_score_1) {
            PlayGameManager.getInstance(this)
                    .showLeaderboard(R.string.leaderboard_total_score_1);
            SolitaireAnalytics.logLeadSc("t1");
        } else if (id == R.id.ll_total_score_3) {
            PlayGameManager.getInstance(this)
                    .showLeaderboard(R.string.leaderboard_total_score_3);
            SolitaireAnalytics.logLeadSc("t3");
        } else if (id == R.id.titlebar_close) {
            this.finish();
        }
    }
}
