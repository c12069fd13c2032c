/*
 * Shows the remaining pep-mode time in tenths of a second through a FloatPainter, right-aligned at
 * the display width minus a margin and placed below the pause-button height. While pep mode runs,
 * each frame stamps the time and refreshes the value. After it ends, the last value stays on
 * screen for 2000 ms and is then cleared once.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class PepModePainter implements Painter{

    private static final Sprite PAUSE_BUTTON = TextureManager.getInstance().getSprite("pause_unfocused");
    private static final int MARGIN = Positioner.getHeightDependingValue(10);
    private static final int PEP_MODE_DELAY = 2000;
    private static final int GAME_NUM_X = SceneViewport.DISPLAY_WIDTH - MARGIN;
    private Stats stats;
    private Sprite secondsChar;
    private long time;
    private int pepModeYPosition;
    private int pepModeTime;
    private boolean isResetNeeded;
    private final SceneViewport viewport;
    private FloatPainter floatPainter;

    public PepModePainter(Stats stats, SceneViewport viewport) {
        this.stats = stats;
        this.viewport = viewport;
        floatPainter = new FloatPainter();
		secondsChar = TextureManager.getInstance().getSprite("game_s");
        // Stacks two margins, the pause button and one digit height down from the display height.
        pepModeYPosition = SceneViewport.DISPLAY_HEIGHT - (MARGIN * 2 + PAUSE_BUTTON.getHeight() + secondsChar.getHeight());
    }

    @Override
    public void paint(GL10 gl) {
        try{
            if (stats.isPepMode() || needWaitDelayPepMode()) {
                // Only refreshes the value and timestamp while pep mode is active; during the
                // delay period, the last value is redrawn unchanged.
                if (stats.isPepMode()) {
                    time = System.currentTimeMillis();
                    pepModeTime = stats.getPepModeTimeInDeciseconds();
                    floatPainter.updateInt(pepModeTime);
                }
                // Marks that a clear is due once the display period ends.
                isResetNeeded = true;
                // Values under 10 tenths get the leading 0, so 7 is drawn as 0.7s.
                floatPainter.draw(gl, GAME_NUM_X, pepModeYPosition, viewport.getDeScale(), pepModeTime < FloatPainter.DECADE);
            } else if(isResetNeeded){
                isResetNeeded = false;
                floatPainter.clear();
            }
        }catch (RuntimeException e){
            MainActivity.getInstance().onError("PepModePainter.paint", e);
        }
    }

    private boolean needWaitDelayPepMode() {
        // time starts at 0, so before pep mode has ever run this is false.
        return System.currentTimeMillis() - time < PEP_MODE_DELAY;
    }

    @Override
    public void reset() {
        floatPainter.clear();
    }
}
