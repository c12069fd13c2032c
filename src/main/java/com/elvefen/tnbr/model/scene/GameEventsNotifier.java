/*
 * Contract for broadcasting gameplay events; BaseScene implements it and maps the CrazyMode
 * notifications to the listeners' PepMode callbacks.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.scene.object.Bird;

public interface GameEventsNotifier {

    void notifyOnStarCollected();

    void notifyOnSpeedCoinCollected();

    void notifyOnCloudTouch(Bird bird);

    void notifyOnCrazyModeStarted(Bird bird);

    void notifyOnPerfectGlide(Bird bird);

    void notifyOnBadLanding();

    void notifyOnWakeUpBird();

    void notifyOnCrazyModeFinished(Bird bird);

}
