/*
 * Reacts to broadcasts whose action is non-empty and equals actionName by asking ChallengeManager
 * to show the sign-in notification; other intents are ignored.
 */
package com.st.classiccard.solitaire.challenge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

internal class ChallengeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (!TextUtils.isEmpty(action)) {
            if (actionName == action) {
                ChallengeManager.getInstance().showSignNotification(context)
            }
        }
    }

}
