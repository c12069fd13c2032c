package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.Terrain;

import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.FixtureDef;

/**
 * The second player's bird in the split race. Its fixtures, and those of its island, which copies
 * its filter, touch only each other, so the two birds fly through each other.
 */
public class SecondBird extends Bird {
    private static final int SECOND_PLAYER_CATEGORY = 2;

    public SecondBird(Terrain terrain) {
        super(terrain);
        for (int i = 0; i < getFixtureDefs().size(); i++) {
            Filter filter = ((FixtureDef) getFixtureDefs().elementAt(i)).filter;
            filter.categoryBits = SECOND_PLAYER_CATEGORY;
            filter.maskBits = SECOND_PLAYER_CATEGORY;
        }
    }

    @Override
    public String toString() {
        return "hero2";
    }
}
