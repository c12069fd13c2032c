/*
 * Watches the bird against a cloud ceiling stored in height. Rising above the ceiling while moving
 * upward inside the game area reports one cloud touch to the scene, and the touch re-arms only
 * once the bird is back at or below the ceiling. Climbing more than half the sky sprite's height
 * above the ceiling tells the bird to slow down by a fixed coefficient.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.view.Sprite;

public class SkyLine {
    private static final float HIGHEST_VERTEX_SLOWDOWN_COEF = 1.5f;
    private static final String IMG_NAME = "sky";
    private static final Sprite SPRITE = TextureManager.getInstance().getSprite(IMG_NAME);
    private static final float HEIGHT = SPRITE.getHeight() * SceneMetrics.METERS_PER_PIXEL;
    /**
     * Places the ceiling the sprite's height below the 22.22 limit, in metres measured from the
     * screen bottom.
     */
    private static final float MAX_HEIGHT_FROM_SCREEN_BOTTOM = 22.22f - HEIGHT;
    private iScene scene;
    private Bird bird;
    private float height;
    private boolean handledCloudTouch;

    public SkyLine(iScene scene, Bird bird) {
        this.scene = scene;
        this.bird = bird;
        updateMarginFromVertices();
    }

    public void afterSimulationStep() {
        if (getBird().getY() > height) {
            handleCloudTouch();
        } else if (handledCloudTouch) {
            handledCloudTouch = false;
        }
        if (getBird().getY() > getHighestVertex()) {
            getBird().onHighestVertexReached(HIGHEST_VERTEX_SLOWDOWN_COEF);
        }
    }

    private void handleCloudTouch() {
        // All three conditions must hold. A crossing made while moving downward counts nothing,
        // but the same pass can still count later once the bird moves upward.
        if (!handledCloudTouch && getBird().isInsideGameArea() && getBird().isMovingUpward()) {
            handledCloudTouch = true;
            scene.notifyOnCloudTouch(getBird());
        }
    }

    public void nextIsland() {
        // Same value as updateMarginFromVertices; any position set through updatePosition is
        // discarded here.
        height = MAX_HEIGHT_FROM_SCREEN_BOTTOM;
    }

    public float getY() {
        return height;
    }

    private float getHighestVertex() {
        return getY() + HEIGHT / 2;
    }

    private Bird getBird() {
        return bird;
    }

    @Override
    public String toString() {
        return IMG_NAME;
    }

    public void updatePosition(float y) {
        height = y;
    }

    public void updateMarginFromVertices() {
        height = MAX_HEIGHT_FROM_SCREEN_BOTTOM;
    }
}
