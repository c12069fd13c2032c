/*
 * Draws the frames-per-second number as digit sprites at a fixed height. It feeds the value into a
 * shared DecadesArray and walks the digit indexes from the last one down to 0, placing each sprite
 * to the right of the previous one starting at x 0.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class FPSPainter {

    /**
     * Offset from the display height by a height-dependent amount, computed once when the class
     * loads.
     */
    private static final int Y_POSITION = DisplayResolution.getHeight() - Positioner.getHeightDependingValue(60);
    /**
     * Static state shared by every call, so the digits from the last call are overwritten in
     * place.
     */
    private static DecadesArray decadesArray = new DecadesArray();
    private static int numbersXPosition = 0;

    public static void paintFPS(GL10 gl, int actualFPS) {
        decadesArray.updateInt(actualFPS);
        int numCounter = decadesArray.getLastDecadeIndex();
        int point = numbersXPosition;
        while (numCounter >= 0) {
            Sprite numBitmap = Numbers.getInstance().getGameNumVgBitmap(decadesArray.getDecade(numCounter));
            numBitmap.draw(gl, point, Y_POSITION, 0f, 255, 1, true);
            point += numBitmap.getWidth();
            numCounter--;
        }
    }
}
