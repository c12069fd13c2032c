package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.material.NoMaterial;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.view.Sprite;

import org.jbox2d.common.Vec2;

/**
 * Speed diamond: collected once, it speeds the bird up. SpeedCoinsHolder places it on a valley
 * and marks it drawn for each island.
 */
public class SpeedCoin extends SensorCoin {
    private static final String IMG_NAME = "speed_coin";
    private static final Sprite SPRITE = TextureManager.getInstance().getSprite(IMG_NAME);
    private static final float RADIUS = SPRITE.getHeight() * SceneMetrics.METERS_PER_PIXEL / 2;
    /**
     * The collector's velocity is multiplied by this.
     */
    private static final float SPEED_BOOST = 1.5f;
    private boolean drawn;

    public SpeedCoin() {
        super(NoMaterial.getInstance(), RADIUS * 2, RADIUS * 2, true);
    }

    /**
     * A velocity change is allowed while the world steps. The body itself is parked by
     * Scene.traverseObjectsAfter after the step, once shouldAct is false.
     */
    @Override
    public void onCollected(SceneObject collector) {
        super.onCollected(collector);
        if (!drawn) {
            return;
        }
        drawn = false;
        Vec2 velocity = collector.getBody().getLinearVelocity();
        velocity.mulLocal(SPEED_BOOST);
        collector.getBody().setLinearVelocity(velocity);
        getScene().notifyOnSpeedCoinCollected();
    }

    /**
     * A collected or unplaced diamond is deactivated until the holder draws it again.
     */
    @Override
    public boolean shouldAct() {
        return drawn;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }

    @Override
    protected float getRadius() {
        return RADIUS;
    }

    @Override
    public String toString() {
        return IMG_NAME;
    }
}
