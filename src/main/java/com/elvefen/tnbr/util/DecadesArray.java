package com.elvefen.tnbr.util;

/**
 * The decimal digits of a number, index 0 holding the units. Painters refill it every frame, so it
 * reuses one array.
 */
public class DecadesArray {
    private final int[] decades = new int[10];
    private int length;

    /**
     * Takes the digits of n; 0 gives the one digit 0.
     */
    public void updateInt(int n) {
        length = 0;
        do {
            decades[length++] = n % 10;
            n /= 10;
        } while (n > 0);
    }

    /**
     * Leaves no digits.
     */
    public void clear() {
        length = 0;
    }

    public int getLength() {
        return length;
    }

    /**
     * @return the index of the most significant digit, -1 when there are none.
     */
    public int getLastDecadeIndex() {
        return length - 1;
    }

    public int getDecade(int i) {
        return decades[i];
    }
}
