package com.elvefen.tnbr.modes.single.model;

import com.elvefen.tnbr.model.CoinsHolder;
import com.elvefen.tnbr.model.SpeedCoinsHolder;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Island;

/**
 * Island of the single game: it adds its stars and speed diamonds to the scene and places them
 * anew on every island.
 */
public class IslandWithCoins extends Island {
    private final SpeedCoinsHolder speedCoinsHolder;
    private final CoinsHolder coinsHolder;

    public IslandWithCoins(Terrain terrain, Bird bird) {
        super(terrain, bird);
        speedCoinsHolder = new SpeedCoinsHolder(terrain);
        coinsHolder = new CoinsHolder(this, speedCoinsHolder);
    }

    @Override
    public void attachToScene(Scene scene, float x, float y, float angle) {
        super.attachToScene(scene, x, y, angle);
        coinsHolder.onSceneAttached(scene);
        for (int i = 0; i < speedCoinsHolder.speedCoinsSize(); i++) {
            scene.addObject(speedCoinsHolder.getSpeedCoin(i),
                    speedCoinsHolder.getLocationX(i), speedCoinsHolder.getLocationY(i));
        }
    }

    /**
     * The diamonds go first: the stars keep off the hills the diamonds occupy.
     */
    @Override
    public void buildTerrain() {
        super.buildTerrain();
        speedCoinsHolder.regenerate();
        coinsHolder.regenerate();
    }

    public CoinsHolder getCoinsHolder() {
        return coinsHolder;
    }

    public SpeedCoinsHolder getSpeedCoinsHolder() {
        return speedCoinsHolder;
    }
}
