/*
 * Draws a number stored as decimal digits, right-aligned at rightX, with one digit after a point
 * and a trailing "s" sprite. Digits are placed right to left in index order: the point follows
 * index 0, so the value reads in tenths. For example, with stored digits 5 and 2, it draws "s",
 * "5", ".", "2", reading 2.5s.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class FloatPainter {

    public static final int DECADE = 10;
    private static final int OPACITY = 255;
    private static final int ANGLE = 0;
    /**
     * Loaded when the class initializes, so the TextureManager must already hold these sprites.
     */
    private static final Sprite secondsChar = TextureManager.getInstance().getSprite("game_s");
    private static final Sprite point = TextureManager.getInstance().getSprite("game_point");
    private DecadesArray decadesArray = new DecadesArray();

    /**
     * Each sprite is placed by first moving x left by its width, so rightX is the right edge of
     * the whole text.
     */
    public void draw(GL10 gl, float rightX, float y, float deScale, boolean transcendental) {
        float numbersXPosition = rightX;
        Numbers numbers = Numbers.getInstance();
        
        numbersXPosition -= secondsChar.getWidth();
        secondsChar.drawDeScale(gl, numbersXPosition, y, ANGLE, OPACITY, deScale);

        for (int i = 0; i < decadesArray.getLength(); i++) {
            Sprite numberBitmap = numbers.getGameNumVgBitmap(decadesArray.getDecade(i));
            numbersXPosition -= numberBitmap.getWidth();
            numberBitmap.drawDeScale(gl, numbersXPosition, y, ANGLE, OPACITY, deScale);
            if (i == 0) {
                numbersXPosition -= point.getWidth();
                point.drawDeScale(gl, numbersXPosition, y, ANGLE, OPACITY, deScale);
            }

            // Adds a single leading 0 after the point, so a single digit 7 reads 0.7s. The flag is
            // cleared after one use. If no digits are stored, the loop never runs and only "s" is
            // drawn.
            if (transcendental) {
                numberBitmap = numbers.getGameNumVgBitmap(0);
                numbersXPosition -= numberBitmap.getWidth();
                numberBitmap.drawDeScale(gl, numbersXPosition, y, ANGLE, OPACITY, deScale);
                transcendental = false;
            }
        }
    }

    public void updateInt(int theNumber) {
        decadesArray.updateInt(theNumber);
    }

    public void clear() {
        decadesArray.clear();
    }

}
