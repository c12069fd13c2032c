package com.elvefen.tnbr.model;

/**
 * Something that can be put back into its starting state.
 */
public interface Resetable {

    void reset();
}
