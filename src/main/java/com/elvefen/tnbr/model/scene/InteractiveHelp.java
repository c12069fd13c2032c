/*
 * After each physics step, predicts whether the bird's current ballistic path will first meet a
 * min hill or a max hill of the terrain. It also decides whether help may show, using a persisted
 * flag and the count of generated islands. The flag lives in a static field shared by all
 * instances and is loaded from MyPersistence on construction and after each activate or
 * deactivate. afterSimulationStep must be called every step for willLandOnDescendHill to keep
 * tracking the bird.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.object.Bird;

public class InteractiveHelp {
    /** this many islands will contain help objects  */
    private static final int SHOW_HELP_ISLANDS_LIMIT = 2;
    public static final String ACTIVATED = "interactiveHelpActivated";
    /**
     * Static, so activating or deactivating applies to every InteractiveHelp instance.
     */
    private static boolean isActive = false;
    private Terrain terrain;
    private boolean willLandOnDescendHill;
    private Bird bird;
    /**
     * Vertical acceleration used for prediction: gravity plus the bird's default dive force, fixed
     * at construction.
     */
    private final float acceleration;

    public InteractiveHelp(Terrain terrain, Bird bird) {
        this.terrain = terrain;
        this.bird = bird;
        acceleration = SceneMetrics.GRAVITY_Y + bird.getDefaultDiveForceY();
        updateActiveState();
    }

    public void afterSimulationStep() {
        if (isActive) {
            cntWhetherBirdWillLandOnDescendHill();
        }
    }

    /**
     * Hills are visited in the order given by terrain.isMaxHill(i), using i/2 as the index into
     * the matching array, and hills left of the bird are skipped without changing sign. sign
     * starts at 0, so the first hill ahead only records which side of it the path lies on. A later
     * hill on the other side means the path crossed the terrain between the two, and that hill's
     * type decides the result. Running past either array ends the search.
     */
    private void cntWhetherBirdWillLandOnDescendHill() {
        float birdX = bird.getX();
        float birdY = bird.getY();
        float birdVelX = bird.getBody().getLinearVelocity().x;
        float birdVelY = bird.getBody().getLinearVelocity().y;
        int sign = 0;
        // Zero horizontal velocity is skipped because getTrajectoryY divides by it;
        // willLandOnDescendHill then keeps its previous value.
        if (birdVelX != 0) {
            // We go through all the min/max hills indexes alternately
            int hillIndex;
            float hillX;
            float hillY;
            boolean isMinHill;
            for (int i = 0; i < terrain.getMinHillsIndexes().length + terrain.getMaxHillsIndexes().length; i++) {
                isMinHill = false;
                hillIndex = i / 2;
                if (terrain.isMaxHill(i)) {
                    if (hillIndex >= terrain.getMaxHillsIndexes().length) {
                        return;
                    }
                    hillX = terrain.getVertexX(terrain.getMaxHillsIndexes()[hillIndex]);
                    hillY = terrain.getVertexY(terrain.getMaxHillsIndexes()[hillIndex]);
                } else {
                    if (hillIndex >= terrain.getMinHillsIndexes().length) {
                        return;
                    }
                    hillX = terrain.getVertexX(terrain.getMinHillsIndexes()[hillIndex]);
                    hillY = terrain.getVertexY(terrain.getMinHillsIndexes()[hillIndex]);
                    isMinHill = true;
                }

                if (hillX < birdX) {
                    continue;
                }
                float trajectoryY = getTrajectoryY(birdX, birdY, birdVelX, birdVelY, hillX);
                if (sign * Math.signum(trajectoryY - hillY) < 0) {
                    // Bird trajectory intersects the hill vector, so bird collide with the hill
                    this.willLandOnDescendHill = isMinHill;
                    return;
                }
                sign = (int) Math.signum(trajectoryY - hillY);
            }
            // This is a case when bird is on descend hill already
            if (onDescendHill()) {
                this.willLandOnDescendHill = true;
            }
        }
    }

    /**
     * Parabola y = birdY + (vy/vx)·x + a·x²/(2·vx²), assuming constant horizontal speed. Example:
     * with vx 2, vy 1, acceleration -10 and the hill 2 ahead, ay is -1.25 and b is 0.5, so the
     * result is birdY + 1 - 5 = birdY - 4.
     */
    private float getTrajectoryY(float birdX, float birdY, float birdVelX, float birdVelY, float hillX) {
        float x = hillX - birdX;
        float ay = acceleration / (2 * birdVelX * birdVelX);
        float b = birdVelY / birdVelX;
        return b * x + birdY + x * x * ay;
    }

    private boolean onDescendHill() {
        return terrain.getVertexX(terrain.getLastRandomVertexIndex()) < bird.getX();
    }

    public boolean willLandOnDescendHill() {
        return willLandOnDescendHill;
    }

    /**
     * Help shows only while it is enabled and the bird is not climbing.
     */
    public boolean shouldShowHelp() {
        return isEnabled() && !bird.isMovingUpward();
    }

    protected boolean isEnabled() {
        // With a limit of 2, help is enabled only while the generated island count is 0 or 1.
        return terrain.getGeneratedIslandsCnt() < SHOW_HELP_ISLANDS_LIMIT && isActive();
    }

    private static void updateActiveState() {
        isActive = MyPersistence.getInstance().getBoolean(ACTIVATED);
    }

    public static boolean isActive() {
        return isActive;
    }

    public static void activate() {
        MyPersistence.getInstance().set(ACTIVATED, true);
        updateActiveState();
    }

    public static void deactivate() {
        MyPersistence.getInstance().set(ACTIVATED, false);
        updateActiveState();
    }
}
