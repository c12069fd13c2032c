package com.elvefen.tnbr.modes.split.model;

import com.elvefen.tnbr.model.scene.object.Bird;

/**
 * Hears a bird that has passed the finish of the split-screen race.
 */
public interface FinishListener {

    void onFinish(Bird bird);
}
