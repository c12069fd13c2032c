/*
 * Paints the current island number from Stats as digit sprites, starting at the left margin. The
 * digits are refreshed from Stats on every paint, so reset only clears them until the next frame.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class IslandNumPainter implements Painter {

	private static final int MARGIN = Positioner.getHeightDependingValue(10);
	private static final int OPACITY = 255;
    private static final int ANGLE = 0;
    private int islandNumYPosition;
    private DecadesArray decadesArray = new DecadesArray();
    private Stats stats;

    public IslandNumPainter(Stats stats){
		 this.stats = stats;
		 // Uses the "game_s" sprite's height as the digit line height; the sprite is looked up
		 // once, here in the constructor.
		 islandNumYPosition = SceneViewport.DISPLAY_HEIGHT - MARGIN - 
	                TextureManager.getInstance().getSprite("game_s").getHeight();
	}


	@Override
	public void paint(GL10 gl) {
		decadesArray.updateInt(stats.getIslandNum());
        int numberCounter = decadesArray.getLastDecadeIndex();
        Numbers numbers = Numbers.getInstance();
        int point = MARGIN;
        // Walks the digit indexes from the last down to 0, advancing x by each sprite's width.
        while (numberCounter >= 0) {
            Sprite bmp = numbers.getGameNumVgBitmap(decadesArray.getDecade(numberCounter));
            bmp.draw(gl, point, islandNumYPosition, ANGLE, OPACITY, 1, true);
            point += bmp.getWidth();
            numberCounter--;
        }

	}


	@Override
	public void reset() {
		decadesArray.clear();
	}
	
}
