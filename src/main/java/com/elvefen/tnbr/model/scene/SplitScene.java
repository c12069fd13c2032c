/*
 * Runs a two-bird scene in which both birds' object sets share one terrain and a pedestal built on
 * it. On each step every bird past the cliff is passed to the pedestal and to the finish listener.
 * The fly-to-pedestal animator advances after the base scene's custom step, and the level ends
 * once it reports finished. Stats follow only the first bird. Next islands, stats listeners and
 * interactive help are not supported and only report an error through the main activity.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SecondBird;
import com.elvefen.tnbr.modes.split.model.FinishListener;
import com.elvefen.tnbr.modes.split.model.FlyToPedestalAnimator;
import com.elvefen.tnbr.modes.split.model.Pedestal;
import com.elvefen.tnbr.view.activity.MainActivity;

public class SplitScene extends BaseScene {

    private Stats stats;
    private Pedestal pedestal;
    private FlyToPedestalAnimator flyToPedestalAnimator;
    private FinishListener finishListener;

    public SplitScene() {
        // Reads bird 0, so the game objects must already be filled when this body runs; the stats
        // therefore describe only the first bird.
        stats = new Stats(getGameObjects(0).getBird());
        pedestal = new Pedestal(getTerrain());
        flyToPedestalAnimator = new FlyToPedestalAnimator(pedestal);
    }

    @Override
    protected int getGameObjectsAmt() {
        return 2;
    }

    @Override
    protected void fillGameObjectsCollection() {
        GameObjects go = new GameObjects(this, getTerrain(),
                new Bird(getTerrain()));
        GameObjects go2 = new GameObjects(this, getTerrain(),
                new SecondBird(getTerrain()));
        addGameObjects(go);
        addGameObjects(go2);
    }

    @Override
    protected void detectIslandOver() {
        // Runs for both birds on every step, so a bird that stays past the cliff X is passed to
        // the pedestal and the listener again on each later step.
        for (int i = 0; i < getGameObjectsAmt(); i++) {
            detectIslandOver(getGameObjects(i).getBird());
        }
    }

    private void detectIslandOver(Bird bird) {
        if (bird.isBehindCliff()) {
            pedestal.onFinish(bird);
            // finishListener is used without a null check, so setFinishListener must be called
            // before any bird passes the cliff.
            finishListener.onFinish(bird);
        }
    }

    @Override
    protected void traverseCustomObjectsAfter() {
        super.traverseCustomObjectsAfter();
        flyToPedestalAnimator.doStep();
    }

    @Override
    protected void cleanObjects() {
        super.cleanObjects();
        // Pedestal and animator state is cleared along with the base objects, so a restarted race
        // does not carry over the previous finish.
        pedestal.reset();
        flyToPedestalAnimator.reset();
    }

    @Override
    public void load() {
        super.load();
        pedestal.update();
    }

    @Override
    protected void updateObjectsPositionsOnNextIsland() {
        MainActivity.getInstance().onError(
                "Not supporting next island in splitScene mode");
    }

    @Override
    protected void detectLevelOver() {
        if (flyToPedestalAnimator.isFinished()) {
            notifyOnLevelOver();
        }
    }

    @Override
    public Stats getStats() {
        return stats;
    }

    @Override
    public void addStatsChangeListener() {
        MainActivity.getInstance().onError("Split scene doesn't support addStatsChangeListener action");
    }

    @Override
    public void removeStatsChangeListener() {
        MainActivity.getInstance().onError("Split scene doesn't support removeStatsChangeListener action");
    }

    @Override
    public InteractiveHelp getInteractiveHelp() {
        MainActivity.getInstance().onError("SplitScene.getInteractiveHelp() not supporting interactive help");
        // Callers get null after the error report and must handle it.
        return null;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public Pedestal getPedestal() {
        return pedestal;
    }
}
