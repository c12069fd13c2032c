/*
 * Adapts a complex achievement to the tiny unlock popup. It splits the description on single
 * spaces once in the constructor and returns that same array from getSplitDescription.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Complex achievement with tiny unlock popup.
 */
public class TinyComplexAchievement extends ComplexAchievement implements
        TinyUnlockableAchievement
{
    private static final String STR_DELIMITER = " ";
    private String[] splitDescription;
    
    public TinyComplexAchievement(String description, Sprite achievementBitmap, String id)
    {
        super(description, achievementBitmap, id);
        // Consecutive spaces yield empty words, so "a  b" splits into a, an empty string, and b.
        splitDescription = description.split(STR_DELIMITER);
    }
    
    @Override
    public String[] getSplitDescription()
    {
        return splitDescription;
    }
}
