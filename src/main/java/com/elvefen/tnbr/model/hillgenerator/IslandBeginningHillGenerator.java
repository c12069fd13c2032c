/*
 * Builds the opening of an island in a fixed number of steps. Each of the first
 * MAX_ISLAND_BEGINNING_POINTS - 1 steps takes a random part of the remaining horizontal and
 * vertical distance. The next step takes exactly what is left, so the dx steps add up to
 * DISTANCE_X, and a final step adds a large rise in the requested direction. distX and distY carry
 * the remaining distance between calls, and after the final step shouldGenerate stays false until
 * prepare starts a new island.
 */
package com.elvefen.tnbr.model.hillgenerator;

public class IslandBeginningHillGenerator extends StandardRandomHillGenerator {

    /**
     * 0 - (-5) = 5 meters of horizontal run.
     */
    private static final int DISTANCE_X = HillGeneratorSettings.GAME_AREA_START_X_VERTEX - HillGeneratorSettings.FIRST_ISLAND_X_POINT;
    /**
     * 0.8 of the display height plus 1.
     */
    private static final float DISTANCE_Y = HillGeneratorSettings.GAME_AREA_START_Y_VERTEX - HillGeneratorSettings.FIRST_ISLAND_Y_POINT;

    private boolean generatedOnThisIsland = false;
    private float distX = DISTANCE_X;
    private float distY = DISTANCE_Y;
    private float minDx = 0.0f;
    private float minDy = 0.0f;
    private float rangeDx = 0.0f;
    private float rangeDy = 0.0f;

    @Override
    protected void generateNextDXDY(float directionSign) {
        // Example for the first step: distX 5 gives minDx 5/4 = 1.25 and rangeDx (5 - 1.25) / 2 =
        // 1.875. If the step comes out as 2, then 3 remains and the next step's minDx is 0.75.
        if (getGeneratingHillStep() < HillGeneratorSettings.MAX_ISLAND_BEGINNING_POINTS - 1) {
            minDx = distX / (HillGeneratorSettings.MAX_ISLAND_BEGINNING_POINTS);
            minDy = distY / (HillGeneratorSettings.MAX_ISLAND_BEGINNING_POINTS);
            rangeDx = (distX - minDx) / 2;
            rangeDy = (distY - minDy) / 2;
            float generatedDx = minDx + absRandom(rangeDx);
            float generatedDy = minDy + absRandom(rangeDy);
            this.setDx(generatedDx);
            this.setDy(generatedDy);
            distX -= generatedDx;
            // Subtracts the requested dy rather than the value setDy stored, so the remainder
            // follows DISTANCE_Y even when a step was clamped.
            distY -= generatedDy;
            incGenerationStep();
        }

        else if (getGeneratingHillStep() == HillGeneratorSettings.MAX_ISLAND_BEGINNING_POINTS - 1) {
            // Uses the whole remainder, which closes the gap exactly in x.
            setDx(distX);
            setDy(distY);
            incGenerationStep();
        }

        else {
            // The step counter is not reset here and stays past the last index until prepare; the
            // distances are restored for the next island.
            float generatedDx = HillGeneratorSettings.LIFT_HILL_DEFAULT_DX + (random(1));
            float generatedDy = (4.5f + random(1)) * directionSign;
            setDx(generatedDx);
            setDy(generatedDy);
            incGenerationStep();
            distX = DISTANCE_X;
            distY = DISTANCE_Y;
            generatedOnThisIsland = true;
            setInProgress(false);
        }
    }

    @Override
    public boolean shouldGenerate(float directionSign) {
        return !generatedOnThisIsland;
    }

    @Override
    public void prepare() {
        super.prepare();
        generatedOnThisIsland = false;
    }

}
