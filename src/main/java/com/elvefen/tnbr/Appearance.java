package com.elvefen.tnbr;

import com.elvefen.tnbr.model.AccurateRandom;
import com.elvefen.tnbr.util.Util;
import com.elvefen.tnbr.view.Sprite;

/**
 * Chooses the look of each island: background, sky gradient, hill colors and tree theme. There is
 * one shared instance, created lazily by getInstance.
 */
public class Appearance extends AccurateRandom {
    /**
     * The longest row of HILLS_BG_COLOR has 4 entries, which matches this value.
     */
    public static final int MAX_HILL_COLORS = 4;

    private static final long STROKE_COLOR = 0x333333FFL;

    private static Sprite[] backgroundBitmaps;
    private static Sprite[][] plantBitmaps = new Sprite[Images.TREE_THEMES.length][];

    /**
     * amount of plant types for each theme
     */
    private static final int[] PLANTS = new int[Images.TREE_THEMES.length];

    /**
     * hill fill colors for each hill type
     */
    private static final long[][] HILLS_BG_COLOR = new long[][]{
            {1906181631L, 1714688767L},
            {2427783679L, 332065023L},
            {1906181631L, 1457673983L},
            {1780511487L, 1457673983L},
            {3633776127L, 2655192575L},
            {332065023L, 73430527L},
            {3633776127L, 280958207L},
            {3893346303L, 1780511487L},
            {3934978303L, 3772055807L},
            {332065023L, 1836385791L},
            {1906181631L, 3772055807L, 1457673983L},
            {2873277183L, 3958107135L, 1457673983L},
            {3772055807L, 3934978303L, 4150667007L},
            {699130623L, 1959454975L, 210102527L, 1959454975L},
            {3633776127L, 971127295L, 280958207L},
            {3633776127L, 4022760447L, 2655192575L, 1058669055L},
            {1457673983L, 1780511487L, 3885561087L},
            {4189400063L, 1151347455L},
            {4186763007L, 1780511487L, 4150667007L, 1780511487L},
            {2713981183L, 8502015L},
            {4147108863L, 1780511487L},
            {1780511487L, 316492799L}
    };

    /**
     * Each row is {from, to}. getGradientFrom reads index 0 and getGradientTo reads index 1.
     */
    private static final long[][] GRADIENTS = new long[][]{
            new long[]{4222359807L, 1748932863L},
            new long[]{4051546623L, 12055039L},
            new long[]{1369164031L, 3024722943L}
    };

    private static Appearance instance;

    private int backgroundType;
    private int gradientType;
    private int hillType;
    private int treeType;

    /**
     * initBackgroundBitmaps and initPlantsVGBitmapsTheme must have sized the static arrays for
     * every theme before the first getInstance call. Otherwise the arrays filled here are still
     * null.
     */
    private Appearance() {
        Util.fillArrayWithVGBitmaps(Images.BACKGROUND_PREFIX, backgroundBitmaps);
        int i = 0;
        for (; i < Images.TREE_THEMES.length; i++) {
            Util.fillArrayWithVGBitmaps(Images.TREE_THEMES[i], plantBitmaps[i]);
        }
        // nextIsland reads backgroundBitmaps.length, so it can only run after the background array
        // has been sized.
        nextIsland();
    }

    public static void initBackgroundBitmaps(int amtOfBackgroundTypes) {
        backgroundBitmaps = new Sprite[amtOfBackgroundTypes];
    }

    /**
     * theme must be in 0..TREE_THEMES.length-1. The count stored here is what getAmtOfPlantTypes
     * later returns.
     */
    public static void initPlantsVGBitmapsTheme(int amtOfTypes, int theme) {
        plantBitmaps[theme] = new Sprite[amtOfTypes];
        PLANTS[theme] = amtOfTypes;
    }

    /**
     * Each field is an index into its table. newRandomType gets the previous value and the last
     * valid index of that table.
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
     * Hill types have 2 to 4 colors, so the index wraps around. With 3 colors, index 5 gives 5 % 3
     * = 2. A negative index gives a negative result and fails the array read.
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
     * type must be below getAmtOfPlantTypes().
     */
    public Sprite getPlantBitmap(int type) {
        return plantBitmaps[getTreeType()][type];
    }
}
