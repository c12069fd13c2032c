package com.elvefen.tnbr.model.scene;

/**
 * Counts the world steps done since the scene was last loaded.
 */
public final class GameStepsCounter {
    private static long steps;

    private GameStepsCounter() {
    }

    public static void reset() {
        steps = 0;
    }

    public static void inc() {
        steps++;
    }
}
