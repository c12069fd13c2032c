/*
 * Runs a two-player split-screen race: two SplitPlayerField instances share one AutoStartTimer,
 * and field i is bound to the scene's game objects at index i. Scene lifecycle calls, bird events,
 * surface creation and the finish callback are forwarded to both fields, while pause and
 * level-over switch to other views and move the banner to its centred layout. onSceneAttached must
 * run before onSceneShown, because painters for both viewports are built from the attached fields.
 * Touches are tested first against the pause button; otherwise each pointer is sorted into the
 * left or right half, and each field gets a touch start or end only when its state changes.
 * Rendering rotates and translates GL so each field draws sideways in its own half, then draws the
 * divider and pause button on top.
 */
package com.elvefen.tnbr.modes.split.view.scene;

import android.view.MotionEvent;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.model.scene.GameEvents;
import com.elvefen.tnbr.model.scene.SplitScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.modes.split.model.FinishListener;
import com.elvefen.tnbr.modes.split.view.AutoStartTimer;
import com.elvefen.tnbr.modes.split.view.SplitGameButtonsArea;
import com.elvefen.tnbr.modes.split.view.SplitPlayerField;
import com.elvefen.tnbr.modes.split.view.scene.painter.SplitPauseButtonPainter;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.SceneField;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.views.SplitGameLostView;
import com.elvefen.tnbr.view.views.SplitPauseView;

import javax.microedition.khronos.opengles.GL10;

public class SplitSceneField extends SceneField implements GameEvents,
		FinishListener {

	private SplitPauseButtonPainter splitPauseButtonPainter;

	/**
	 * Used here only to hit-test the pause button.
	 */
	private SplitGameButtonsArea buttons = new SplitGameButtonsArea();

	/**
	 * Shared by both player fields and registered in onSceneShown as a game-pause listener.
	 */
	private AutoStartTimer autostart = new AutoStartTimer();

	/**
	 * Index 0 is the left half (isTouchLeft) and index 1 the right half; the index also picks the
	 * scene's game objects.
	 */
	private SplitPlayerField[] playerFields = { new SplitPlayerField(autostart),
			new SplitPlayerField(autostart) };
	/**
	 * Reused on every level over and filled in playerFields order, so times[i] belongs to field i.
	 */
	private int[] times = new int[playerFields.length];

	public SplitSceneField(GameView sceneScreen) {
		super(sceneScreen);
	}

	@Override
	public void onSceneAttached() {
		SplitScene scene = getScene();
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onSceneAttached(scene, scene.getGameObjects(i));
		}
		scene.setFinishListener(this);
		// Runs after both fields are attached because the painters need both birds.
		initPainters(scene);
	}

	private void initPainters(SplitScene scene) {
		// each field gets the other player's bird
		playerFields[0].initPainters(scene.getGameObjects(1).getBird(), 0);
		// The second argument is the field's player index.
		playerFields[1].initPainters(scene.getGameObjects(0).getBird(), 1);
		// Created once and kept across re-attachments.
		if (splitPauseButtonPainter == null) {
			splitPauseButtonPainter = new SplitPauseButtonPainter();
		}
	}

	@Override
	public void onSceneShown() {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onSceneShown();
		}
		super.onSceneShown();
		// Painters are cleared after the super call and rebuilt from every scene object;
		// onObjectAdded gives each object one painter per field viewport.
		painters.clear();
		for (int i = 0; i < getScene().getObjectsCount(); i++) {
			onObjectAdded(getScene().getObject(i));
		}
		// The cast picks the GameEvents form of addListener.
		getScene().addListener((GameEvents) this);
		autostart.setScene(this);
		getScene().addGamePauseListener(autostart);
		// false selects the split-mode banner layout; pause and level over pass true for the
		// single, centred layout.
		updateBannerParamsIfNeeded(false);
	}

	/**
	 * Does nothing when banners are disabled in Settings.
	 */
	private void updateBannerParamsIfNeeded(boolean neededCentrePosition) {
		if (Settings.isBannerEnabled()) {
			if (neededCentrePosition) {
				BannerView.getInstance().setSingleModeParams();
			} else {
				BannerView.getInstance().setSplitModeParams();
			}
		}
	}

	public boolean isFocusable() {
		return true;
	}

	@Override
	public void onIslandChange(float birdYShift) {
	}

	@Override
	public void beforeIslandChange(int islandNum) {
	}

	@Override
	public void onSceneDetached() {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onSceneDetached();
		}
		// Fields are reset before the base class detaches, and the listener is removed last.
		reset();
		super.onSceneDetached();
		getScene().removeListener((GameEvents) this);
	}

	private void reset() {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].reset();
		}
	}

	@Override
	public void onWorldCleanUp() {
	}

	@Override
	public void onHeroAlmostOvertaken() {
	}

	@Override
	public void onLevelOver() {
		for (int i = 0; i < playerFields.length; i++) {
			// Flying times are read at the moment the level ends, one per field.
			times[i] = playerFields[i].getFlyingTime();
		}
		SplitGameLostView.getInstance().setTimes(times);
		SplitGameLostView.getInstance().setPedestal(getScene().getPedestal());
		MainActivity.getInstance().pushView(SplitGameLostView.getInstance());
		// The banner is centred while the lost view is showing.
		updateBannerParamsIfNeeded(true);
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
		onBirdEvent(bird);
	}

	/**
	 * Both fields receive the bird so each can react to either player's bird; the voice plays once
	 * per event, not once per field.
	 */
	private void onBirdEvent(Bird bird) {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onBirdEvent(bird);
		}
		SoundManager.getInstance().playBirdVoice();
	}

	@Override
	public void onCloudTouch(Bird bird) {
		onBirdEvent(bird);
	}

	@Override
	public void onPepModeStarted(Bird bird) {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onPepModeStarted(bird);
		}
	}

	@Override
	public void onPepModeFinished(Bird bird) {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onPepModeFinished(bird);
		}
	}

	@Override
	public void onWakeUpBird() {
		SoundManager.getInstance().playGameMusic();
	}

	@Override
	public void onPerfectGlidesOnFirstLandingOnIslandAmt() {
	}

	@Override
	protected SplitScene getScene() {
		return (SplitScene) getSceneScreen().getScene();
	}

	@Override
	public void onSurfaceCreated(GL10 gl) {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onSurfaceCreated(gl);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		boolean isTouchLeft = false;
		boolean isTouchRight = false;
		// index of the pointer the action refers to
		int actionPointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		// A pointer on the pause button consumes the whole event, so neither field's touch state
		// changes on that event.
		if (!handledClickOnPauseButton(event)) {
			// On a touch-end action, the lifting pointer is still reported, so it is skipped
			// below. For example, with fingers on both halves, if the right one lifts as pointer
			// 1, only the left counts and field 1 gets onTouchEnd.
			boolean isTouchEndAction = isTouchEndAction(event);

			for (int index = 0; index < event.getPointerCount(); index++) {
				if (!isTouchEndAction || index != actionPointerIndex) {
					if (isLeftSide(event.getX(index))) {
						isTouchLeft = true;
					} else {
						isTouchRight = true;
					}
					// Stops early once both halves are known to be touched.
					if (isTouchLeft && isTouchRight) {
						break;
					}
				}
			}
			// Each field gets only its own half's flag; an absent touch ends a touch that was
			// active.
			triggerFieldTouchEvent(playerFields[0], isTouchLeft);
			triggerFieldTouchEvent(playerFields[1], isTouchRight);
		}
	}

	/**
	 * Method calls doPause() if pause button was clicked.
	 * 
	 * @param event
	 *            to get touch x and y
	 * @return false if not a pause button click, otherwise true
	 */
	private boolean handledClickOnPauseButton(MotionEvent event) {
		// Every pointer is checked, not only the one that caused the action; the first hit pauses.
		for (int i = 0; i < event.getPointerCount(); i++) {
			float x = event.getX(i);
			float y = event.getY(i);

			if (buttons.isPauseButtonClicked(x, y)) {
				doPause();
				return true;
			}
		}

		return false;
	}

	/**
	 * Starts new field touch if touched and field isn't already touched.
	 * Finishes field touch if not touched and field is touched.
	 * 
	 * @param playerField
	 *            to perform an action on
	 * @param touched
	 *            whether to perform onTouchStart() or onTouchEnd()
	 */
	private void triggerFieldTouchEvent(SplitPlayerField playerField,
			boolean touched) {
		// Calls fire only on a change of state, so repeated move events with the same halves
		// touched call nothing.
		if (touched) {
			if (!playerField.isTouched()) {
				playerField.onTouchStart();
			}
		} else {
			if (playerField.isTouched()) {
				playerField.onTouchEnd();
			}
		}
	}

	
	/**
	 * Does actions performed on game pause:
	 * - performs onPause() for split player fields;
	 * - pauses scene;
	 * - updates banner params for centered position.
	 */
	private void doPause() {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onPause();
		}
		getSceneScreen().pause();
		updateBannerParamsIfNeeded(true);
	}

	/**
	 * Returns whether coordinate is at left screen side
	 *
	 * @param x coordinate on the x-axis
	 * @return true if left side, false otherwise
	 */
	private boolean isLeftSide(float x) {
		// A touch exactly on the middle line counts as left.
		return x <= DisplayResolution.getHalfWidth();
	}

	@Override
	public void pause() {
		// The pause view shown here is the split-mode one.
		MainActivity.getInstance().pushView(SplitPauseView.getInstance());
	}

	@Override
	protected void doRender() {
		super.doRender();
		try {
			// The first half's scale is the viewport scale times halfWidth/height; for scale 1,
			// halfWidth 400 and height 480 this gives about 0.833.
			playerFields[0].beforePaint();
			setScale((getSceneViewport1().getScale() * DisplayResolution
					.getHalfWidth())
					/ DisplayResolution.getHeight());

			// Rotating by -90 degrees draws the field sideways; the translation along the rotated
			// axis is height/scale*height/halfWidth, for example 480/1*480/400 = 576 pixels.
			getGL().glRotatef(-90, 0f, 0f, 1f);
			getGL().glTranslatef(
					-DisplayResolution.getHeight()
							/ getSceneViewport1().getScale()
							* DisplayResolution.getHeight()
							/ DisplayResolution.getHalfWidth(), 0f, 0f);
			playerFields[0].paint(getGL());
		} catch (RuntimeException e) {
			// The label tells which half failed before the exception is rethrown.
			MainActivity.getInstance().onError("SplitSceneField.part 1.1", e);
			throw e;
		}

		try {
			playerFields[1].beforePaint();
			// The first half's translation is undone first. Then the 180-degree turn makes the
			// second player's field face the opposite way, and the y shift of 2*height/scale moves
			// it into the other half.
			getGL().glTranslatef(
					DisplayResolution.getHeight()
							/ getSceneViewport1().getScale()
							* DisplayResolution.getHeight()
							/ DisplayResolution.getHalfWidth(), 0f, 0f);
			getGL().glRotatef(180, 0f, 0f, 1f);
			getGL().glTranslatef(
					0f,
					DisplayResolution.getHeight() * -2
							/ getSceneViewport1().getScale(), 0f);
			// Passes the ratio of viewport 2's factor to viewport 1's factor; equal viewport
			// scales give 1.
			setScale(((getSceneViewport2().getScale() * DisplayResolution
					.getHalfWidth()) / DisplayResolution.getHeight())
					/ ((getSceneViewport1().getScale() * DisplayResolution
							.getHalfWidth()) / DisplayResolution.getHeight()));
			playerFields[1].paint(getGL());
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("SplitSceneField.part 1.2", e);
			throw e;
		}
		// Drawn after both halves so the divider and pause icon lie on top.
		splitPauseButtonPainter.paint(getGL());
	}

	@Override
	public void onObjectAdded(SceneObject object) {
		for (int i = 0; i < playerFields.length; i++) {
			// Each object gets one painter per player viewport, two in all.
			addPainter(object, playerFields[i].getViewport());
		}
	}

	/**
	 * Starts both fields as if both were touched at once.
	 */
	public void doStart() {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onTouchStart();
			playerFields[i].onStartGame();
		}
	}

	@Override
	public void onFinish(Bird bird) {
		for (int i = 0; i < playerFields.length; i++) {
			playerFields[i].onBirdOnPedestal(bird);
		}

	}

	/**
	 * Viewport 1's scale is the base for the render scaling in doRender.
	 */
	public SceneViewport getSceneViewport1() {
		return playerFields[0].getViewport();
	}

	public SceneViewport getSceneViewport2() {
		return playerFields[1].getViewport();
	}
}
