/*
 * Looks up a view by id in its ChallengeDialog and casts it to TextView, throwing when the cast
 * fails.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View
import android.widget.TextView

internal class ChallengeDialogTextFinder(private val parent: ChallengeDialog) : (Int) -> TextView {
    override fun invoke(id: Int): TextView {
        return parent.findViewById<View>(id) as TextView
    }
}
