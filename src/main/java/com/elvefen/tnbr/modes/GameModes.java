/*
 * Holds one single-player and one split-screen mode, both built with the holder and handed out
 * through the GameMode interface.
 */
package com.elvefen.tnbr.modes;

import com.elvefen.tnbr.modes.single.SingleMode;
import com.elvefen.tnbr.modes.split.SplitMode;

public class GameModes {

    private SingleMode singleMode = new SingleMode();
    private SplitMode splitMode = new SplitMode();

    public GameMode getSingleMode() {
        return singleMode;
    }

    public GameMode getSplitMode() {
        return splitMode;
    }

    /**
     * Both modes are refreshed on every call, single before split.
     */
    public void update() {
        singleMode.update();
        splitMode.update();
    }
}
