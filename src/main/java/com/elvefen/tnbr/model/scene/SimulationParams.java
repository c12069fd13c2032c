package com.elvefen.tnbr.model.scene;

/**
 * Parameters of the physics simulation. The world advances in fixed steps of 1/60 s, the step
 * the tornado's own movement assumes.
 */
public final class SimulationParams {
    private static final int STEPS_PER_SECOND = 60;
    private static float timeStep;

    private SimulationParams() {
    }

    public static void init() {
        timeStep = 1f / STEPS_PER_SECOND;
    }

    /**
     * @return the time of one world step in seconds.
     */
    public static float getTimeStep() {
        return timeStep;
    }
}
