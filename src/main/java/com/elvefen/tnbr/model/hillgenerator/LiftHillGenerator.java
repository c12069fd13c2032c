/*
 * Produces a run of lift-sized steps, then hands off to the standard step that closes the run. The
 * number of lift points is drawn on the first call of a run. Even step indices give a large point
 * and odd ones a smaller point, each scaled from a random factor drawn for that step.
 * shouldGenerate keeps a run going while it is in progress and otherwise starts one on a chance
 * roll, limited by a per-island count that prepare resets.
 */
package com.elvefen.tnbr.model.hillgenerator;

public class LiftHillGenerator extends StandardRandomHillGenerator {
    private static final float DX_KOEF = 2.0f;
    private static final float DY_KOEF = 3.0f;
    private static final float DX_SMALL_KOEF = 4.0f / 3.0f;
    private static final float DY_SMALL_KOEF = 1.5f;

    // 0.75 * 2 / 2
    private static final float DX_BIG_KOEF = 0.75f;

    private static final float DY_BIG_KOEF = 2.0f / 3.0f;

    private static final float DX_SMALL_HILL_KOEF = 1.5f;

    // 3 / 1.5
    private static final float DY_SMALL_HILL_KOEF = 2.0f;
    private static final int BASE_CHANCE = 40;

    private int maxLiftHillPoints;
    private int generatedLiftHills;
    private float randDx;
    private float randDy;

    @Override
    protected void beforeGenerationStarts() {
        super.beforeGenerationStarts();
        // Zero means no run is under way: the count is set back to 0 when a run closes and by
        // prepare. A sequence limit of 0 leaves it at 0, so generateNextDXDY goes straight to the
        // standard step.
        if (maxLiftHillPoints == 0) {
            int maxLiftHillsSequence = getMaxLiftHillsSequence();
            if (maxLiftHillsSequence != 0) {
                maxLiftHillPoints = randomPointsAmt(maxLiftHillsSequence);
            }
        }
    }

    @Override
    protected void generateNextDXDY(float directionSign) {
        if (getGeneratingHillStep() < maxLiftHillPoints) {
            doGenerationStep(directionSign);
        }
        else {
            super.generateNextDXDY(directionSign);
            // Cleared so the next run draws a fresh point count.
            maxLiftHillPoints = 0;
        }
    }

    private void doGenerationStep(float directionSign) {
        generateRandomDXDY();
        if (isEvenHill()) {
            generateEvenHill(directionSign);
        }
        else {
            generateOddHill(directionSign);
        }
        incGenerationStep();
        // Counts points, not whole hills, against getMaxLiftHillsPerIsland.
        generatedLiftHills++;
    }

    private void generateRandomDXDY() {
        float base = HillGeneratorSettings.LIFT_HILL_BASE_RAND_KOEF;
        float range = HillGeneratorSettings.LIFT_HILL_RANGE;

        // One factor scales both axes, so dx:dy stays 6:4 before the per-step divisors and the dy
        // clamp.
        float rand = base + absRandom(range);

        randDx = HillGeneratorSettings.LIFT_HILL_DEFAULT_DX * rand;
        randDy = HillGeneratorSettings.LIFT_HILL_DEFAULT_DY * rand;
    }

    /**
     * Reached at odd step indices through isEvenHill. Dividing by 4/3 and 1.5 gives the smaller
     * point: randDx 6 and randDy 4 become 4.5 and about 2.67.
     */
    private void generateEvenHill(float directionSign) {
        if (getGeneratingHillStep() == 0) {
            setDx(randDx);
            setDy(randDy * directionSign);
        }
        else {
            setDx(randDx / DX_SMALL_KOEF);
            setDy(randDy / DY_SMALL_KOEF * directionSign);
        }
    }

    /**
     * Reached at even indices, including step 0. Dividing by 0.75 and 2/3 enlarges the point:
     * randDx 6 and randDy 4 become 8 and 6 before setDy clamps the height.
     */
    private void generateOddHill(float directionSign) {
        setDx(randDx / DX_BIG_KOEF);
        setDy(randDy / DY_BIG_KOEF * directionSign);
    }

    private boolean isEvenHill() {
        return getGeneratingHillStep() % 2 == 1;
    }

    private int randomPointsAmt(int maxPoints) {
        // Parsed as 1 + (absRandom() % maxPoints) × 2, which is an odd count. With maxPoints 2 and
        // absRandom() 7, 7 % 2 = 1 gives 3 lift points.
        return (int) (1L + absRandom() % maxPoints * 2L);
    }

    @Override
    public boolean shouldGenerate(float directionSign) {
        // Short-circuits: no chance roll is drawn while a run is in progress. Otherwise the roll
        // is drawn even when the island cap has already been reached.
        return super.shouldGenerate(directionSign)
                || (this.obtainedChance(BASE_CHANCE) && generatedLiftHills < getMaxLiftHillsPerIsland());
    }

    @Override
    public void prepare() {
        super.prepare();
        maxLiftHillPoints = 0;
        generatedLiftHills = 0;
    }

}
