/*
 * Adjusts the bird's body velocity on each step: it enforces a minimum speed along the ground,
 * keeps a constant speed along the slope at the island end, brakes after a return to the start
 * island and stops x motion at a game-over stop point. It also sets the launch velocity toward the
 * next island and uses two flags to track whether that flight is still under way. Bird calls
 * beforeSimulationStep and afterSimulationStep around each physics step and calls reset when it is
 * reset itself.
 */
package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.Resetable;
import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.jbox2d.common.Vec2;

public class BirdVelocityHandler implements Resetable {

    private static final float X_VELOCITY_TO_FLY_NEXT_ISLAND = 55;
    private static final float Y_VELOCITY_TO_FLY_NEXT_ISLAND = 15;

    private Bird bird;
    private boolean shouldCheckArrivalOnNextIsland;
    private boolean arrivedOnNextIsland;

    private float velocityModulo;
    private float gameOverStopPosition = 0;

    private boolean isNeedUpdateVelOnStartIsland = false;
    private static final float MIN_X_VELOCITY_ON_START_ISLAND = 25;
    private static final float START_ISLAND_VELOCITY_X_DECREASE = 1;

    private boolean rememberDescendVelocity = true;
    private Vec2 minVelocity = new Vec2();
    private Vec2 normalizedTangent = new Vec2();

    /** restrict bird from stopping on long flat countryside or at cliff side */
    private static final float MIN_VELOCITY_PER_METER = 4.5f;

    public BirdVelocityHandler(Bird bird) {
        this.bird = bird;
    }

    @Override
    public void reset() {
        shouldCheckArrivalOnNextIsland = false;
        rememberDescendVelocity = true;
        velocityModulo = 0;
        arrivedOnNextIsland = false;
        isNeedUpdateVelOnStartIsland = false;
        gameOverStopPosition = 0;
    }

    public void flyToNextIsland() {
        // The flag goes true at launch and is cleared by detectArrivalOnNextIsland only after
        // onBehindIsland has been called and once the bird's x is above 0.
        arrivedOnNextIsland = true;
        bird.getBody().setLinearVelocity(new Vec2(X_VELOCITY_TO_FLY_NEXT_ISLAND, Y_VELOCITY_TO_FLY_NEXT_ISLAND));
    }

    public boolean isArrivedOnNextIsland() {
        return arrivedOnNextIsland;
    }

    public void onBehindIsland() {
        shouldCheckArrivalOnNextIsland = true;
    }

    public void beforeSimulationStep() {
        if (hasGameOverPosition()) {
            handleGameOver();
        }
    }

    private boolean hasGameOverPosition() {
        // 0 means no stop point is set; stopOnScreenMiddleBeforeGameOver sets it only once,
        // HALF_DISPLAY_WIDTH_METERS ahead of the bird.
        return gameOverStopPosition != 0;
    }

    private void handleGameOver() {
        if (bird.getX() >= gameOverStopPosition) {
            Vec2 velocity = bird.getBody().getLinearVelocity();
            velocity.x = 0;
            bird.getBody().setLinearVelocity(velocity);
        }
    }

    public void stopOnScreenMiddleBeforeGameOver() {
        if (gameOverStopPosition == 0) {
            gameOverStopPosition = bird.getX() + SceneMetrics.HALF_DISPLAY_WIDTH_METERS;
        }
    }

    public boolean hasMinVelocity() {
        return bird.getBody().getLinearVelocity().x <= minVelocity.x;
    }

    public void afterSimulationStep(Vec2 groundTangent, boolean islandEnd) {
        updateMinVelocity(groundTangent);

        detectArrivalOnNextIsland();

        if (islandEnd) {
            updateVelocityOnIslandEnd(groundTangent);
        } else {
            updateVelocityOnStartIsland();
        }
    }

    private void updateMinVelocity(Vec2 groundTangent) {
        if (bird.isFlying() == false) {
            // Runs only while landed. Example: tangent (3, 4) normalizes to (0.6, 0.8) and scales
            // to (2.7, 3.6), so an x velocity of 1 is raised to 2.7 and y is left as it is.
            minVelocity.set(groundTangent);
            minVelocity.normalize();
            minVelocity.mulLocal(MIN_VELOCITY_PER_METER);
            Vec2 linearVelocity = bird.getBody().getLinearVelocity();
            if (linearVelocity.x < minVelocity.x) {
                linearVelocity.x = minVelocity.x;
            }
            bird.getBody().setLinearVelocity(linearVelocity);
        }
    }

    private void detectArrivalOnNextIsland() {
        if (shouldCheckArrivalOnNextIsland && arrivedOnNextIsland
                && bird.getX() > 0) {
            arrivedOnNextIsland = false;
            shouldCheckArrivalOnNextIsland = false;
            rememberDescendVelocity = true;
        }
    }

    private void updateVelocityOnIslandEnd(Vec2 groundTangent) {
        Vec2 linearVelocity = bird.getBody().getLinearVelocity();

        // The speed is captured once per island end and then kept; rememberDescendVelocity is set
        // again when arrival on the next island is detected.
        if (rememberDescendVelocity) {
            velocityModulo = (float) Math.sqrt(linearVelocity.x
                    * linearVelocity.x + linearVelocity.y * linearVelocity.y);
            rememberDescendVelocity = false;
        }

        normalizedTangent.set(groundTangent);
        normalizedTangent.normalize();
        // Example: a captured velocity of (6, 8) has speed 10, so on a tangent of (1, 0) the bird
        // moves at (10, 0).
        normalizedTangent.mulLocal(velocityModulo);
        linearVelocity.set(normalizedTangent);
        bird.getBody().setLinearVelocity(linearVelocity);
    }

    private void updateVelocityOnStartIsland() {
        // Being at x below 0 arms the braking; after x crosses 0 the x velocity drops by 1 per
        // step, and the step that finds it at 25 or less still applies one drop. Example: 27
        // becomes 26, then 25, then 24, and braking stops.
        if (bird.getX() < 0) {
            isNeedUpdateVelOnStartIsland = true;
        } else if (isNeedUpdateVelOnStartIsland) {
            if (bird.getBody().getLinearVelocity().x <= MIN_X_VELOCITY_ON_START_ISLAND) {
                isNeedUpdateVelOnStartIsland = false;
            }
            decreaseVelocityOnStartIsland();
        }
    }

    private void decreaseVelocityOnStartIsland() {
        Vec2 birdVelocity = bird.getBody().getLinearVelocity();
        float xVelocity = birdVelocity.x - START_ISLAND_VELOCITY_X_DECREASE;
        float yVelocity = birdVelocity.y;
        bird.getBody().setLinearVelocity(new Vec2(xVelocity, yVelocity));
    }

    public void onHighestVertexReached(float slowDownCoef) {
        // Ignored before x 0. Example: an upward y velocity of 8 with a coefficient of 2 becomes
        // 4, and downward motion is left as it is.
        if (bird.getX() < 0) { return; }

        Vec2 linearVelocity = bird.getBody().getLinearVelocity();
        if (linearVelocity.y > 0) {
            linearVelocity.y /= slowDownCoef;
            bird.getBody().setLinearVelocity(linearVelocity);
        }
    }

    public void stop() {
        Vec2 linearVelocity = bird.getBody().getLinearVelocity();
        linearVelocity.x = 0;
        linearVelocity.y = 0;
        bird.getBody().setLinearVelocity(linearVelocity);
    }
}
