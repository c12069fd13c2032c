package com.elvefen.tnbr.model;

/**
 * Hears that the terrain has generated the vertices of a new island.
 */
public interface TerrainRegenerateListener {

    void onTerrainRebuild();
}
