package com.elvefen.tnbr.model;

/**
 * The player's character as seen by the tornado, the distance counter and the camera.
 */
public interface Hero {

    float getX();

    float getY();

    boolean isActive();
}
