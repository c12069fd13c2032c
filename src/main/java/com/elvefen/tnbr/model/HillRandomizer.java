package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.hillgenerator.HillGenerator;
import com.elvefen.tnbr.model.hillgenerator.IslandBeginningHillGenerator;
import com.elvefen.tnbr.model.hillgenerator.LiftHillGenerator;
import com.elvefen.tnbr.model.hillgenerator.SmallHillGenerator;
import com.elvefen.tnbr.model.hillgenerator.StandardRandomHillGenerator;
import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.jbox2d.common.Vec2;

/**
 * Picks the hill generator for each key point of an island and moves the vertex by the step it
 * gives. The island beginning comes first; after it a lift or small hill run goes on until it
 * ends, a new run starts when its generator's chance comes up, and otherwise a standard hill is
 * made. Key points are kept between MIN_Y and MAX_Y, so the hills stay under the clouds.
 */
public class HillRandomizer {
    private static final float MIN_Y = 0;
    private static final float MAX_Y = SceneMetrics.DISPLAY_HEIGHT_METERS * 1.2f;
    private static final float MIN_HILL_HEIGHT = SceneMetrics.DISPLAY_HEIGHT_METERS * 0.06f;

    private final StandardRandomHillGenerator standard = new StandardRandomHillGenerator();
    /**
     * In order of precedence.
     */
    private final StandardRandomHillGenerator[] generators = {
            new IslandBeginningHillGenerator(), new LiftHillGenerator(), new SmallHillGenerator()};

    /**
     * Sets the difficulty for the island about to be generated and restarts every generator.
     */
    public void prepare(int generatedIslandsCnt) {
        HillGenerator.updateDifficultyVars(generatedIslandsCnt);
        standard.prepare();
        for (StandardRandomHillGenerator generator : generators) {
            generator.prepare();
        }
    }

    public void putNextRandomHillVertexIn(Vec2 currentVertex, float directionSign) {
        HillGenerator generator = chooseGenerator(directionSign);
        generator.nextDXDY(directionSign);
        float dy = generator.getDy();
        if (dy > 0 && currentVertex.y + dy > MAX_Y) {
            dy = Math.max(MAX_Y - currentVertex.y, MIN_HILL_HEIGHT);
        } else if (dy < 0 && currentVertex.y + dy < MIN_Y) {
            dy = -Math.max(currentVertex.y - MIN_Y, MIN_HILL_HEIGHT);
        }
        currentVertex.x += generator.getDx();
        currentVertex.y += dy;
        HillGenerator.updatePoints(currentVertex);
    }

    private HillGenerator chooseGenerator(float directionSign) {
        for (StandardRandomHillGenerator generator : generators) {
            if (generator.inProgress()) {
                return generator;
            }
        }
        for (StandardRandomHillGenerator generator : generators) {
            if (generator.shouldGenerate(directionSign)) {
                return generator;
            }
        }
        return standard;
    }
}
