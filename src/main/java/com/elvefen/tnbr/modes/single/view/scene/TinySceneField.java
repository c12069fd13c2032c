/*
 * Renders the single-player scene with OpenGL and turns touches and scene events into changes to
 * the bird, the sounds and the screen. On attach it hooks the viewport to the scene and builds a
 * fixed painter list once; on show it registers for game events; on detach it resets its painters
 * and unregisters. Each frame, doRender clears with the tiled background, runs the painters in
 * array order, then draws the visible objects. Game events drive the island splash, banner
 * visibility, free-version limits and bird animations, and when the tornado takes the bird they
 * start the lost-game flow.
 */
package com.elvefen.tnbr.modes.single.view.scene;

import android.view.MotionEvent;

import com.elvefen.tnbr.FreeVersionLimits;
import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.Statistics;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.scene.GameEvents;
import com.elvefen.tnbr.model.scene.GameObjects;
import com.elvefen.tnbr.model.scene.InteractiveHelp;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.modes.single.model.IslandWithCoins;
import com.elvefen.tnbr.modes.single.view.SingleGameButtonsArea;
import com.elvefen.tnbr.modes.single.view.scene.painter.AchievementPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.CoinsPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.GameLostIndicationPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.InteractiveHelpPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.NextIslandSplashAnimator;
import com.elvefen.tnbr.modes.single.view.scene.painter.NextIslandSplashPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.PauseButtonPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.SpeedCoinPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.StatsPainter;
import com.elvefen.tnbr.modes.single.view.scene.painter.TornadoPainter;
import com.elvefen.tnbr.util.Util;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.SceneField;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.BirdPainter;
import com.elvefen.tnbr.view.scene.painter.IslandNumPainter;
import com.elvefen.tnbr.view.scene.painter.Painter;
import com.elvefen.tnbr.view.scene.painter.PepModePainter;
import com.elvefen.tnbr.view.scene.painter.ScoreAdditionPainter;
import com.elvefen.tnbr.view.scene.painter.SkyPainter;
import com.elvefen.tnbr.view.scene.painter.StartMessagePainter;
import com.elvefen.tnbr.view.scene.painter.TerrainPainter;
import com.elvefen.tnbr.view.scene.painter.TiledBackgroundPainter;
import com.elvefen.tnbr.view.views.GameLostView;
import com.elvefen.tnbr.view.views.PauseView;

import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public class TinySceneField extends SceneField implements GameEvents {
	/**
	 * Event name under which sendStatistics reports a lost game.
	 */
	private static final String GAME_LOST = "game_lost_statistics_from_v1_5";
	private Painter background;
	private SceneViewport viewport;
	private NextIslandSplashAnimator nextIslandSplashAnimator;
	private Painter[] customPainters;
	private BirdPainter birdPainter;
	private SingleGameButtonsArea buttons = new SingleGameButtonsArea();
	private TornadoPainter tornadoPainter;
	private NextIslandSplashPainter nextIslandSplashPainter;
	/**
	 * Reused for every lost-game report and cleared first, so keys from an earlier report never
	 * carry over.
	 */
	private Hashtable eventData = new Hashtable(8);
	private TerrainPainter terrainPainter;

	public TinySceneField(GameView sceneScreen) {
		super(sceneScreen);
		viewport = new SceneViewport();
		background = new TiledBackgroundPainter(getSceneViewport());
		nextIslandSplashAnimator = new NextIslandSplashAnimator();
	}

	/**
	 * The background painter fills the whole frame, which overwrites the previous render.
	 */
	protected void clearPreviousRender() {
		background.paint(getGL());
	}

	/**
	 * customPainters is built in onSceneAttached, so this relies on a scene having been attached
	 * before the first frame that has a scene.
	 */
	protected void triggerPaintersPaint() {
		if (getScene() != null) {
			for (Painter customPainter : customPainters) {
				customPainter.paint(getGL());
			}
		}
	}

	@Override
	public void onSceneAttached() {
		// The viewport must learn about the game objects before it listens to the scene, and the
		// painters built next read that same viewport.
		final TinyScene tinyScene = getScene();
		getSceneViewport().onGameObjectsAttached( tinyScene.getGameObjects( 0 ) );
		tinyScene.addListener( getSceneViewport() );
		initPainters();
	}

	@Override
	public void onSceneShown() {
		// The viewport is prepared before the superclass runs its show logic, and inherited
		// painters are cleared before objects are re-announced.
		getSceneViewport().onSceneShown();
		super.onSceneShown();
		painters.clear();
		for (int i = 0; i < getScene().getObjectsCount(); i++) {
			onObjectAdded(getScene().getObject(i));
		}
		// The cast registers this field for the GameEvents callbacks below; the banner is then
		// sized for the island the player starts on.
		getScene().addListener((GameEvents) this);
		getScene().addStatsChangeListener();
		updateBannerVisibility(getScene().getStats().getIslandNum());
	}

	private void initPainters() {
		// Painters are built only on the first attach; later attaches reuse them, and reset() on
		// detach clears their state instead of rebuilding them.
		if (customPainters == null) {
			GameObjects gameObjects = getScene().getGameObjects(0);
			Tornado tornado = getScene().getTornado();
			SceneViewport viewport = getSceneViewport();
			Bird bird = gameObjects.getBird();
			Stats stats = getScene().getStats();
			tornadoPainter = new TornadoPainter( tornado, viewport );
			birdPainter = new BirdPainter( bird, viewport );
			nextIslandSplashPainter = new NextIslandSplashPainter(stats, nextIslandSplashAnimator);
			terrainPainter = new TerrainPainter(gameObjects.getIsland().getTerrain(), viewport);
			// Paint order follows this array: the terrain, coins, bird, tornado and sky come
			// first, and the messages, stats, pause button, splash and achievements follow. Both
			// casts require the island to be an IslandWithCoins, or a ClassCastException is
			// thrown.
			customPainters = new Painter[] {
					terrainPainter,
					new CoinsPainter(((IslandWithCoins)gameObjects.getIsland()).getCoinsHolder(), viewport),
					new SpeedCoinPainter(((IslandWithCoins)gameObjects.getIsland()).getSpeedCoinsHolder(), viewport),
					birdPainter,
					tornadoPainter,
					new SkyPainter(gameObjects.getSky(), viewport),
					new StartMessagePainter(gameObjects.getBird()),
					new GameLostIndicationPainter(viewport, bird, tornado),
					new InteractiveHelpPainter(getScene().getInteractiveHelp()),
					new StatsPainter(stats),
					new ScoreAdditionPainter(stats),
					new IslandNumPainter(stats),
					new PepModePainter(stats, viewport),
					new PauseButtonPainter(),
					nextIslandSplashPainter,
					new AchievementPainter()
			};
		}
	}

	public boolean isFocusable() {
		return true;
	}

	@Override
	public void onIslandChange(float birdYChange) {
		// The splash shown by beforeIslandChange is hidden once the change happens, and then the
		// free-version limit is checked for the new island.
		nextIslandSplashAnimator.hide();
		invokeFreeVersionPurchaseDialog();
	}

	private void invokeFreeVersionPurchaseDialog() {
		// When the limit is reached, the score is saved before the view closes, so progress is
		// kept; achievements are updated last.
		if (FreeVersionLimits.reachedIslandLimit(getScene().getStats().getIslandNum())) {
			HighScores.getInstance().saveScore(getScene().getStats());
			FreeVersionLimits.invokeLimitedVersion();
			getSceneScreen().doClose();
			AchievementManager.getInstance().update();
		}
	}

	@Override
	public void beforeIslandChange(int nextIslandNum) {
		// The splash gets the upcoming island number, and the banner is updated for that island
		// before the change.
		nextIslandSplashAnimator.show(nextIslandNum);
		nextIslandSplashPainter.update();
		updateBannerVisibility(nextIslandNum);
	}

	private void updateBannerVisibility(int islandNum) {
		if (Settings.isBannerEnabled()) {
			BannerView.getInstance().updateVisibility(islandNum);
		}
	}

	@Override
	public void onSceneDetached() {
		// The viewport detaches and the painters reset before the superclass detach; the listeners
		// added in onSceneShown are removed last.
		getSceneViewport().onSceneDetached();
		reset();
		super.onSceneDetached();
		getScene().removeListener((GameEvents) this);
		getScene().removeStatsChangeListener();
	}

	private void reset() {
		if (customPainters != null) {
			for (int i = 0 ; i < customPainters.length ; i++) {
				Painter customPainter = customPainters[i];
				customPainter.reset();
			}
		}
		// The background is reset even when no painters were ever built.
		background.reset();
	}

	@Override
	public void onWorldCleanUp() {
	}

	@Override
	public void onHeroAlmostOvertaken() {
		tornadoPainter.animate();
	}

	@Override
	public void onLevelOver() {
		birdPainter.hideBird();
		// The bird is always hidden, but only a tornado catch counts as a loss that saves the
		// score, turns off the help, shows GameLostView and reports statistics.
		if (getScene().getTornado().flewBird()) {
			HighScores.getInstance().saveScore(getScene().getStats());
			InteractiveHelp.deactivate();
			MainActivity.getInstance().pushView(GameLostView.getInstance());
			sendStatistics(getScene().getStats());
		}
	}

	private void sendStatistics(Stats stats) {
		eventData.clear();
		eventData.put("island_number", String.valueOf(stats.getIslandNum()));
		// Each value is bucketed with Util.rounded or Util.roundedTime using the step shown, such
		// as 5 glides, 50 coins or 5000 ms, rather than sent exactly.
		eventData.put("perfect_glides", String.valueOf(Util.rounded(stats.getPerfectGlidesAmt(), 5)));
		eventData.put("cloud_touches", String.valueOf(Util.rounded(stats.getCloudTouchesAmt(), 5)));
		eventData.put("coin_collected", String.valueOf(Util.rounded(stats.getCollectedStarsAmt(), 50)));
		eventData.put("longest_pep_time", String.valueOf(Util.roundedTime(stats.getBestPepModeTimeInMS(), 5000)));
		eventData.put("flied_distance", String.valueOf(Util.rounded((int) stats.getDistance().get(), 50)));
		eventData.put("being_in_pep_mode_times", String.valueOf(Util.rounded(stats.getPepModeAmt(), 5)));
		Statistics.onEvent(GAME_LOST, eventData);
	}

	@Override
	public void onSpeedCoinCollected() {
		SoundManager.getInstance().playSpeedCoin();
	}

	@Override
	public void onBadLanding() {
	}

	@Override
	public void onStarCollected() {
	}

	@Override
	public void onBehindIsland() {
	}

	@Override
	public void onPerfectGlide(Bird bird) {
		birdPainter.openMouth();
		SoundManager.getInstance().playBirdVoice();
	}

	@Override
	public void onCloudTouch(Bird bird) {
		birdPainter.openMouth();
		SoundManager.getInstance().playBirdVoice();
	}

	@Override
	public void onPepModeStarted(Bird bird) {
		birdPainter.onPepModeStarted();
	}

	@Override
	public void onWakeUpBird() {
	}

	@Override
	public void onPerfectGlidesOnFirstLandingOnIslandAmt() {
	}

	public void onIslandBeginInPepMode() {
	}

	@Override
	public void onPepModeFinished(Bird bird) {
		birdPainter.onPepModeFinished();
	}

	@Override
	protected TinyScene getScene() {
		// The scene comes from the GameView on every call, so it reflects whatever scene that view
		// currently holds.
		return ((TinyScene) getSceneScreen().getScene());
	}

	private boolean diveEventEnabled() {
		// Diving is allowed only while the bird is inside the game area and the tornado is not
		// about to catch it.
		return getScene().getGameObjects(0).getBird().isInsideGameArea() && !getScene().isTornadoAlmostOvertakenHero();
	}

	@Override
	public void onSurfaceCreated(GL10 gl) {
		// Only the terrain painter gets the new GL surface; the null check covers a surface
		// created before any scene was attached.
		if (terrainPainter != null) {
			terrainPainter.onSurfaceCreated(gl);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Every event that isTouchEndAction rejects, such as a move, goes to onTouchStart, so
		// diving is re-evaluated on each such event.
		if (isTouchEndAction(event)) {
			onTouchEnd(event);
		} else {
			onTouchStart(event);
		}
	}

	public void onTouchStart(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// A tap on the pause button pauses the game and never changes diving.
		if (buttons.isPauseButtonClicked(x, y)) {
			getSceneScreen().pause();
		} else if (getScene() != null) {
			if (!diveEventEnabled()) {
				getScene().getGameObjects(0).getBird().setDiving(false);
			} else {
				getScene().getGameObjects(0).getBird().setDiving(true);
			}
		}
	}

	public void onTouchEnd(MotionEvent event) {
		if (getScene() != null) {
			// Lifting the finger always stops the dive, whatever the dive rules say.
			getScene().getGameObjects(0).getBird().setDiving(false);
		}
	}

	@Override
	public void pause() {
		// The pause screen is pushed as a view on top of the game.
		MainActivity.getInstance().pushView(PauseView.getInstance());
	}

	@Override
	public void onObjectAdded(SceneObject sceneObject) {
		// do nothing
	}

	/**
	 * Every added object gets a painter on this field's single viewport, whatever viewportNumber
	 * is passed.
	 */
	public void onObjectAdded(SceneObject sceneObject, int viewportNumber) {
		addPainter(sceneObject, getSceneViewport());
	}

	public SceneViewport getSceneViewport() {
		return viewport;
	}

	@Override
	protected void doRender() {
		super.doRender();
		Scene scene;
		// scene is assigned inside this guarded block; if anything here throws, the rethrow
		// ensures the later steps never see an unset scene.
		try {
			beforePaint();
			getSceneViewport().beforePaint();
			// The scale is taken after the viewport's beforePaint, so it matches this frame's
			// viewport.
			setScale(getSceneViewport().getScale());
			scene = getScene();
			clearPreviousRender();
		} catch (RuntimeException e) {
			// Errors in the first two stages are reported with a stage tag and rethrown, which
			// ends this frame's render.
			MainActivity.getInstance().onError("TinySceneField.part1", e);
			throw e;
		}
		try {
			triggerPaintersPaint();
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("TinySceneField.part2", e);
			throw e;
		}
		try {
			drawVisibleObjects(scene);
		} catch (Exception e) {
			// Errors while drawing objects are reported but swallowed, so rendering carries on in
			// later frames.
			MainActivity.getInstance().onError("TinySceneField.part3", e);
		}
	}
}
