/*
 * Tracks how far the hero has flown across islands, converting hero x units to metres by
 * multiplying by 0.1. total gathers each finished island's span, which is x at beforeNextIsland
 * minus the x cached at onNextIsland. The current island's progress is added live in get.
 */
package com.elvefen.tnbr.model;

public class FliedDistance implements Resetable {
    private static final float COEF = 0.1f;
    private static final String METER_STRING = "m";
    private static final float PRECISION = 10f;
    private float heroStartPosition;
    private float total;
    private boolean inited = false;
    private Hero hero;

    public FliedDistance(Hero hero) {
        this.hero = hero;
    }

    public void onNextIsland() {
        cacheHeroStartPosition();
    }

    private void cacheHeroStartPosition() {
        heroStartPosition = hero.getX();
    }

    public void beforeNextIsland() {
        // Nothing accumulates until a first get() has initialised the start position.
        if (inited) {
            updateTotalDistance();
        }
    }

    private void updateTotalDistance() {
        total += hero.getX() - heroStartPosition;
    }

    private float getActual() {
        assumeHasBeenInited();
        return total + hero.getX() - heroStartPosition;
    }

    @Override
    public String toString() {
        return format(get());
    }

    public static String format(float distance) {
        // Rounds to one decimal: 12.345 becomes round(123.45) = 123, then 12.3, shown as "12.3m".
        return String.valueOf(Math.round(distance * PRECISION) / PRECISION) + METER_STRING;
    }

    public float get() {
        return getActual() * COEF;
    }

    private void assumeHasBeenInited() {
        if (!inited) {
            cacheHeroStartPosition();
            inited = true;
        }
    }

    @Override
    public void reset() {
        // Clearing inited makes the next get() cache the start position again.
        inited = false;
        cacheHeroStartPosition();
        total = 0;
    }
}
