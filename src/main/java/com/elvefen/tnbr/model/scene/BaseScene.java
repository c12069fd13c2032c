/*
 * Base for game scenes that pair islands, birds and skies as GameObjects and pass gameplay and
 * pause events on to listeners. The constructor asks the subclass for the object count and
 * contents, then registers each island and bird with the physics scene. load and nextIsland
 * regenerate the shared Terrain before each island rebuilds. The final cleanupWorld and
 * traverseObjectsAfter overrides wrap Scene's generic work, so game objects, subclass hooks and
 * island-over detection run in a fixed order after it. Pause listeners are told only when the
 * paused state actually changes.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.object.Bird;

import java.util.Vector;

public abstract class BaseScene extends Scene implements GameEventsNotifier {

    /**
     * Islands are placed at (0, 0) both when they are added and after each cleanup.
     */
    protected static final float ISLAND_POSITION = 0f;

	/**
	 * Next free slot in gameObjects; addGameObjects writes there and then advances it.
	 */
	private int amtOfObjects;
    private boolean isPaused;
    /** Used for tracking events in gameplay */
    private Vector gameEventListeners = new Vector(3);
    private Vector gamePauseListeners = new Vector(2);
    /**
     * Reset to false on every cleanupWorld; subclasses may set it.
     */
    protected boolean islandRebuildNeeded = false;
	private Terrain terrain = new Terrain();
    private GameObjects[] gameObjects;

    /**
     * Abstract methods are called from the constructor, so subclass overrides run before the
     * subclass's own field initializers and must work without them. fillGameObjectsCollection must
     * add exactly getGameObjectsAmt entries, because addGameObjectsToWorld then reads every slot
     * up to that count.
     */
    protected BaseScene() {
        gameObjects = new GameObjects[getGameObjectsAmt()];
        fillGameObjectsCollection();
        addGameObjectsToWorld();
    }

    /**
     * Called by fillGameObjectsCollection; adding more entries than getGameObjectsAmt throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void addGameObjects(GameObjects gameObject) {
        gameObjects[amtOfObjects] = gameObject;
        ++amtOfObjects;
    }

    private void addGameObjectsToWorld() {
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            GameObjects gameObject = gameObjects[i];
            addObject(gameObject.getIsland(), ISLAND_POSITION, ISLAND_POSITION);
            // Every bird starts at the hero start of the first GameObjects, since getHeroStartX
            // and getHeroStartY read index 0.
            addObject(gameObject.getBird(), getHeroStartX(), getHeroStartY());
        }
    }
	
	@Override
	protected final void cleanupWorld() {
		super.cleanupWorld();
        cleanCustomObjects();
        islandRebuildNeeded = false;
        cleanupGameObjects();
		notifyOnWorldCleanup();
	}

    private void cleanupGameObjects() {
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            GameObjects gameObject = gameObjects[i];
            gameObject.getBird().reset();
            gameObject.getIsland().reset();
            gameObject.getIsland().setXY(ISLAND_POSITION, ISLAND_POSITION);
        }
    }

    protected void cleanCustomObjects() {}

	@Override
	public void load() {
		super.load();
        buildNewIsland();
        loadGameObjects();
	}

    private void loadGameObjects() {
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            GameObjects gameObject = gameObjects[i];
            gameObject.getBird().setXY(getHeroStartX(), getHeroStartY());
            // Skies recompute their margins here because buildNewIsland has just rebuilt the
            // islands.
            gameObject.getSky().updateMarginFromVertices();
        }
    }

	private void buildNewIsland() {
		// The shared terrain vertices are regenerated before any island rebuilds its terrain.
		terrain.regenerateVertices();
		Appearance.getInstance().nextIsland();
        buildTerrain();
	}

	private void buildTerrain() {
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            gameObjects[i].getIsland().buildTerrain();
        }
	}

	/**
	 * Unlike load, no cleanup runs here; the subclass moves objects onto the new island.
	 */
	public void nextIsland() {
		buildNewIsland();
		updateObjectsPositionsOnNextIsland();
	}
	
	
	@Override
	protected final void traverseObjectsAfter() {
		super.traverseObjectsAfter();
        traverseGameObjectsAfter();
        traverseCustomObjectsAfter();
		detectIslandOver();
	}

    protected void traverseCustomObjectsAfter() {

    }

    private void traverseGameObjectsAfter() {
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            GameObjects gameObject = gameObjects[i];
                gameObject.getSky().afterSimulationStep();
        }
    }

    /**
     * Listeners are called by index in registration order; a listener that throws stops the rest.
     */
    public void notifyOnStarCollected() {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onStarCollected();
        }
    }

    public void notifyOnSpeedCoinCollected() {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onSpeedCoinCollected();
        }
    }

    public void notifyOnCloudTouch(Bird bird) {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onCloudTouch(bird);
        }
    }

    /**
     * Dispatched to the listeners' onPepModeStarted; notifyOnCrazyModeFinished maps to
     * onPepModeFinished in the same way.
     */
    public void notifyOnCrazyModeStarted(Bird bird) {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onPepModeStarted(bird);
        }
    }

    public void notifyOnPerfectGlide(Bird bird) {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onPerfectGlide(bird);
        }
    }

    @Override
    public void notifyOnPerfectGlidesOnFirstLandingOnIslandAmt() {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onPerfectGlidesOnFirstLandingOnIslandAmt();
        }
    }

    public void notifyOnBadLanding() {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onBadLanding();
        }
    }

    public void notifyOnWakeUpBird() {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onWakeUpBird();
        }
    }

    public void notifyOnCrazyModeFinished(Bird bird) {
        for (int i = 0; i < gameEventListeners.size(); ++i) {
            getGameEventListener(i).onPepModeFinished(bird);
        }
    }

    private GameEvents getGameEventListener(int i) {
        return (GameEvents) gameEventListeners.elementAt(i);
    }

    @Override
    public void addListener(GameEvents gameEventsListener){
        // A listener already registered is not added again, so each one gets a single call per
        // event.
        if (!gameEventListeners.contains(gameEventsListener)) {
            gameEventListeners.addElement(gameEventsListener);
        }
    }

    @Override
    public void removeListener(GameEvents gameEventsListener) {
        gameEventListeners.removeElement(gameEventsListener);
    }

    public void addGamePauseListener(GamePauseListener listener) {
        if (!gamePauseListeners.contains(listener)) {
            gamePauseListeners.addElement(listener);
        }
    }

    protected void notifyOnPause() {
        for (int i = 0; i < gamePauseListeners.size(); i++) {
            getGamePauseListener(i).onPaused();
        }
    }

    protected void notifyOnResume() {
        for (int i = 0; i < gamePauseListeners.size(); i++) {
            getGamePauseListener(i).onResume();
        }
    }

    private GamePauseListener getGamePauseListener(int i) {
        return (GamePauseListener) gamePauseListeners.elementAt(i);
    }

    /**
     * Overrides Scene.cleanObjects with a no-op, so load keeps the islands and birds added by the
     * constructor registered for simulation.
     */
    protected void cleanObjects() {
    }

	/**
	 * Listeners fire only when the value changes; setting the current value again does nothing.
	 */
	public void setPaused(boolean paused) {
        boolean oldValue = isPaused;
        this.isPaused = paused;
        if (oldValue != this.isPaused) {
            if (this.isPaused) {
                notifyOnPause();
            } else {
                notifyOnResume();
            }
        }
    }

    public boolean isPaused() {
        return isPaused;
    }

	public Terrain getTerrain() {
		return terrain;
	}

    public GameObjects getGameObjects(int i) {
        return gameObjects[i];
    }

    @Override
    public float getHeroStartX() {
        return getGameObjects(0).getHeroStartX();
    }

    @Override
    public float getHeroStartY() {
        return getGameObjects(0).getHeroStartY();
    }

    @Override
    public boolean isLevelOver() {
        // Returning false here lets Scene.doWorldStep run every step unless a subclass overrides
        // this.
        return false;
    }

    protected abstract void detectIslandOver();

    protected abstract void fillGameObjectsCollection();

    protected abstract int getGameObjectsAmt();

    protected abstract void updateObjectsPositionsOnNextIsland();
}
