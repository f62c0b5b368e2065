/*
 * Shows saved game statistics in eight text views and switches them between two data sets with two
 * tab buttons. onCreate looks up the views and then shows the set fetched with
 * getStatistics(false). Tapping statistic_btn_one or statistic_btn_three moves the highlighted tab
 * background and fetches again, with false or true, from the StatisticsManager held by
 * DataManager. The close button finishes the activity with a slide-out transition.
 */
package com.st.classiccard.solitaire.gameservice.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.StatisticsManager;
import com.st.classiccard.solitaire.util.WindowUtils;

public class StatisticActivity extends Activity implements View.OnClickListener {
    private Button tabOne;
    private Button tabThree;
    /**
     * Filled by initViews in a fixed order: wins, win rate, deals, fastest win, fewest moves, top
     * score, top streak and current streak. showStatistics writes to the same indices.
     */
    private TextView[] statsViews = new TextView[8];

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_statistic);
        // Must run before showStatistics below, because the eight views and both tab buttons stay
        // null until initViews looks them up.
        initViews();
        // Runs after setContentView so the font reaches every view the layout just inflated.
        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());
        WindowUtils.setImmersive(this, true);
        this.showStatistics(this.getStatistics(false));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.statistic_btn_one) {
            this.tabOne.setBackgroundResource(R.drawable.btn_statistics_replacement);
            this.tabThree.setBackgroundResource(R.color.transparent);
            this.showStatistics(this.getStatistics(false));
            return;
        }
        if (v.getId() == R.id.statistic_btn_three) {
            this.tabThree.setBackgroundResource(R.drawable.btn_statistics_replacement);
            this.tabOne.setBackgroundResource(R.color.transparent);
            this.showStatistics(this.getStatistics(true));
            return;
        }
        if (v.getId() == R.id.titlebar_close) {
            this.finish();
        }
    }

    public void finish() {
        super.finish();
        // Runs after super.finish so the slide transition replaces the default exit animation on
        // every call to finish, including the one from the close button.
        this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    private void initViews() {
        this.statsViews[0] = (TextView) this.findViewById(R.id.tv_games_won);
        this.statsViews[1] = (TextView) this.findViewById(R.id.tv_games_rate);
        this.statsViews[2] = (TextView) this.findViewById(R.id.tv_games_play);
        this.statsViews[3] = (TextView) this.findViewById(R.id.tv_fastest_win);
        this.statsViews[4] = (TextView) this.findViewById(R.id.tv_fewest_moves);
        this.statsViews[5] = (TextView) this.findViewById(R.id.tv_top_score);
        this.statsViews[6] = (TextView) this.findViewById(R.id.tv_top_streak);
        this.statsViews[7] = (TextView) this.findViewById(R.id.tv_cur_streak);
        this.tabOne = (Button) this.findViewById(R.id.statistic_btn_one);
        this.tabOne.setOnClickListener(this);
        this.tabThree = (Button) this.findViewById(R.id.statistic_btn_three);
        this.tabThree.setOnClickListener(this);
        this.findViewById(R.id.titlebar_close).setOnClickListener(this);
    }

    /**
     * false feeds the statistic_btn_one tab and the first screen, and true feeds the
     * statistic_btn_three tab.
     */
    private StatisticsManager.Statistics getStatistics(boolean threeCard) {
        StatisticsManager statsManager = DataManager.getInstance().getStatisticsManager();
        return statsManager.getStatistics(threeCard);
    }

    private void showStatistics(StatisticsManager.Statistics stats) {
        this.statsViews[0].setText(String.valueOf(stats.wins));
        // Stays 0 when no deals are recorded, which avoids dividing by zero. For example, 3 wins
        // in 8 deals gives 37.5, shown as 37.5%.
        float winRate = 0.0F;
        if (stats.deals > 0) {
            winRate = stats.wins * 100.0F / stats.deals;
        }

        this.statsViews[1].setText(String.format("%.1f%%", new Object[]{Float.valueOf(winRate)}));
        this.statsViews[2].setText(String.valueOf(stats.deals));
        // bestTime is passed through WindowUtils.formatTime instead of being shown as a raw
        // number.
        this.statsViews[3].setText(WindowUtils.formatTime(stats.bestTime));
        this.statsViews[4].setText(String.valueOf(stats.bestMoves));
        this.statsViews[5].setText(String.valueOf(stats.bestScore));
        this.statsViews[6].setText(String.valueOf(stats.bestStreak));
        this.statsViews[7].setText(String.valueOf(stats.currentStreak));
    }
}
