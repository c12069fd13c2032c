/*
 * Runs the single-bird scene, in which one bird flies from island to island while a tornado chases
 * it, and the level ends when the tornado catches the bird. The constructor ties stats, the
 * achievement manager, the tornado and interactive help to that one bird. The tornado is stepped
 * before and after each simulation step, and stats and help are updated after it. Crossing an
 * island takes two passes of detectIslandOver: a launch past the cliff, then a rebuild once the
 * bird has left the terrain. The rebuild shifts the bird, sky and tornado so that their relative
 * distances survive it.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.modes.single.model.SingleGameObjects;

public class TinyScene extends BaseScene {

    private static final float DEFAULT_DISTANCE_BETWEEN_ISLANDS = 110.0f;
    private GameObjects go;
    private Stats stats;
    private Tornado tornado;
    private boolean isTornadoAlmostOvertakenHero = false;
    private InteractiveHelp interactiveHelp;
    private AchievementManager achievementManager;

    public TinyScene() {
        // go is read here, so fillGameObjectsCollection must already have assigned it; go has no
        // field initializer, which would otherwise run after the superclass constructor and clear
        // it.
        stats = new Stats(go.getBird());
        addListener(stats);
        addGamePauseListener(stats);

        achievementManager = AchievementManager.getInstance();
        achievementManager.setStats(stats);

        tornado = new Tornado(go.getBird());
        addGamePauseListener(tornado);

        interactiveHelp = new InteractiveHelp(getTerrain(), go.getBird());
        tornado.updateStartPosition(getHeroStartX());
    }

    @Override
    protected int getGameObjectsAmt() {
        return 1;
    }

    @Override
    protected void fillGameObjectsCollection() {
        go = new SingleGameObjects(this, getTerrain(), new Bird(getTerrain()));
        addGameObjects(go);
    }

    @Override
    protected void cleanCustomObjects() {
        super.cleanCustomObjects();
        isTornadoAlmostOvertakenHero = false;
        stats.reset();
        tornado.reset();
        tornado.updateStartPosition(getHeroStartX());
    }

    @Override
    public void load() {
        super.load();
        tornado.updateStartPosition(getHeroStartX());
    }

    @Override
    public void traverseObjectsBefore() {
        super.traverseObjectsBefore();
        tornado.beforeSimulationStep();
    }

    @Override
    protected void traverseCustomObjectsAfter() {
        super.traverseCustomObjectsAfter();
        tornado.afterSimulationStep();
        stats.update();
        interactiveHelp.afterSimulationStep();
    }
    
    @Override
    protected void detectIslandOver() {
        // Phase one: when the bird passes the cliff and has not been launched yet, it is pushed
        // toward the next island, and the upcoming island number (current plus one) is announced.
        if (islandRebuildNeeded == false && getBird().isArrivedOnNextIsland() == false
                && getBird().isBehindCliff()) {
            getBird().flyToNextIsland();
            islandRebuildNeeded = true;
            notifyBeforeNextIsland(stats.getIslandNum() + 1);
        } else if (islandRebuildNeeded && getBird().isOnIsland() == false) {
            notifyBeforeNextIsland();
            nextIsland();
            notifyAfterNextIsland();
            islandRebuildNeeded = false;
        }
    }

    public void notifyBeforeNextIsland() {
        stats.onBehindIsland();
        getBird().onBehindIsland();
    }
    
    public void notifyAfterNextIsland() {
        stats.onNextIsland();
    }

    @Override
    public void nextIsland() {
        super.nextIsland();
        tornado.increaseSpeed();
    }

    @Override
    protected void updateObjectsPositionsOnNextIsland() {
        float birdPrevY = getBird().getY();
        // Example: sky at y 20 and bird at y 12 give a gap of 8; if the sky moves to y 30, the
        // bird is placed at y 22 and listeners get a shift of 10. A tornado 50 behind the bird
        // stays 50 behind it.
        float distanceFromBirdToSky = getSky().getY() - getBird().getY();
        float distanceFromTornadoToBird = getBird().getX() - tornado.getX();

        getSky().nextIsland();
        getBird().setXY(getHeroStartX() - DEFAULT_DISTANCE_BETWEEN_ISLANDS,
                getSky().getY() - distanceFromBirdToSky);
        tornado.setXY(getBird().getX() - distanceFromTornadoToBird,
                tornado.getY());

        notifyAboutNextIsland(getBird().getY() - birdPrevY);
    }

    @Override
    protected void detectLevelOver() {
        // Both checks run on every step; stopOnScreenMiddleBeforeGameOver records its stop
        // position only the first time.
        if (tornado.heroAlmostOvertaken()) {
            isTornadoAlmostOvertakenHero = true;
            notifyOnHeroAlmostOvertaken();
            getBird().stopOnScreenMiddleBeforeGameOver();
        }
        if (tornado.hasCaughtBird()) {
            getBird().stop();
            notifyOnLevelOver();
        }
    }

    public boolean isTornadoAlmostOvertakenHero() {
        return isTornadoAlmostOvertakenHero;
    }

    private Bird getBird() {
        return getGameObjects(0).getBird();
    }

    public Tornado getTornado() {
        return tornado;
    }

    @Override
    public Stats getStats() {
        return stats;
    }

    public SkyLine getSky() {
        return go.getSky();
    }

    @Override
    public InteractiveHelp getInteractiveHelp() {
        return interactiveHelp;
    }

    @Override
    public void addStatsChangeListener() {
        stats.addListener(achievementManager);
    }

    @Override
    public void removeStatsChangeListener() {
        stats.removeListener(achievementManager);
    }
}
