package com.elvefen.tnbr.model;

/**
 * The coin location found last by a coins holder, as its painter reads it.
 */
public interface ReusableCoin {

    int getFoundLocationIndex();

    boolean isDrawn();

    float getLocationX();

    float getLocationY();
}
