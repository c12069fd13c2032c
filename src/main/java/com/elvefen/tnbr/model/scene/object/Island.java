package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.material.NoMaterial;

import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.FixtureDef;

/**
 * The ground of one player: a static body at the origin whose chain follows the terrain
 * polyline in world coordinates. It adds no friction or bounce of its own.
 */
public class Island extends TinySceneObject {
    private final Terrain terrain;
    private final Bird bird;

    public Island(Terrain terrain, Bird bird) {
        super(NoMaterial.getInstance(), 0, 0, true);
        this.terrain = terrain;
        this.bird = bird;
    }

    /**
     * No terrain exists yet when this runs; buildTerrain makes the shape.
     */
    @Override
    protected void createShapes() {
    }

    /**
     * Replaces the chain with one along the vertices the terrain has just generated. The chain
     * takes its bird's collision filter, so each bird rides only its own island.
     */
    public void buildTerrain() {
        while (body.getFixtureList() != null) {
            body.destroyFixture(body.getFixtureList());
        }
        getFixtureDefs().removeAllElements();
        Vec2[] vertices = new Vec2[terrain.cntVertices()];
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new Vec2(terrain.getVertexX(i), terrain.getVertexY(i));
        }
        ChainShape chain = new ChainShape();
        chain.createChain(vertices, vertices.length);
        addShape(chain, false);
        FixtureDef fixtureDef = (FixtureDef) getFixtureDefs().elementAt(0);
        fixtureDef.filter.set(((FixtureDef) bird.getFixtureDefs().elementAt(0)).filter);
        body.createFixture(fixtureDef);
    }

    /**
     * Also restarts the terrain's island count, so a new game starts on the easiest island.
     */
    @Override
    public void reset() {
        super.reset();
        terrain.reset();
    }

    public Terrain getTerrain() {
        return terrain;
    }

    public float getHeroLeftSideXPosition() {
        return bird.getLeftX();
    }

    @Override
    public String toString() {
        return "island";
    }
}
