package com.elvefen.tnbr.view.scene;

import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.Resetable;

/**
 * Camera zoom of the scene. It is 1 while the hero is below POSITION_FOR_DEFAULT_SCALE_PX; above
 * that the scene zooms out so the hero stays at that height on screen, down to MIN_SCALE.
 */
public class Scale implements Resetable {

    /**
     * At this scale the screen reaches up to SceneViewport's TOP_BORDER_PX (display height / 0.45).
     */
    private static final float MIN_SCALE = 0.45f;
    private static final float DEFAULT_SCALE = 1;
    private final SceneViewport viewport;
    private Hero hero;
    private float value = DEFAULT_SCALE;

    public Scale(SceneViewport viewport) {
        this.viewport = viewport;
    }

    public void onSceneShown(Hero hero) {
        this.hero = hero;
        value = DEFAULT_SCALE;
    }

    /**
     * Maps the hero with the viewport's cached offset, which is the previous frame's.
     */
    public void update() {
        float heroPx = viewport.mapMetersYToPX(hero.getY());
        if (heroPx <= SceneViewport.POSITION_FOR_DEFAULT_SCALE_PX) {
            value = DEFAULT_SCALE;
        } else {
            value = Math.max(MIN_SCALE, SceneViewport.POSITION_FOR_DEFAULT_SCALE_PX / heroPx);
        }
    }

    public float getValue() {
        return value;
    }

    @Override
    public void reset() {
        value = DEFAULT_SCALE;
    }
}
