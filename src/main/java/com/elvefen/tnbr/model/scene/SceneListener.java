package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.scene.object.SceneObject;

/**
 * Hears the scene's life cycle: objects added, island changes, world cleanup, the tornado
 * closing in and the level being over.
 */
public interface SceneListener {

    void onObjectAdded(SceneObject object);

    void beforeIslandChange(int upcomingIslandNumber);

    void onIslandChange(float birdYShift);

    void onWorldCleanUp();

    void onHeroAlmostOvertaken();

    void onLevelOver();
}
