package com.elvefen.tnbr.model;

/**
 * Base of the classes that draw random values: hill generators, distributors and the island
 * appearance. All of them draw from RandomSource's generator.
 */
public abstract class AccurateRandom {

    /**
     * @return a non-negative random long.
     */
    protected long absRandom() {
        return RandomSource.RANDOM.nextLong() & Long.MAX_VALUE;
    }

    /**
     * @return a value in [0, range).
     */
    protected float absRandom(float range) {
        return RandomSource.RANDOM.nextFloat() * range;
    }

    /**
     * @return a value in [-range, range).
     */
    protected float random(float range) {
        return (RandomSource.RANDOM.nextFloat() * 2 - 1) * range;
    }

    /**
     * @return an index in [0, maxIndex] other than previousType, drawn in one go; 0 when maxIndex
     *         is 0 or less.
     */
    protected int newRandomType(int previousType, int maxIndex) {
        if (maxIndex <= 0) {
            return 0;
        }
        int type = RandomSource.getInt(maxIndex);
        return type >= previousType ? type + 1 : type;
    }
}
