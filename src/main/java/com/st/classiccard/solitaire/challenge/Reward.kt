/*
 * Fixed reward amounts for each sign-in day and each challenge level, as a number of magic wands
 * and a number of coins.
 */
package com.st.classiccard.solitaire.challenge

import com.st.classiccard.solitaire.data.DataManager
import com.st.classiccard.solitaire.pay.PaidState

enum class Reward(var magic: Int, var coin: Int) {

    Sign1(1, 0),
    Sign2(1, 300),
    Sign3(2, 300),
    Sign4(2, 500),
    Sign5(3, 500),
    Sign6(3, 800),
    Sign7(5, 1000),

    Challenge1(1, 100),
    Challenge2(1, 200),
    Challenge3(1, 300),
    Challenge4(1, 400),
    Challenge5(1, 500),
    Challenge6(1, 800),
    Challenge7(1, 1000),
    ;

    /**
     * Credits both amounts together; Sign1's zero coins still pass through addCoins.
     */
    fun send() {
        DataManager.getInstance().addWands(magic)
        PaidState.getInstance().addCoins(coin.toLong())
    }

}
