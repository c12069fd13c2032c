/*
 * Chooses a painter for each scene object by type: islands, birds, speed coins and coins get the
 * shared NullPainter, and every other object gets its own RegularSceneObjectPainter.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Coin;
import com.elvefen.tnbr.model.scene.object.Island;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.model.scene.object.SpeedCoin;
import com.elvefen.tnbr.view.scene.SceneViewport;

public abstract class PainterFactory {

    public static SceneObjectPainter createPainter(SceneObject sceneObject,
                                                   SceneViewport viewport) {
        if (!(sceneObject instanceof Island) && !(sceneObject instanceof Bird) && !(sceneObject instanceof SpeedCoin) && !(sceneObject instanceof Coin)) {
            return new RegularSceneObjectPainter(sceneObject, viewport);
        }
        return NullPainter.getInstance();
    }
}
