/*
 * Produces a run of small random steps, then one standard step that closes the run. The run length
 * is drawn when a run starts at step 0 and grows with the difficulty level. Each small step draws
 * its own dx and a signed dy from the SMALL_HILL constants. shouldGenerate continues a run in
 * progress, or starts one by chance while the per-island count, reset by prepare, is under its
 * cap.
 */
package com.elvefen.tnbr.model.hillgenerator;

public class SmallHillGenerator extends StandardRandomHillGenerator {
    private static final int BASE_CHANCE = 18;

    private int maxSmallHillsPoints;
    private int generatedSmallHills;

    @Override
    protected void beforeGenerationStarts() {
        super.beforeGenerationStarts();

        // Step 0 occurs only at the start of a run, so the count is drawn once per run. A sequence
        // limit of 0 gives no small points, and the run is a single standard step.
        if (getGeneratingHillStep() == 0) {
            if (getMaxSmallHillSequence() == 0) {
                this.maxSmallHillsPoints = 0;
            }
            else {
                maxSmallHillsPoints = randomPointsAmt(getMaxSmallHillSequence());
            }
        }
    }

    @Override
    protected void generateNextDXDY(float directionSign) {
        if (shouldGenerateNextSmallHillPoint()) {
            generateNextSmallHillPoint(directionSign);
            // Counted per point against the per-island cap.
            generatedSmallHills++;
        }
        else {
            super.generateNextDXDY(directionSign);
            maxSmallHillsPoints = 0;
        }
    }

    private int randomPointsAmt(int defaultRandomMaxHillAmt) {
        // The cast covers (1 + remainder) and the result is then doubled, so the count is even.
        // Level 2 with sequence limit 2 and absRandom() 5 gives 5 % 4 = 1, then (1 + 1) × 2 = 4
        // points.
        return (int) (1 + absRandom() % (getDifficultyLevel() + defaultRandomMaxHillAmt)) * 2;
    }

    private boolean shouldGenerateNextSmallHillPoint() {
        return getGeneratingHillStep() < maxSmallHillsPoints;
    }

    private void generateNextSmallHillPoint(float directionSign) {

        float base = HillGeneratorSettings.SMALL_HILL_BASE_RAND_KOEF_DX;
        float range = HillGeneratorSettings.SMALL_HILL_RANGE_DX;
        float generatedDx = base + absRandom(range);
        base = HillGeneratorSettings.SMALL_HILL_BASE_RAND_KOEF_DY;
        range = HillGeneratorSettings.SMALL_HILL_RANGE_DY;
        // dy takes its sign from directionSign and is then clamped by setDy.
        float generatedDy = (base + absRandom(range)) * directionSign;
        setDx(generatedDx);
        setDy(generatedDy);

        incGenerationStep();
    }

    @Override
    public boolean shouldGenerate(float directionSign) {
        return super.shouldGenerate(directionSign)
                || (this.obtainedChance(BASE_CHANCE) && generatedSmallHills < getMaxSmallHillsPerIsland());
    }

    @Override
    public void prepare() {
        super.prepare();
        maxSmallHillsPoints = 0;
        generatedSmallHills = 0;
    }

}
