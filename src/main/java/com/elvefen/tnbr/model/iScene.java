/*
 * Declares what a game scene must offer: setup and time-stepped world updates with a pause flag,
 * access to its stats, object groups and interactive help. It also declares notify methods for
 * game events such as star pickups, cloud touches and perfect glides, together with methods to
 * register GameEvents listeners and stats listeners.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.scene.GameEvents;
import com.elvefen.tnbr.model.scene.GameObjects;
import com.elvefen.tnbr.model.scene.InteractiveHelp;
import com.elvefen.tnbr.model.scene.object.Bird;

public interface iScene {

    void load();

    float getHeroStartX();

    float getHeroStartY();

    Stats getStats();

    void doWorldStep(final float elapsedTime);

    boolean isPaused();

    void setPaused(final boolean isPaused);

    GameObjects getGameObjects(final int objectsType);

    void addStatsChangeListener();

    void removeStatsChangeListener();

    void notifyOnPerfectGlidesOnFirstLandingOnIslandAmt();

    void notifyOnBadLanding();

    void notifyOnCloudTouch(final Bird bird);

    void notifyOnWakeUpBird();

    void notifyOnStarCollected();

    void notifyOnSpeedCoinCollected();

    void notifyOnPerfectGlide(final Bird bird);

    void notifyOnCrazyModeStarted(final Bird bird);

    void notifyOnCrazyModeFinished(final Bird bird);
    
    void addListener(GameEvents listener);
    
    void removeListener(GameEvents listener);
    
    InteractiveHelp getInteractiveHelp();
}
