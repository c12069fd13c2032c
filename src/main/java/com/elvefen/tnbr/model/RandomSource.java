package com.elvefen.tnbr.model;

import java.util.Random;

/**
 * The one source of random numbers, shared with AccurateRandom.
 */
public final class RandomSource {
    static final Random RANDOM = new Random();

    private RandomSource() {
    }

    /**
     * @return a number in [0, bound), or 0 when bound is 0 or less.
     */
    public static int getInt(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }
}
