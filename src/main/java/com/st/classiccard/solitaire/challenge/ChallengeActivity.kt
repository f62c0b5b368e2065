/*
 * Shows a seven-day sign-in screen. It shows which days are complete, counts the days whose
 * challenge is in Play, and fills a progress bar with the days that are Done. Every figure comes
 * from the ChallengeManager singleton. refreshViews reads it again on each resume and after each
 * sign attempt, so the screen keeps no challenge state of its own. A successful sign maps the
 * returned Day to its Sign reward and passes both to ChallengeManager's reward dialog. An
 * analytics timer named "challenge" runs from onResume to onPause.
 */
package com.st.classiccard.solitaire.challenge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.st.classiccard.solitaire.FontUtils
import com.st.classiccard.solitaire.util.WindowUtils
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics

class ChallengeActivity : Activity(), View.OnClickListener {

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    companion object Launcher {

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, ChallengeActivity::class.java))
        }

    }

    private lateinit var signBt: TextView
    /**
     * These are the per-day completion marks, one for each day cell, and only refreshViews toggles
     * them.
     */
    private lateinit var complete1: View
    private lateinit var complete2: View
    private lateinit var complete3: View
    private lateinit var complete4: View
    private lateinit var complete5: View
    private lateinit var complete6: View
    private lateinit var complete7: View

    private lateinit var challengeCount: TextView
    private lateinit var challengeBt: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var unlocked: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sign_ly)

        // Back and title both close the screen; the sign button and all seven day cells trigger
        // the same sign-today action in onClick.
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.title).setOnClickListener(this)
        signBt = findViewById<TextView>(R.id.bt_sign)
        findViewById<View>(R.id.day_1).setOnClickListener(this)
        findViewById<View>(R.id.day_2).setOnClickListener(this)
        findViewById<View>(R.id.day_3).setOnClickListener(this)
        findViewById<View>(R.id.day_4).setOnClickListener(this)
        findViewById<View>(R.id.day_5).setOnClickListener(this)
        findViewById<View>(R.id.day_6).setOnClickListener(this)
        findViewById<View>(R.id.day_7).setOnClickListener(this)
        signBt.setOnClickListener(this)

        complete1 = findViewById<View>(R.id.complete_1)
        complete2 = findViewById<View>(R.id.complete_2)
        complete3 = findViewById<View>(R.id.complete_3)
        complete4 = findViewById<View>(R.id.complete_4)
        complete5 = findViewById<View>(R.id.complete_5)
        complete6 = findViewById<View>(R.id.complete_6)
        complete7 = findViewById<View>(R.id.complete_7)

        challengeCount = findViewById<TextView>(R.id.challenge_count)
        unlocked = findViewById<TextView>(R.id.challenge_not_unlocked)
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        challengeBt = findViewById<TextView>(R.id.sign_bt_challenge)
        challengeBt.setOnClickListener(this)
        FontUtils.applyFont(assets, signBt, challengeBt, challengeCount, unlocked)
        // Views used only for styling are fetched by id through the lambda; challenge_not_unlocked
        // is in both calls, so it receives the typeface twice.
        FontUtils.applyFont(assets, { id: Int ->
            findViewById<TextView>(id)
        }, R.id.title, R.id.title2, R.id.number3, R.id.number5, R.id.number7, R.id.challenge_not_unlocked)
        // The bar's maximum is the number of Day constants, while refreshViews sets the progress
        // from Done days among the seven it lists.
        progressBar.max = Day.values().size
        WindowUtils.setImmersive(this@ChallengeActivity, true)
    }

    override fun onResume() {
        super.onResume()
        // State is reread on every resume, so changes made while the screen was hidden show up
        // when it returns.
        refreshViews()
        SolitaireAnalytics.beginTimer("challenge")
    }

    private fun refreshViews() {
        // pair.first is a Day and pair.second says whether signing is possible now. If so, the
        // sign button is enabled with the yellow background. Otherwise it is disabled and shown
        // with the invalid background.
        val pair = ChallengeManager.getInstance().checkSignState()
        if (pair.second) {
            signBt.setBackgroundResource(R.drawable.button_yellow_selector)
            signBt.isEnabled = true
        } else {
            signBt.setBackgroundResource(R.drawable.btn_invalid_projection)
            signBt.isEnabled = false
        }
        // When signing is possible, marks show only for days whose number is below pair.first's;
        // otherwise pair.first's own day is marked too. If pair.first.number() equals D3.number(),
        // the first case shows the marks whose day number is under D3's, and the second case shows
        // the D3 mark as well.
        if (pair.second) {
            complete1.visibility = if (pair.first.number() > Day.D1.number()) View.VISIBLE else View.INVISIBLE
            complete2.visibility = if (pair.first.number() > Day.D2.number()) View.VISIBLE else View.INVISIBLE
            complete3.visibility = if (pair.first.number() > Day.D3.number()) View.VISIBLE else View.INVISIBLE
            complete4.visibility = if (pair.first.number() > Day.D4.number()) View.VISIBLE else View.INVISIBLE
            complete5.visibility = if (pair.first.number() > Day.D5.number()) View.VISIBLE else View.INVISIBLE
            complete6.visibility = if (pair.first.number() > Day.D6.number()) View.VISIBLE else View.INVISIBLE
            complete7.visibility = if (pair.first.number() > Day.D7.number()) View.VISIBLE else View.INVISIBLE
        } else {
            complete1.visibility = if (pair.first.number() >= Day.D1.number()) View.VISIBLE else View.INVISIBLE
            complete2.visibility = if (pair.first.number() >= Day.D2.number()) View.VISIBLE else View.INVISIBLE
            complete3.visibility = if (pair.first.number() >= Day.D3.number()) View.VISIBLE else View.INVISIBLE
            complete4.visibility = if (pair.first.number() >= Day.D4.number()) View.VISIBLE else View.INVISIBLE
            complete5.visibility = if (pair.first.number() >= Day.D5.number()) View.VISIBLE else View.INVISIBLE
            complete6.visibility = if (pair.first.number() >= Day.D6.number()) View.VISIBLE else View.INVISIBLE
            complete7.visibility = if (pair.first.number() >= Day.D7.number()) View.VISIBLE else View.INVISIBLE
        }
        // The same seven days are scanned twice, once counting Play and once counting Done, with a
        // getDayStat call for each day in each pass.
        val days = arrayOf(Day.D1, Day.D2, Day.D3, Day.D4, Day.D5, Day.D6, Day.D7)

        var numOfPlay = 0
        for (day in days) {
            if (ChallengeManager.getInstance().getDayStat(day) == ChallengeStat.Play) {
                numOfPlay++
            }
        }
        challengeCount.text = numOfPlay.toString()

        var numOfDone = 0
        for (day in days) {
            if (ChallengeManager.getInstance().getDayStat(day) == ChallengeStat.Done) {
                numOfDone++
            }
        }
        // Progress is the count of Done days, so it is at most seven.
        progressBar.setProgress(numOfDone)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back, R.id.title -> {
                finish()
            }
            R.id.bt_sign, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7 -> {
                // A null result means nothing was signed. Then no dialog opens, but the views are
                // still refreshed below.
                val day = ChallengeManager.getInstance().signToday()
                if (day != null) {
                    // The when over Day is used as an expression, so it must cover every constant.
                    // A new Day will not compile until a reward is mapped for it.
                    val pair: Pair<Day, Reward> = when (day) {
                        Day.D1 -> {
                            Pair(Day.D1, Reward.Sign1)
                        }
                        Day.D2 -> {
                            Pair(Day.D2, Reward.Sign2)
                        }
                        Day.D3 -> {
                            Pair(Day.D3, Reward.Sign3)
                        }
                        Day.D4 -> {
                            Pair(Day.D4, Reward.Sign4)
                        }
                        Day.D5 -> {
                            Pair(Day.D5, Reward.Sign5)
                        }
                        Day.D6 -> {
                            Pair(Day.D6, Reward.Sign6)
                        }
                        Day.D7 -> {
                            Pair(Day.D7, Reward.Sign7)
                        }
                    }
                    ChallengeManager.getInstance().showRewardDialog(this, pair)
                }
                refreshViews()
            }
            R.id.sign_bt_challenge -> {
                // Each click builds a new dialog instance.
                ChallengeDialog(this).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This ends the timer that onResume began, so every visible period is timed once.
        SolitaireAnalytics.endTimer("challenge")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is set again on each focus change, with the new focus state passed in.
        WindowUtils.setImmersive(this, hasFocus)
    }

}
