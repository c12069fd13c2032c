package com.elvefen.tnbr.model.decorations;

/**
 * The plant location found last by a plants distributor, as its painter reads it.
 */
public interface ReusablePlant {

    float getVisibility();

    int getFoundLocationIndex();
}
