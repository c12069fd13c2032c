package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.material.Material;

/**
 * A physics object of this game's scenes: the bird, the islands and the coins.
 */
public abstract class TinySceneObject extends SceneObject {

    public TinySceneObject(Material material, float width, float height, boolean isStatic) {
        super(material, width, height, isStatic);
    }
}
