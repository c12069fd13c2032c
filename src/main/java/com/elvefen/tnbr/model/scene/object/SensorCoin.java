package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.material.Material;

/**
 * A pick-up the bird collects by touching it: a sensor circle, so it never stops the bird.
 */
public abstract class SensorCoin extends TinySceneObject {

    public SensorCoin(Material material, float width, float height, boolean isStatic) {
        super(material, width, height, isStatic);
    }

    /**
     * Called by the bird's contact handler from inside World.step, while jbox2d refuses to move,
     * activate or deactivate bodies. Overrides record the collection, and the body follows after
     * the step (afterSimulationStep, or shouldAct turning false).
     */
    public void onCollected(SceneObject collector) {
    }

    /**
     * Called from createShapes inside the SceneObject constructor, so it may use only statics.
     */
    protected abstract float getRadius();

    @Override
    protected void createShapes() {
        addCircleShape(getRadius(), true);
    }
}
