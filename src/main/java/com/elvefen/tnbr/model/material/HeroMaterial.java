package com.elvefen.tnbr.model.material;

/**
 * The bird's material: unit density, no friction so it slides along the hills, and no bounce.
 */
public class HeroMaterial extends Material {
    private static final HeroMaterial INSTANCE = new HeroMaterial();

    private HeroMaterial() {
        super(1f, 0f, 0f);
    }

    public static HeroMaterial getInstance() {
        return INSTANCE;
    }
}
