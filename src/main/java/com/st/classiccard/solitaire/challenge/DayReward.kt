package com.st.classiccard.solitaire.challenge

/**
 * Tag of a daily challenge round: its day, the reward a win brings, and the round's settings
 * (count: reward wands the round carries, kind: the game type, level: the day number).
 */
class DayReward(val day: Day, val reward: Reward) {

    val info = Info(1, 4, day.number())

    class Info(val count: Int, val kind: Int, val level: Int)
}
