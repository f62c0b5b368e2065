/*
 * Per-day challenge states; each constant's cname repeats its own name.
 */
package com.st.classiccard.solitaire.challenge

enum class ChallengeStat(internal var cname: String) {

    Done("Done"),
    Play("Play"),
    OpenSoon("OpenSoon"),

}
