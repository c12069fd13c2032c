package com.elvefen.tnbr.model;

/**
 * Hears the bonus points added for a cloud touch or a perfect glide.
 */
public interface ScoreChangeListener {

    void onCloudTouch(int pointsAdded);

    void onPerfectSlide(int pointsAdded);
}
