/*
 * Maps the game world, measured in meters, onto screen pixels through a camera offset and a zoom
 * scale. Each frame, beforePaint advances the Offset and Scale helpers, copies their values into
 * cached fields, then derives the sky position, the scaled screen size and the visible rect from
 * those cached values. Every mapping and visibility query reads only the cached copies, so their
 * results reflect the most recent beforePaint or onIslandChange. Scene events arrive through
 * SceneListener and reset or shift the offset and scale. onGameObjectsAttached must run before any
 * of this, because onSceneShown and the sky update dereference gameObjects.
 */
package com.elvefen.tnbr.view.scene;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.GameObjects;
import com.elvefen.tnbr.model.scene.SceneListener;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.VisibleRect;
import com.elvefen.tnbr.view.activity.MainActivity;

public class SceneViewport implements SceneListener {

    public static final int DISPLAY_WIDTH = DisplayResolution.getWidth();
    public static final int DISPLAY_HEIGHT = DisplayResolution.getHeight();
    public static final int HALF_DISPLAY_WIDTH = DISPLAY_WIDTH / 2;
    public static final int HALF_DISPLAY_HEIGHT = DISPLAY_HEIGHT / 2;
    /**
     * Half the display width converted to meters, truncated to a whole number by the int cast.
     */
    public static final int HALF_DISPLAY_WIDTH_METERS = (int) (HALF_DISPLAY_WIDTH * SceneMetrics.METERS_PER_PIXEL);
    /**
     * The multiply and divide happen in int arithmetic before widening to float, so the fraction
     * is dropped: a 1081 px display gives 3243 / 4 = 810, not 810.75.
     */
    public static final float POSITION_FOR_DEFAULT_SCALE_PX = DISPLAY_HEIGHT * 3 / 4;
    /**
     * Dividing by 0.45 puts this border well past the display height: a 720 px display gives 720 /
     * 0.45 = 1600.
     */
    private static final float TOP_BORDER_PX = DISPLAY_HEIGHT / 0.45f;
    /**
     * The scale the screen size was last recomputed for; starting at 1 matches the unscaled
     * defaults below.
     */
    private float prevScaleRecountedScreenSize = 1;
    private int screenWidth = DISPLAY_WIDTH;
    private int screenHeight = DISPLAY_HEIGHT;
    private float deScale = 1;
    private VisibleRect visibleRect = new VisibleRect();
    private GameObjects gameObjects;
    private Offset offset = new Offset(this);
    private Scale scale = new Scale(this);
    /**
     * Static, so it is shared by all viewports and survives scene changes; 0 means it has not been
     * computed yet.
     */
    private static float skyYPosM;
    private float cachedOffsetX;
    private float cachedOffsetY;
    private float cachedScale;
    /**
     * Vertex range set from outside through the setters; reset to 0 on island change and world
     * cleanup.
     */
    private int firstVisibleVertexIndex;
    private int lastVisibleVertexIndex;

    public SceneViewport() {
    }

    /**
     * Subtracts the cached camera X before scaling, so a point exactly at the offset maps to pixel
     * 0; the int cast truncates toward zero.
     */
    public int mapMetersXToPX(float x) {
        return (int) (SceneMetrics.PIXELS_PER_METER * (x - cachedOffsetX));
    }

    public int mapMetersYToPX(float y) {
        return (int) (SceneMetrics.PIXELS_PER_METER * (y - cachedOffsetY));
    }

    /**
     * Unlike the meters-to-pixels mapping, no offset is added back, so this converts a pixel
     * distance rather than a screen position.
     */
    public int mapPXXToMeters(float x) {
        return (int) (SceneMetrics.METERS_PER_PIXEL * x);
    }

    public int mapPXYToMeters(float y) {
        return (int) (SceneMetrics.METERS_PER_PIXEL * y);
    }

    /**
     * Truncates twice, once after the offset mapping and again after applying the scale.
     */
    public int mapMetersXToPXWithScale(float x) {
        return (int) (mapMetersXToPX(x) * cachedScale);
    }

    public int mapMetersYToPXWithScale(float y) {
        return (int) (mapMetersYToPX(y) * cachedScale);
    }

    /**
     * Stores the objects and immediately seeds the offset and scale from the hero start and the
     * bird.
     */
    public void onGameObjectsAttached(GameObjects gameObjects) {
        this.gameObjects = gameObjects;
        onSceneShown();
    }

    public void onSceneDetached() {
    }

    public void onSceneShown() {
        offset.onSceneShown(gameObjects.getHeroStartX(), gameObjects.getTerrain(), gameObjects.getBird());
        scale.onSceneShown(gameObjects.getBird());
    }

    /**
     * Converts a length rather than a position, applying the cached zoom with no offset.
     */
    public int metersToPixels(float num) {
        return (int) (cachedScale * SceneMetrics.PIXELS_PER_METER * num);
    }

    /**
     * The order matters: the cached values are read only after both helpers update, and the sky
     * and screen size read those cached values. An exception is reported, and the remaining steps
     * are skipped for that frame.
     */
    public void beforePaint() {
        try {
            offset.update();
            scale.update();
            updateCachedValues();
            updateSkyPosition();
            updateScreenSize();
            updateVisibleRect();
        } catch (RuntimeException e) {
            MainActivity.getInstance().onError("SceneViewport.beforePaint", e);
        }
    }

    private void updateVisibleRect() {
        visibleRect.setWidth(screenWidth);
        visibleRect.setHeight(screenHeight);
    }

    private void updateCachedValues() {
        cachedOffsetX = offset.getX();
        cachedOffsetY = offset.getY();
        cachedScale = scale.getValue();
    }

    /**
     * The first time through, the sky height is computed relative to the current vertical offset.
     * Each later frame adds the current offset back, so the sky follows vertical camera movement.
     * If the computed value is exactly 0, it is recomputed on every frame.
     */
    private void updateSkyPosition() {
        try {
            if (skyYPosM == 0f) {
                skyYPosM = mapPXYToMeters(TOP_BORDER_PX - TextureManager.getInstance().getSprite(
                        gameObjects.getSky().toString()).getHeight()) - getOffsetY();
            }

            gameObjects.getSky().updatePosition(skyYPosM + getOffsetY());
        } catch (Exception err) {
            MainActivity.getInstance().onError("SceneViewport.updateSkyPosition", err);
        }
    }

    /**
     * Recomputes only when the scale changes. For example, a scale of 0.5 on a 1280 px wide
     * display gives a screenWidth of 2560 and a deScale of 2.
     */
    private void updateScreenSize() {
        if (prevScaleRecountedScreenSize != getScale()) {
            if (getScale() != 1) {
                screenWidth = (int) (DISPLAY_WIDTH / getScale());
                screenHeight = (int) (DISPLAY_HEIGHT / getScale());
                deScale = 1.0f / getScale();
            } else {
                screenWidth = DISPLAY_WIDTH;
                screenHeight = DISPLAY_HEIGHT;
                deScale = 1;
            }

            prevScaleRecountedScreenSize = getScale();
        }
    }

    public float getOffsetX() {
        return cachedOffsetX;
    }

    public float getOffsetY() {
        return cachedOffsetY;
    }

    public float getScale() {
        return cachedScale;
    }

    public int getFirstDrawnVertexIndex() {
        return firstVisibleVertexIndex;
    }

    public int getLastDrawnVertexIndex() {
        return lastVisibleVertexIndex;
    }

    public void setLastDrawnVertexIndex(int index) {
        this.lastVisibleVertexIndex = index;
    }

    public void setFirstDrawnVertexIndex(int index) {
        this.firstVisibleVertexIndex = index;
    }

    @Override
    public void onObjectAdded(SceneObject object) {
    }


    @Override
    public void beforeIslandChange(int nextIslandInterval) {
    }

    /**
     * Clears the vertex range, shifts the offset by the bird's Y change, and refreshes the cache
     * at once so that queries made before the next beforePaint already use the new offset.
     */
    @Override
    public void onIslandChange(float birdYChange) {
        firstVisibleVertexIndex = 0;
        lastVisibleVertexIndex = 0;
        offset.onIslandChange(birdYChange);
        updateCachedValues();
    }

    /**
     * Resets both helpers, then re-seeds the start offset from the hero start X.
     */
    @Override
    public void onWorldCleanUp() {
        firstVisibleVertexIndex = 0;
        lastVisibleVertexIndex = 0;
        scale.reset();
        offset.reset();
        offset.updateStartOffset(gameObjects.getHeroStartX());
    }

    @Override
    public void onHeroAlmostOvertaken() {
        offset.stopFollowHeroX();
    }

    @Override
    public void onLevelOver() {
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getDeScale() {
        return deScale;
    }

    /**
     * Maps to unscaled pixels with the offset removed, then tests against the rect whose width and
     * height come from the scaled screen size.
     */
    public boolean isVisible(float metersX, float metersY) {
        return isVisible(mapMetersXToPX(metersX), mapMetersYToPX(metersY));
    }

    public boolean isVisible(int pxX, int pxY) {
        return visibleRect.contains(pxX, pxY);
    }

    /**
     * Tests only the horizontal position, with Y fixed at 0.
     */
    public boolean isOnScene(int pxX) {
        return visibleRect.contains(pxX, 0);
    }

    public boolean isOnScene(float metersX) {
        return isOnScene(mapMetersXToPX(metersX));
    }

}
