/*
 * The init block fills each row's text from the day number, the coin and magic of its reward, and
 * a state string picked from the day's ChallengeStat, then sets the font on all rows. Each row
 * carries its Day as the view tag. onClick reads that tag to tell a day row from the close button,
 * whose tag is not a Day.
 */
package com.st.classiccard.solitaire.challenge

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.st.classiccard.solitaire.FontUtils

/**
 * The week's challenges: one row per day with its reward and state. A day in Play starts its
 * challenge round on the game and closes the challenge screen.
 */
class ChallengeDialog(private val activity: Activity) : Dialog(activity), View.OnClickListener {

    private val rowIds = intArrayOf(R.id.challenge_day_1, R.id.challenge_day_2, R.id.challenge_day_3,
            R.id.challenge_day_4, R.id.challenge_day_5, R.id.challenge_day_6, R.id.challenge_day_7)

    init {
        setContentView(R.layout.layout_dialog_challenge)
        val manager = ChallengeManager.getInstance()
        for (day in Day.values()) {
            // rowIds is indexed by the Day's ordinal, so it needs one id for each Day constant, in
            // the same order.
            val row = findViewById<TextView>(rowIds[day.ordinal])
            val stat = manager.getDayStat(day)
            val reward = ChallengeManager.rewardOf(day).reward
            val state = when (stat) {
                ChallengeStat.Done -> R.string.challenge_state_done
                ChallengeStat.Play -> R.string.challenge_state_play
                ChallengeStat.OpenSoon -> R.string.challenge_state_soon
            }
            row.text = activity.getString(R.string.challenge_day_row, day.number(), reward.coin, reward.magic, activity.getString(state))
            // Only a day in Play is enabled, so rows in the other states do not report clicks.
            row.isEnabled = stat == ChallengeStat.Play
            row.tag = day
            row.setOnClickListener(this)
        }
        findViewById<View>(R.id.challenge_close).setOnClickListener(this)
        FontUtils.applyFont(activity.assets, ChallengeDialogTextFinder(this), *rowIds)
    }

    override fun onClick(v: View) {
        // The dialog closes on every click, before the tag decides whether a challenge starts.
        dismiss()
        val day = v.tag
        if (day is Day) {
            ChallengeManager.getInstance().startDayChallenge(day)
            activity.finish()
        }
    }
}
