package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Island;

/**
 * What one player has in a scene: a bird, its island on the shared terrain, and its sky line.
 * Built inside the BaseScene constructor, so it uses nothing else of the scene.
 */
public class GameObjects {
    private final Bird bird;
    private final Island island;
    private final SkyLine sky;

    public GameObjects(iScene scene, Terrain terrain, Bird bird) {
        this.bird = bird;
        island = createIsland(terrain, bird);
        sky = new SkyLine(scene, bird);
    }

    /**
     * Runs inside the constructor, so overrides may use only their arguments.
     */
    protected Island createIsland(Terrain terrain, Bird bird) {
        return new Island(terrain, bird);
    }

    public Bird getBird() {
        return bird;
    }

    public Island getIsland() {
        return island;
    }

    public SkyLine getSky() {
        return sky;
    }

    public Terrain getTerrain() {
        return island.getTerrain();
    }

    /**
     * The nest is at the start of the game area, with the bird resting on the ground.
     */
    public float getHeroStartX() {
        return getTerrain().getGameAreaStartX();
    }

    public float getHeroStartY() {
        return getTerrain().getGameAreaStartY() + Bird.RADIUS;
    }
}
