/*
 * Callbacks for gameplay events such as collectibles, landings and per-bird mode changes;
 * BaseScene forwards its notifyOn methods to them in registration order.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.scene.object.Bird;

public interface GameEvents {

    void onStarCollected();

    void onSpeedCoinCollected();

    void onCloudTouch(Bird bird);

    void onPepModeStarted(Bird bird);

    void onPerfectGlide(Bird bird);

    void onPerfectGlidesOnFirstLandingOnIslandAmt();

    void onBadLanding();

    void onWakeUpBird();

    void onPepModeFinished(Bird bird);

    void onBehindIsland();

}
