/*
 * Opens the challenge screen on the game proxy's activity and logs the tap; the proxy must be set.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics

//打开挑战视图
class OpenChallengeClickListener(private val manager: ChallengeManager) : View.OnClickListener {
    override fun onClick(v: View?) {

        ChallengeActivity.launch(manager.gameProxy!!.activity)

        SolitaireAnalytics.logRedC("game")
    }

}
