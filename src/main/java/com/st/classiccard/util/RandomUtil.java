package com.st.classiccard.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random numbers and the card value encoding: value = 4 * (rank - 1) + suit, rank 1 (ace) to 13
 * (king), suit 0 to 3 for the region letters a to d.
 */
public class RandomUtil {

    /** Both ends inclusive. */
    public static int randomInt(int min, int max) {
        return MathUtils.random(min, max);
    }

    public static int suitOf(int value) {
        return value % 4;
    }

    public static int rankOf(int value) {
        return value / 4 + 1;
    }
}
