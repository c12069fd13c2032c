/*
 * Supplies GameObjects with an IslandWithCoins instead of a plain Island, so the single game's
 * island adds stars and speed diamonds to the scene and places them anew on each rebuilt terrain.
 */
package com.elvefen.tnbr.modes.single.model;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.GameObjects;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Island;

/**
 * The single game's objects: the island carries stars and speed diamonds.
 */
public class SingleGameObjects extends GameObjects {

    public SingleGameObjects(iScene scene, Terrain terrain, Bird bird) {
        super(scene, terrain, bird);
    }

    @Override
    protected Island createIsland(Terrain terrain, Bird bird) {
        return new IslandWithCoins(terrain, bird);
    }
}
