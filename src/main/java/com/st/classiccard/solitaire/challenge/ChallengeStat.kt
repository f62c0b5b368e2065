package com.st.classiccard.solitaire.challenge

internal enum class ChallengeStat(internal var cname: String) {

    Done("Done"),
    Play("Play"),
    OpenSoon("OpenSoon"),

}
