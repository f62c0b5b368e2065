package com.st.classiccard.solitaire.challenge

/**
 * The one shared ChallengeManager, so the sign state, the game proxy and the alarm receiver live
 * in a single instance whose class name is the broadcast action.
 */
object ChallengeManager2 {

    private val manager by lazy { ChallengeManager() }

    @JvmStatic
    fun getInstance(): ChallengeManager = manager

    /** A stored day number; 0, before the first sign-in, gives D1. */
    @JvmStatic
    fun dayOf(number: Int): Day = Day.values().getOrElse(number - 1) { Day.D1 }

    @JvmStatic
    fun rewardOf(day: Day): DayReward = DayReward(day, Reward.valueOf("Challenge" + day.number()))
}
