package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.AvgAngle;
import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.Resetable;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.material.HeroMaterial;
import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Models the player's bird as a fixed-rotation physics body with a body circle and a larger second
 * circle used by the contact handler's coin handling. Before each step the bird wakes, dives or
 * sleeps according to its flags. After each step it tracks the terrain segment under it, switches
 * between flying and landed from island contacts, smooths its angle and lets BirdVelocityHandler
 * adjust its speed. A downhill landing followed by a fast upward take-off counts as a perfect
 * glide, three in a row start crazy mode, and the scene is notified of each event. The contact and
 * velocity handlers are reset together with the bird.
 */
public class Bird extends TinySceneObject implements Hero, Resetable {

    /**
     * The bird counts as airborne only after more than this many contactless steps in a row, which
     * means on the sixth.
     */
    private static final int NO_CONTACT_STEPS_BEFORE_TOOK_OFF = 5;
    public static final float RADIUS = SceneMetrics.scale(0.4375f);
    public static final float COIN_SENSOR_RADIUS = SceneMetrics.scale(2.1875f);

    /**
     * A take-off after a downhill landing counts as a perfect glide only if its upward y velocity
     * is above this value.
     */
    private static final float PERFECT_TAKE_OFF_VELOCITY_Y = 7;

    private final BirdContactHandler contactHandler = new BirdContactHandler();
    private final AvgAngle avgAngle = new AvgAngle();
    private boolean awake = false;
    private boolean flying = false;

    private boolean diving = false;
    private final Vec2 wakeImpulse = new Vec2(1, 2);
    private final Vec2 diveForce = new Vec2(0, -30);
    private int noContactSteps;
    /** index of terrain segment (vertex) near which the bird is placed */
    private int terrainSegment;
    /**
     * Segment stored at the last scored landing, or -1 after a take-off; crazy mode ends only on a
     * downward segment other than this one.
     */
    private int landedSegment;

    private static final int PERFECT_SLIDES_BEFORE_CRAZY_MODE = 3;
    private int continuousPerfectSlides = 0;
    private boolean landedOnDownHill = false;
    private boolean isFirstLandingOnIsland = false;
    private boolean isCrazy;

    private boolean isOnNest = true;

    private Terrain terrain;
    private final BirdVelocityHandler velocityHandler;
    private PerfectSlideHandler perfectSlideHandler;

    public Bird(Terrain terrain) {
        super(HeroMaterial.getInstance(), RADIUS * 2, RADIUS * 2, false);
        getBodyDef().fixedRotation = true;
        this.terrain = terrain;
        velocityHandler = new BirdVelocityHandler(this);
        perfectSlideHandler = new PerfectSlideHandler(terrain);
    }

    @Override
    public void reset() {
        super.reset();
        contactHandler.reset();
        velocityHandler.reset();
        avgAngle.reset();
        awake = false;
        flying = false;
        diving = false;
        noContactSteps = 0;
        terrainSegment = -1;
        continuousPerfectSlides = 0;
        isCrazy = false;
        landedOnDownHill = false;
        isOnNest = true;
        perfectSlideHandler.reset();
    }

    @Override
    public void beforeSimulationStep() {
        updateBird();
        contactHandler.beforeSimulationStep();
        velocityHandler.beforeSimulationStep();
    }

    private void updateBird() {
        // A dive request while asleep serves as the wake-up and is then cleared, while awake it
        // applies the dive force; when there is no dive request and the bird is asleep, the body
        // is kept inactive on every step.
        if (diving) {
            if (awake == false) {
                wake();
                diving = false;
            } else {
                dive();
            }
        } else if (awake == false) {
            sleep();
        }
    }

    private void wake() {
        awake = true;
        isOnNest = false;
        getBody().setActive(true);
        getBody().applyLinearImpulse(wakeImpulse, getBody().getPosition());
        getScene().notifyOnWakeUpBird();
    }

    private void dive() {
        // Force is applied only while flying, or when the x velocity has fallen to the ground
        // minimum; diveForce is reset first because the rotated result from the contact handler is
        // stored back into it each time.
        if (flying || !velocityHandler.hasMinVelocity()) {
            diveForce.set(0, -30);
            diveForce.set(contactHandler.rotateDiveForceOnContact(diveForce));
            getBody().applyForce(diveForce, getBody().getPosition());
        }
    }

    @Override
    public void afterSimulationStep() {
        if (awake) {
            // The segment is updated before the flying state because a landing stores
            // getTerrainSegment as landedSegment.
            updateTerrainSegment();
            updateBirdFlyingState();
            avgAngle.add(calcNewAngle());

            boolean onCliffHill = contactHandler.hasContacts() && isOnRiseToCliffHill();
            velocityHandler.afterSimulationStep(contactHandler.getGroundTangent(), onCliffHill);

            resetDiveIfNeeded();
            resetCrazyIfNeeded();
        }
    }

    private void updateBirdFlyingState() {
        if (contactHandler.hasContacts()) {
            noContactSteps = 0;
            if (flying) {
                landed();
            }
        } else {
            noContactSteps++;
            if (!flying && noContactSteps > NO_CONTACT_STEPS_BEFORE_TOOK_OFF) {
                tookOff();
            }
        }
    }

    private boolean isOnRiseToCliffHill() {
        // True on the rising ground beyond the game area at positive x; there the velocity handler
        // keeps the bird's speed constant along the slope.
        return !terrain.isInsideGameArea(getX()) && getX() > 0;
    }

    private void resetDiveIfNeeded() {
        if (!isInsideGameArea()) {
            setDiving(false);
        }
    }

    private void resetCrazyIfNeeded() {
        // Crazy mode ends on the first contact with a downward segment other than the landing
        // segment; a landedSegment of -1 means no landing has been scored since the last take-off.
        if (isCrazy
                && hasContactsWithIsland()
                && terrain.isDownwardSegment(getTerrainSegment())
                && getTerrainSegment() != landedSegment
                && landedSegment != -1) {
            resetPerfectSlidesAndCrazyMode();
        }
    }

    public void onHighestVertexReached(float slowDownCoef) {
        velocityHandler.onHighestVertexReached(slowDownCoef);
    }

    private void landed() {
        flying = false;
        handleBirdAngle();
        handlePerfectSlideOnLanded();
    }

    private void handleBirdAngle() {
        if (contactHandler.isStrongContact()) {
            avgAngle.clear(calcNewAngle());
        }
    }

    private void handlePerfectSlideOnLanded() {
        // A landing at or past the last random vertex counts as neither good nor bad and leaves
        // landedSegment at -1 from the take-off, so the next take-off is not scored.
        if (isBehindLastRandomVertex()) {
            landedOnDownHill = false;
        } else {
            if (perfectSlideHandler.landedOneTimeOnDownHill(getX())) {
                onGoodLanding();
            } else {
                onBadLanding();
            }
            landedSegment = getTerrainSegment();
        }
    }

    private void onGoodLanding() {
        landedOnDownHill = true;
    }

    private void onBadLanding() {
        landedOnDownHill = false;
        getScene().notifyOnBadLanding();
        resetPerfectSlidesAndCrazyMode();
    }

    private void resetPerfectSlidesAndCrazyMode() {
        continuousPerfectSlides = 0;
        if (isCrazy) {
            isCrazy = false;
            getScene().notifyOnCrazyModeFinished(this);
        }
    }

    private void tookOff() {
        flying = true;

        // Example: three scored perfect glides in a row bring the count to 3 and start crazy mode
        // once; further perfect glides raise the count without starting it again, and any scored
        // take-off that is not perfect resets it.
        if (isLandedBeforeLastRandomVertex()) {
            if (isPerfectGlide()) {
                continuousPerfectSlides++;
                if (continuousPerfectSlides == PERFECT_SLIDES_BEFORE_CRAZY_MODE) {
                    getScene().notifyOnCrazyModeStarted(this);
                    isCrazy = true;
                }
                getScene().notifyOnPerfectGlide(this);
                if (isFirstLandingOnIsland) {
                    getScene().notifyOnPerfectGlidesOnFirstLandingOnIslandAmt();
                }
            } else {
                resetPerfectSlidesAndCrazyMode();
            }
        }
        // Landing data is cleared on every take-off, so each glide is scored only from its own
        // landing.
        landedOnDownHill = false;
        isFirstLandingOnIsland = false;
        landedSegment = -1;
    }

    protected boolean isLandedBeforeLastRandomVertex() {
        return landedSegment >= 0 && landedSegment < terrain.getLastRandomVertexIndex();
    }

    private boolean isPerfectGlide() {
        return landedOnDownHill && getBody().getLinearVelocity().y > PERFECT_TAKE_OFF_VELOCITY_Y;
    }

    /**
     * In the air the angle follows the velocity and on the ground the surface tangent; when the
     * bird is not flying and has no contacts, it returns the current smoothed angle, which keeps
     * the average steady.
     */
    private float calcNewAngle() {
        float angle;
        if (flying) {
            Vec2 velocity = body.getLinearVelocity();
            angle = MathUtils.atan2(velocity.y, velocity.x);
        } else {
            if (contactHandler.hasContacts()) {
                Vec2 groundTangent = contactHandler.getGroundTangent();
                angle = MathUtils.atan2(groundTangent.y, groundTangent.x);
            } else {
                angle = getAngleRad();
            }
        }
        return angle;
    }

    @Override
    public void beginContact(SceneObject obj, Fixture myFixture) {
        super.beginContact(obj, myFixture);
        contactHandler.handleBeginContactWithSensorCoin(this, obj, myFixture);
    }

    @Override
    public void endContact(SceneObject obj, Fixture myFixture) {
        super.endContact(obj, myFixture);
        contactHandler.endContactWithSensorCoin(obj, myFixture);
    }

    @Override
    public boolean onContact(Contact contact, SceneObject neighborObj, Fixture neighborFixture,
            float impulse, float posX, float posY) {
        boolean res = super.onContact(contact, neighborObj, neighborFixture,
                impulse, posX, posY);
        // Only contacts that the base class accepts and that touch an Island feed the ground
        // contact data used for landing and for the angle.
        if (res && neighborObj instanceof Island) {
            contactHandler.handleContactWithIsland(getBody().getPosition(),
                    impulse, posX, posY);
        }
        return res;
    }

    @Override
    protected void createShapes() {
        addCircleShape(RADIUS, false);
        addCircleShape(COIN_SENSOR_RADIUS, true);
    }

    @Override
    public String toString() {
        return "hero";
    }

    @Override
    public boolean canBeFast() {
        return true;
    }

    public boolean isDiving() {
        return diving;
    }

    public void setDiving(boolean diving) {
        this.diving = diving;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean hasContactsWithIsland() {
        return contactHandler.hasContacts();
    }

    @Override
    public float getAngleRad() {
        return avgAngle.get();
    }

    public void sleep() {
        awake = false;
        getBody().setActive(false);
    }

    /**
     * False before the first wake, after stop or sleep, and while there is no body.
     */
    @Override
    public boolean isActive() {
        return awake && getBody() != null && getBody().isActive();
    }

    public boolean isAwake() {
        return awake;
    }

    public void flyToNextIsland() {
        velocityHandler.flyToNextIsland();
        isFirstLandingOnIsland = true;
    }

    public boolean isArrivedOnNextIsland() {
        return velocityHandler.isArrivedOnNextIsland();
    }

    public boolean isOnIsland() {
        return terrain.contains(getX());
    }

    public boolean isInsideGameArea() {
        return terrain.isInsideGameArea(getX());
    }

    public void onBehindIsland() {
        velocityHandler.onBehindIsland();
        terrainSegment = -1;
    }

    public boolean isBehindCliff() {
        return getX() > terrain.getCliffX();
    }

    /** returns true when bird has physically reached top of random vertexes */
    private boolean isBehindLastRandomVertex() {
        return getX() >= terrain.getLastRandomVertexX();
    }

    public void stop() {
        // Clearing awake makes the next beforeSimulationStep deactivate the body through sleep,
        // unless a dive is requested.
        awake = false;
        velocityHandler.stop();
    }

    public boolean isMovingUpward() {
        return getBody().getLinearVelocity().y >= 0;
    }

    public float getDefaultDiveForceY() {
        return -30;
    }

    public void stopOnScreenMiddleBeforeGameOver() {
        velocityHandler.stopOnScreenMiddleBeforeGameOver();
    }

    public boolean isMouthOpen() {
        return contactHandler.hasCoinsNearby();
    }

    public int getTerrainSegment() {
        return terrainSegment;
    }

    private void updateTerrainSegment() {
        // Moves only forward, from -1 up to the last lead vertex whose x lies left of the bird.
        // Example: with vertices at x 0, 10 and 20 and the bird at x 15, it ends at segment 1.
        while (terrainSegment < terrain.getLeadVerticesLength() - 1
                && terrain.getLeadVertexX(terrainSegment + 1) < getX()) {
            ++terrainSegment;
        }
    }

    public boolean isOnNest() {
        return isOnNest;
    }
}
