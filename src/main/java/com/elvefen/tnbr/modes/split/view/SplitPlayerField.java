/*
 * Runs one player's half of the split screen with its own viewport and background, a fixed stack
 * of painters, a flying-time timer and the shared auto-start timer. onSceneAttached must come
 * before initPainters, because the painters are built from the scene and its game objects. Bird
 * events go to this player's or the opponent's bird painter, chosen by comparing the bird with
 * this field's own bird. Touches turn diving on or off only after the countdown has ended.
 */
package com.elvefen.tnbr.modes.split.view;

import com.elvefen.tnbr.model.scene.GameObjects;
import com.elvefen.tnbr.model.scene.SplitScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.modes.split.view.scene.painter.PedestalPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitAutoStartPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitBirdPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitHeroIndicationPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitSkyPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitTiledBackgroundPainter;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitTimerPainter;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;
import com.elvefen.tnbr.view.scene.painter.TerrainPainter;

import javax.microedition.khronos.opengles.GL10;

public class SplitPlayerField {
	private SceneViewport viewport = new SceneViewport();
	private Painter background = new SplitTiledBackgroundPainter(viewport);
	private Painter[] customPainters;
	private GameObjects gameObjects;
	private SplitScene scene;
	private AutoStartTimer autoStartTimer;
	private Timer flyingTime;
	private TerrainPainter terrainPainter;
	private SplitBirdPainter myBirdPainter;
	private SplitBirdPainter opponentBirdPainter;

	public SplitPlayerField(AutoStartTimer autoStartTimer) {
		this.autoStartTimer = autoStartTimer;
		flyingTime = new Timer();
	}

	public void reset() {
		// customPainters stays null until initPainters runs, so calling reset before that resets
		// only the background.
		if (customPainters != null) {
			for (int i = 0; i < customPainters.length; i++) {
				customPainters[i].reset();
			}
		}
		background.reset();
	}

	public void paint(GL10 gl) {
		try {
			customPaint(gl);
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("SplitPlayerField.customPaint", e);
			// The error is reported and then rethrown, so it still reaches the caller.
			throw e;
		}
	}

	public void beforePaint() {
		try {
			viewport.beforePaint();
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("SplitPlayerField.beforePaint", e);
			throw e;
		}
	}

	protected void customPaint(GL10 gl) {
		background.paint(gl);
		// Until a scene is attached, only the background is drawn.
		if (scene != null) {
			for (Painter customPainter : customPainters) {
				customPainter.paint(gl);
			}
		}
	}

	public void onSceneAttached(SplitScene scene, GameObjects gameObjects) {
		this.scene = scene;
		this.gameObjects = gameObjects;
		viewport.onGameObjectsAttached(gameObjects);
		scene.addListener(viewport);
	}

	public void initPainters(Bird secondBird, int plantNum) {
		// The painters are built once; later calls keep the first painters even if secondBird or
		// plantNum differ.
		if (customPainters == null) {
			myBirdPainter = new SplitBirdPainter(gameObjects.getBird(),
					viewport);
			opponentBirdPainter = new SplitBirdPainter(secondBird, viewport);
			terrainPainter = new TerrainPainter(gameObjects.getIsland()
					.getTerrain(), viewport, plantNum);
			// Array order is drawing order: terrain comes first, then the pedestal, then the
			// opponent's bird beneath this player's bird, then the sky. The hero indication,
			// flying-time and countdown painters come last, on top.
			customPainters = new Painter[] {
					terrainPainter,
					new PedestalPainter(scene.getPedestal(), viewport),
					opponentBirdPainter,
					myBirdPainter,
					new SplitSkyPainter(gameObjects.getSky(), viewport),
					new SplitHeroIndicationPainter(gameObjects.getBird(),
							secondBird, scene.getTerrain(), viewport),
					new SplitTimerPainter(flyingTime, viewport),
					new SplitAutoStartPainter(autoStartTimer, viewport), };
		}
	}

	public void onExitToMenu() {
		flyingTime.stop();
	}

	public void onBirdOnPedestal(Bird bird) {
		if (getBird().equals(bird)) {
			// Only this player's bird landing stops its flying time; the opponent landing leaves
			// it running.
			flyingTime.stop();
			myBirdPainter.onPepModeFinished();
		} else {
			opponentBirdPainter.onPepModeFinished();
		}
	}

	public int getFlyingTime() {
		return flyingTime.getTimeDeciSecond();
	}

	public void onStartGame() {
		flyingTime.start();
	}

	public void onSceneShown() {
		viewport.onSceneShown();
		flyingTime.reset();
		// Registering the timer lets scene pauses be left out of the flying time through onPaused
		// and onResume.
		scene.addGamePauseListener(flyingTime);
	}

	public void onSurfaceCreated(GL10 gl) {
		// terrainPainter is null until initPainters has run.
		terrainPainter.onSurfaceCreated(gl);
	}

	public void onBirdEvent(Bird bird) {
		if (getBird().equals(bird)) {
			myBirdPainter.openMouth();
		} else {
			opponentBirdPainter.openMouth();
		}
	}

	public void onSceneDetached() {
		viewport.onSceneDetached();
	}

	public SceneViewport getViewport() {
		return viewport;
	}

	public Bird getBird() {
		return gameObjects.getBird();
	}

	public void onTouchStart() {
		if (scene != null) {
			// Touches are ignored while the countdown is running.
			if (!autoStartTimer.isActive()) {
				// A dive can begin only while the bird is inside the game area; outside it, a
				// touch clears diving.
				if (!diveEventEnabled()) {
					getBird().setDiving(false);
				} else {
					getBird().setDiving(true);
				}
			}
		}
	}

	private boolean diveEventEnabled() {
		return getBird().isInsideGameArea();
	}

	public void onTouchEnd() {
		if (scene != null) {
			if (!autoStartTimer.isActive()) {
				getBird().setDiving(false);
			}
		}
	}

	public void onPepModeStarted(Bird bird) {
		if (getBird().equals(bird)) {
			myBirdPainter.onPepModeStarted();
		} else {
			opponentBirdPainter.onPepModeStarted();
		}
	}

	public void onPepModeFinished(Bird bird) {
		if (getBird().equals(bird)) {
			myBirdPainter.onPepModeFinished();
		} else {
			opponentBirdPainter.onPepModeFinished();
		}

	}

	/**
	 * The touch state is read back from the bird's diving flag, not stored here.
	 */
	public boolean isTouched() {
		return getBird().isDiving();
	}

	public void onPause() {
		// Clearing diving here means a touch held at the moment of pausing does not keep the bird
		// diving.
		getBird().setDiving(false);
	}
}
