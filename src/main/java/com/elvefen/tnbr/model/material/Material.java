/*
 * Each subclass passes its three values to the protected constructor and keeps one shared
 * instance; the fields are final, so that shared instance never changes.
 */
package com.elvefen.tnbr.model.material;

/**
 * Physical surface properties given to the fixtures of a scene object.
 */
public abstract class Material {
    private final float density;
    private final float friction;
    private final float restitution;

    /**
     * Argument order is density, friction, restitution: HeroMaterial passes 1, 0, 0.
     */
    protected Material(float density, float friction, float restitution) {
        this.density = density;
        this.friction = friction;
        this.restitution = restitution;
    }

    public float getDensity() {
        return density;
    }

    public float getFriction() {
        return friction;
    }

    public float getRestitution() {
        return restitution;
    }
}
