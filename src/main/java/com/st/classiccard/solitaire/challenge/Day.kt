package com.st.classiccard.solitaire.challenge

/**
 * The seven days of the sign-in week. number() is the stored day number, 1 to 7; after D7 the
 * week starts again at D1.
 */
enum class Day {
    D1, D2, D3, D4, D5, D6, D7;

    fun number(): Int = ordinal + 1

    fun tomorrow(): Day = values()[number() % values().size]
}
