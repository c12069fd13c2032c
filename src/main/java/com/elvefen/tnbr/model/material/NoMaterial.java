package com.elvefen.tnbr.model.material;

/**
 * Material with no physical properties, for sensors such as coins.
 */
public class NoMaterial extends Material {
    private static final NoMaterial INSTANCE = new NoMaterial();

    private NoMaterial() {
        super(0f, 0f, 0f);
    }

    public static NoMaterial getInstance() {
        return INSTANCE;
    }
}
