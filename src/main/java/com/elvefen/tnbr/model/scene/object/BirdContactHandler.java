package com.elvefen.tnbr.model.scene.object;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;

/**
 * The bird's contacts: the ground touched during the last step (its tangent and how hard the
 * landing was) and the coins around it. Its body collects the coins it touches, and its larger
 * coin sensor opens the mouth while coins are near.
 */
public class BirdContactHandler {
    /**
     * A landing is strong when a contact point's normal impulse exceeds this (about 3 m/s of
     * vertical speed stopped, for the bird's mass; resting or sliding gives well under 1).
     */
    private static final float STRONG_CONTACT_IMPULSE = 2f;
    private boolean hasContacts;
    private boolean strongContact;
    private int coinsNearby;
    /**
     * Unit vector along the ground, pointing to +x. Kept from the last contact.
     */
    private final Vec2 groundTangent = new Vec2(1, 0);

    public void reset() {
        hasContacts = false;
        strongContact = false;
        coinsNearby = 0;
        groundTangent.set(1, 0);
    }

    /**
     * Contacts are recorded afresh for each step.
     */
    public void beforeSimulationStep() {
        hasContacts = false;
        strongContact = false;
    }

    /**
     * On the ground the force is turned onto the ground line, to the side it points to, keeping
     * its size: diving speeds the bird down a slope and brakes it up one. In the air it is left
     * as it is.
     */
    public Vec2 rotateDiveForceOnContact(Vec2 force) {
        if (hasContacts) {
            float size = force.length();
            if (Vec2.dot(force, groundTangent) < 0) {
                size = -size;
            }
            force.set(groundTangent).mulLocal(size);
        }
        return force;
    }

    public boolean hasContacts() {
        return hasContacts;
    }

    public Vec2 getGroundTangent() {
        return groundTangent;
    }

    public boolean isStrongContact() {
        return strongContact;
    }

    /**
     * Runs inside World.step (beginContact).
     */
    public void handleBeginContactWithSensorCoin(Bird bird, SceneObject other, Fixture myFixture) {
        if (other instanceof SensorCoin) {
            if (myFixture.isSensor()) {
                coinsNearby++;
            } else {
                ((SensorCoin) other).onCollected(bird);
            }
        }
    }

    public void endContactWithSensorCoin(SceneObject other, Fixture myFixture) {
        if (other instanceof SensorCoin && myFixture.isSensor()) {
            coinsNearby--;
        }
    }

    /**
     * Called once per contact point with the island. The tangent is perpendicular to the line
     * from the bird's centre to the point.
     */
    public void handleContactWithIsland(Vec2 birdPos, float normalImpulse, float px, float py) {
        hasContacts = true;
        if (normalImpulse > STRONG_CONTACT_IMPULSE) {
            strongContact = true;
        }
        groundTangent.set(birdPos.y - py, px - birdPos.x);
        if (groundTangent.x < 0) {
            groundTangent.negateLocal();
        }
        groundTangent.normalize();
    }

    public boolean hasCoinsNearby() {
        return coinsNearby > 0;
    }
}
