/*
 * Picks and serves the look of the current island: a background sprite, a sky gradient pair, a set
 * of hill fill colours and a plant theme. The static init methods size the sprite arrays first.
 * The first getInstance call then builds the single instance, whose constructor fills those arrays
 * and makes the first pick through nextIsland. Each later nextIsland call rerolls all four
 * indices, and every getter reads the shared static tables through them.
 */
package com.elvefen.tnbr;

import com.elvefen.tnbr.model.AccurateRandom;
import com.elvefen.tnbr.util.Util;
import com.elvefen.tnbr.view.Sprite;

public class Appearance extends AccurateRandom {
    /**
     * Equals the length of the longest rows in HILLS_BG_COLOR, which hold four colours.
     */
    public static final int MAX_HILL_COLORS = 4;

    private static final long STROKE_COLOR = 0x333333FFL;

    private static Sprite[] backgroundBitmaps;
    /**
     * One sprite array per tree theme; each inner array stays null until initPlantsVGBitmapsTheme
     * sizes it for that theme.
     */
    private static Sprite[][] plantBitmaps = new Sprite[Images.TREE_THEMES.length][];

    /**
     * amount of plant types for each theme
     */
    private static final int[] PLANTS = new int[Images.TREE_THEMES.length];

    /**
     * hill fill colors for each hill type
     */
    private static final long[][] HILLS_BG_COLOR = new long[][]{
            {0x719E05FFL, 0x663412FFL},
            {0x90B509FFL, 0x13CAE8FFL},
            {0x719E05FFL, 0x56E256FFL},
            {0x6A2072FFL, 0x56E256FFL},
            {0xD89705FFL, 0x9E4305FFL},
            {0x13CAE8FFL, 0x046075FFL},
            {0xD89705FFL, 0x10BF14FFL},
            {0xE80FBFFFL, 0x6A2072FFL},
            {0xEA8B00FFL, 0xE0D500FFL},
            {0x13CAE8FFL, 0x6D7505FFL},
            {0x719E05FFL, 0xE0D500FFL, 0x56E256FFL},
            {0xAB42BAFFL, 0xEBEBEBFFL, 0x56E256FFL},
            {0xE0D500FFL, 0xEA8B00FFL, 0xF76626FFL},
            {0x29ABE2FFL, 0x74CAE8FFL, 0x0C85E8FFL, 0x74CAE8FFL},
            {0xD89705FFL, 0x39E239FFL, 0x10BF14FFL},
            {0xD89705FFL, 0xEFC673FFL, 0x9E4305FFL, 0x3F1A01FFL},
            {0x56E256FFL, 0x6A2072FFL, 0xE798F4FFL},
            {0xF9B52BFFL, 0x44A02AFFL},
            {0xF98CEEFFL, 0x6A2072FFL, 0xF76626FFL, 0x6A2072FFL},
            {0xA1C410FFL, 0x0081BAFFL},
            {0xF72FDBFFL, 0x6A2072FFL},
            {0x6A2072FFL, 0x12DD4BFFL}
    };

    /**
     * Each row holds exactly two colours: index 0 is read by getGradientFrom and index 1 by
     * getGradientTo.
     */
    private static final long[][] GRADIENTS = new long[][]{
            new long[]{0xFBAC18FFL, 0x683E98FFL},
            new long[]{0xF17DB1FFL, 0x00B7F1FFL},
            new long[]{0x519BC8FFL, 0xB4499BFFL}
    };

    private static Appearance instance;

    private int backgroundType;
    private int gradientType;
    private int hillType;
    private int treeType;

    /**
     * Runs only from getInstance. initBackgroundBitmaps, and initPlantsVGBitmapsTheme for every
     * theme, must have been called before, because the arrays filled here and read by nextIsland
     * must already exist.
     */
    private Appearance() {
        Util.fillArrayWithVGBitmaps(Images.BACKGROUND_PREFIX, backgroundBitmaps);
        for (int i = 0; i < Images.TREE_THEMES.length; i++) {
            Util.fillArrayWithVGBitmaps(Images.TREE_THEMES[i], plantBitmaps[i]);
        }
        nextIsland();
    }

    public static void initBackgroundBitmaps(int amtOfBackgroundTypes) {
        backgroundBitmaps = new Sprite[amtOfBackgroundTypes];
    }

    public static void initPlantsVGBitmapsTheme(int amtOfTypes, int theme) {
        plantBitmaps[theme] = new Sprite[amtOfTypes];
        PLANTS[theme] = amtOfTypes;
    }

    /**
     * Each index is passed with the highest index of its own table: backgroundBitmaps, GRADIENTS,
     * HILLS_BG_COLOR and the plant themes, three of them, from TREE_THEMES.
     */
    public void nextIsland() {
        backgroundType = newRandomType(backgroundType, backgroundBitmaps.length - 1);
        gradientType = newRandomType(gradientType, GRADIENTS.length - 1);
        hillType = newRandomType(hillType, HILLS_BG_COLOR.length - 1);
        treeType = newRandomType(treeType, PLANTS.length - 1);
    }

    public Sprite getBgBitmap() {
        return backgroundBitmaps[backgroundType];
    }

    public int getAmtOfPlantTypes() {
        return PLANTS[treeType];
    }

    public long getStrokeColor() {
        return STROKE_COLOR;
    }

    public long getHillsBgColor(int index) {
        return HILLS_BG_COLOR[hillType][getColorIndex(index)];
    }

    /**
     * Wraps a non-negative index into the current hill palette: with a three-colour row, index 4
     * maps to 1 and index 3 to 0. A negative index gives a negative result, because Java's % keeps
     * the dividend's sign.
     */
    public int getColorIndex(int index) {
        return index % HILLS_BG_COLOR[hillType].length;
    }

    public int getColorsAmt() {
        return HILLS_BG_COLOR[hillType].length;
    }

    private int getTreeType() {
        return treeType;
    }

    public long getGradientFrom() {
        return GRADIENTS[gradientType][0];
    }

    public long getGradientTo() {
        return GRADIENTS[gradientType][1];
    }

    public static Appearance getInstance() {
        if (instance == null) {
            instance = new Appearance();
        }

        return instance;
    }

    /**
     * type must be below getAmtOfPlantTypes() for the current theme, or the inner array access
     * throws.
     */
    public Sprite getPlantBitmap(int type) {
        return plantBitmaps[getTreeType()][type];
    }
}
