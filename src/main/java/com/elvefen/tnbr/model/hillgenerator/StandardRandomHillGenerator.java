/*
 * Template for all hill generators: nextDXDY first marks the generator in progress, then
 * generateNextDXDY computes the step. The base step draws dx and dy from the difficulty ranges,
 * ends the run and resets the step counter, so a plain instance yields one point per run.
 * Subclasses emit their own points first and call this version to finish the run.
 * generatingHillStep counts the points within a run.
 */
package com.elvefen.tnbr.model.hillgenerator;

public class StandardRandomHillGenerator extends HillGenerator {
    private int generatingHillStep;

    @Override
    public final void nextDXDY(float directionSign) {
        beforeGenerationStarts();
        generateNextDXDY(directionSign);
    }

    protected void beforeGenerationStarts() {
        setInProgress(true);
    }

    protected void generateNextDXDY(float directionSign) {
        float nextRandomDx = nextRandomDx();
        float nextRandomDy = nextRandomY(directionSign);
        // Swaps the magnitudes so dx is at least |dy| before setDy's clamp. With directionSign -1,
        // dx 0.5 and dy -0.7 become dx 0.7 and dy -0.5.
        if (Math.abs(nextRandomDy) > nextRandomDx) {
            float tmp = nextRandomDx;
            nextRandomDx = Math.abs(nextRandomDy);
            nextRandomDy = tmp * directionSign;
        }

        setDx(nextRandomDx);
        setDy(nextRandomDy);
        setInProgress(false);
        endGeneratingHillSteps();
    }

    private float nextRandomDx() {
        float randomX = absRandom(getRangeDX());
        return getMinDX() + randomX;
    }

    private float nextRandomY(float directionSign) {
        float randomDy = absRandom(getRangeDY());
        float dy = getMinDY() + randomDy;
        return dy * directionSign;
    }

    protected boolean obtainedChance(int baseChance) {
        // Below 2 the divisor baseChance - 1 would be zero or negative.
        if (baseChance < 2) {
            throw new RuntimeException("HillGenerator.obtainedChance "
                    + "base chance should be bigger then 1");
        }
        // The integer quotient must be exactly 1. With r = absRandom() % baseChance, base 40 at
        // level 0 passes only at r = 39, and at level 2 passes for r from 37 to 39. Once r + level
        // reaches 2 × (baseChance - 1), the quotient is 2 and the roll fails.
        return (int) ((absRandom() % baseChance + getDifficultyLevel())
                / (baseChance - 1)) == 1;
    }

    /**
     * The base rule only continues a run in progress; subclasses add chance rolls to start one.
     */
    public boolean shouldGenerate(float directionSign) {
        return inProgress();
    }

    /**
     * Called once per island; subclasses reset their own counters after this.
     */
    public void prepare() {
        generatingHillStep = 0;
        setInProgress(false);
    }

    protected void incGenerationStep() {
        generatingHillStep++;
    }

    protected int getGeneratingHillStep() {
        return generatingHillStep;
    }

    protected void endGeneratingHillSteps() {
        generatingHillStep = 0;
    }
}
