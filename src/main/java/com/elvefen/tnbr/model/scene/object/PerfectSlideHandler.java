package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.TerrainRegenerateListener;

/**
 * The perfect-glide rule: a landing is good when it is the first one on a downhill span of the
 * terrain (from one hill key point to the next, going down). Landing again on the same span is a
 * bounce. The spans are forgotten when the terrain makes a new island.
 */
public class PerfectSlideHandler implements TerrainRegenerateListener {
    private final Terrain terrain;
    /**
     * Lead index of the span landed on last; -1 for none.
     */
    private int landedSpan = -1;

    public PerfectSlideHandler(Terrain terrain) {
        this.terrain = terrain;
        terrain.addListener(this);
    }

    public boolean landedOneTimeOnDownHill(float x) {
        int span = 0;
        while (span < terrain.getLeadVerticesLength() - 1 && terrain.getLeadVertexX(span + 1) <= x) {
            span++;
        }
        boolean firstLanding = span != landedSpan;
        landedSpan = span;
        return firstLanding && terrain.isDownwardSegment(span);
    }

    public void reset() {
        landedSpan = -1;
    }

    @Override
    public void onTerrainRebuild() {
        reset();
    }
}
