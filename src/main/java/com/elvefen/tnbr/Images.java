/*
 * Holds the string names used to look up images and a table of animation frame counts per object,
 * and builds sprite and frame image names from them. Parts of a name are joined with an
 * underscore. getSpriteImageName adds the animation index only for objects with more than one
 * animation, and getFrameImageName then appends the frame index. The frame table is filled once in
 * the static block and read by getSpritesCount and getFramesCount. Every lookup assumes its key
 * was registered there.
 */
package com.elvefen.tnbr;

import java.util.Hashtable;

public abstract class Images {
    /**
     * Button names come in focused and unfocused pairs, one for each state of the same control.
     */
    public static final String NEXT_FOCUSED = "next_focused";
    public static final String NEXT_UNFOCUSED = "next_unfocused";
    public static final String BACK_FOCUSED = "back_focused";
    public static final String BACK_UNFOCUSED = "back_unfocused";

    public static final String CLOUD_TOUCHES = "pause_cloud_touches";
    public static final String PAUSE_UNFOCUSED = "pause_unfocused";
    public static final String REPLAY_UNFOCUSED = "replay_unfocused";
    public static final String PLAY_AGAIN_UNFOCUSED = "play_again_unfocused";

    public static final String ACTIVATE_FOCUSED = "activate_focused";
    public static final String ACTIVATE_UNFOCUSED = "activate_unfocused";
    public static final String DEACTIVATE_FOCUSED = "deactivate_focused";
    public static final String DEACTIVATE_UNFOCUSED = "deactivate_unfocused";

    public static final String PLAY_UNFOCUSED = "play_unfocused";
    public static final String STATS_FOCUSED = "stats_focused";
    public static final String STATS_UNFOCUSED = "stats_unfocused";
    public static final String SCORES_FOCUSED = "scores_focused";
    public static final String SCORES_UNFOCUSED = "scores_unfocused";
    public static final String RESET_FOCUSED = "reset_focused";
    public static final String RESET_UNFOCUSED = "reset_unfocused";
    public static final String CLOSE_UNFOCUSED = "close_unfocused";
    public static final String PLAY_AGAIN_FOCUSED = "play_again_focused";

    public static final String SCREENS_BACKGROUND = "screens_bakground";

    public static final String BIRD_NEST = "hero_nest";
    public static final String BIRD_LOST = "bird_lost";
    public static final String PERFECT_GLIDE = "perfect_slide";

    public static final String COIN_NAME = "coin";
    public static final String SPEED_COIN_NAME = "speed_coin";

    /**
     * BIRD_NAME and BIRD_NAME2 are also keys in the animation table, so getSpriteImageName can
     * build their names for each animation.
     */
    public static final String BIRD_NAME = "hero";
    public static final String BIRD_NAME2 = "hero2";
    public static final String TORNADO_NAME = "tornado";
    public static final String PEDISTAL = "pedistal";
    public static final String BIRD2_NEST = "hero2_nest";
    public static final String NEST_PREFIX = "nest_";
    public static final String GAME_NUMBER_PREFIX = "game_num_";
    public static final String GAME_S = "game_s";
    public static final String SKY_NAME = "sky";

    public static final String ISLAND_CHANGE_SPLASH = "island_change_splash";
    public static final String SPLIT_SCREEN_LINE = "split_screen_line";
    public static final String SPLIT_INDICATION_RULE = "split_shkala";
    public static final String GAME_LOST_INDICATION_RULE = "shkala";
    public static final String GAME_LOST_INDICATION_HERO = "hero_shkala";
    public static final String GAME_LOST_INDICATION_HERO2 = "hero2_shkala";
    public static final String GAME_LOST_INDICATION_TORNADO = "tornado_shkala";

    public static final String INTERACTIVE_TOUCH_IMAGE = "help_touch";
    public static final String INTERACTIVE_CLICK_IMAGE = "click";
    public static final String HELP_TOUCH = "help_touch_img";
    public static final String HELP_TORNADO = "help_tornado";
    public static final String HELP_DONT_TOUCH = "help_dont_touch";
    public static final String HELP_CLICK = "help_click";
    public static final String TORNADO_HAS_FLOWN = "tornado_has_flown";

    public static final String NEXT_ISLAND_NUMBER_PREFIX = "next_island_";

    /**
     * Shared start of every achievement name below, YES included.
     */
    public static final String ACHIEVEMENT_PREFIX = "achievement_";

    public static final String ACHIEVEMENT_BIG_POINTS = "achievement_big_points";
    public static final String ACHIEVEMENT_EARLY_POINTS = "achievement_early_points";
    public static final String ACHIEVEMENT_FEVERISH_DREAM = "achievement_feverish_dream";
    public static final String ACHIEVEMENT_FEVER_KING = "achievement_fever_king";
    public static final String ACHIEVEMENT_GIANT_SLIDES = "achievement_giant_slides";
    public static final String ACHIEVEMENT_HEALTHY_FLY = "achievement_healthy_fly";
    public static final String ACHIEVEMENT_ISLAND_POCKET_MONEY = "achievement_island_pocket_money";
    public static final String ACHIEVEMENT_NERVOUS_FEVER = "achievement_nervous_fever";
    public static final String ACHIEVEMENT_ODDNUMBER_SLIDE = "achievement_oddnumber_slide";
    public static final String ACHIEVEMENT_ONECLOUDTOUCH_PER_FINGER = "achievement_onecloudtouch_per_finger";
    public static final String ACHIEVEMENT_POCKET_MONEY = "achievement_pocket_money";
    public static final String ACHIEVEMENT_STAIRWAY_TO_HEAVEN = "achievement_stairway_to_heaven";
    public static final String ACHIEVEMENT_TINY_FEVER = "achievement_tiny_fever";
    public static final String ACHIEVEMENT_TOOFAST_FOR_ME = "achievement_toofast_for_me";
    public static final String ACHIEVEMENT_TOUCH_THE_CLOUDS = "achievement_touch_the_clouds";

    public static final String ACHIEVEMENT_FAR_AWAY = "achievement_far_away_from_home";
    public static final String ACHIEVEMENT_MEGA_FEVER = "achievement_mega_fever";
    public static final String ACHIEVEMENT_NO_FEVER_NO_FUN = "achievement_no_fever_no_fun";
    public static final String ACHIEVEMENT_GROUND_SLIDER = "achievement_ground_slider";
    public static final String ACHIEVEMENT_THEHOLY_ISLAND = "achievement_theholy_island";
    public static final String ACHIEVEMENT_BYTE_ISLAND = "achievement_byte_island";
    public static final String ACHIEVEMENT_HEAVY_POINTS = "achievement_heavy_points";
    public static final String ACHIEVEMENT_TINY_SLIDES = "achievement_tiny_slides";
    public static final String ACHIEVEMENT_PERFECT_FLOW = "achievement_perfect_flow";
    public static final String ACHIEVEMENT_ISLAND_HOPPER = "achievement_island_hopper";
    public static final String ACHIEVEMENT_TINY_FLOW = "achievement_tiny_flow";
    public static final String ACHIEVEMENT_TINY_PIRATE = "achievement_tiny_pirate";
    public static final String ACHIEVEMENT_GREAT_MORNING = "achievement_great_morning";
    public static final String ACHIEVEMENT_ISLAND_JUMP_FEVER = "achievement_island_jump_fever";
    public static final String ACHIEVEMENT_HEAVY_FEVER = "achievement_heavy_fever";
    public static final String ACHIEVEMENT_GAME_LINEAR = "achievement_game_liner";

    public static final String YES = "achievement_yes";

    /**
     * One name per plant theme. Appearance sizes its plant tables from this array's length, so
     * adding an entry adds a theme there.
     */
    public static final String[] TREE_THEMES = new String[]{"tree_0", "tree_1", "tree_2"};

    public static final String BACKGROUND_PREFIX = "background_";

    public static final String TOUCH_START_MESSAGE = "touch_start_message";

    /**
     * Also the only frame count registered for PEP_MODE_START in the static block.
     */
    public static final int PEP_MODE_START_AMT = 7;

    /**
     * The position of each name is set by this list, not by the order in which the constants are
     * declared above.
     */
    public static final String[] ACHIEVEMENTS = new String[]{
            ACHIEVEMENT_POCKET_MONEY,
            ACHIEVEMENT_ISLAND_HOPPER,
            ACHIEVEMENT_TINY_SLIDES,
            ACHIEVEMENT_TOUCH_THE_CLOUDS,
            ACHIEVEMENT_EARLY_POINTS,
            ACHIEVEMENT_TINY_FEVER,
            ACHIEVEMENT_ODDNUMBER_SLIDE,
            ACHIEVEMENT_TINY_FLOW,
            ACHIEVEMENT_TINY_PIRATE,
            ACHIEVEMENT_NERVOUS_FEVER,
            ACHIEVEMENT_BIG_POINTS,
            ACHIEVEMENT_TOOFAST_FOR_ME,
            ACHIEVEMENT_ISLAND_JUMP_FEVER,
            ACHIEVEMENT_GIANT_SLIDES,
            ACHIEVEMENT_STAIRWAY_TO_HEAVEN,
            ACHIEVEMENT_FEVERISH_DREAM,
            ACHIEVEMENT_ONECLOUDTOUCH_PER_FINGER,
            ACHIEVEMENT_GREAT_MORNING,
            ACHIEVEMENT_HEALTHY_FLY,
            ACHIEVEMENT_HEAVY_FEVER,
            ACHIEVEMENT_ISLAND_POCKET_MONEY,
            ACHIEVEMENT_MEGA_FEVER,
            ACHIEVEMENT_THEHOLY_ISLAND,
            ACHIEVEMENT_GROUND_SLIDER,
            ACHIEVEMENT_BYTE_ISLAND,
            ACHIEVEMENT_HEAVY_POINTS,
            ACHIEVEMENT_PERFECT_FLOW,
            ACHIEVEMENT_FAR_AWAY,
            ACHIEVEMENT_FEVER_KING,
            ACHIEVEMENT_NO_FEVER_NO_FUN
    };

    public static final String PEP_MODE_START = "effect_pep_mode_start";
    public static final String PEP_MODE_TRACE = "effect_in_pep_mode";

    public static final String GAME_POINT = "game_point";
    public static final String GAME_PLUS = "game_plus";

    /**
     * Suffixes that the methods below never add; any caller that wants them appends them to a
     * built name.
     */
    public static final String PNG = ".png";
    public static final String SHADOW_POSTFIX = "_shadow";
    public static final String CONTACT_DUST = "effect_contact_dust";
    /**
     * Raw Hashtable from object name to an int array. The array length is the number of animations
     * (sprites), and each element is the frame count of one animation. It is declared before the
     * static block so that it exists when the block fills it.
     */
    private static final Hashtable animationInfo = new Hashtable();

    static {
        //object name -> frames count for each of its animations
        animationInfo.put(BIRD_NAME, new int[]{2, 2, 1, 1});
        // Both birds have four animations: the first two have two frames each and the last two
        // have one.
        animationInfo.put(BIRD_NAME2, new int[]{2, 2, 1, 1});

        // A single animation, so getSpriteImageName returns this name with no index suffix.
        animationInfo.put(PEP_MODE_START, new int[]{PEP_MODE_START_AMT});
        // Three animations; the third has a frame count of 0, which getFramesCount returns as is.
        animationInfo.put(PEP_MODE_TRACE, new int[]{3, 9, 0});
    }

    /**
     * Private, so no instance is ever made and only the static members are used.
     */
    private Images() {
    }

    /**
     * Returns sprites count in object animation.
     */
    public static int getSpritesCount(String key) {
        // Counts the animations registered for key, for example 4 for BIRD_NAME and 1 for
        // PEP_MODE_START. For a key that was never registered, get returns null and reading length
        // throws NullPointerException.
        return ((int[]) animationInfo.get(key)).length;
    }

    /**
     * Returns frames count in object animation.
     */
    public static int getFramesCount(String key, int animation) {
        // animation must be below getSpritesCount(key), or the array access throws
        // ArrayIndexOutOfBoundsException; for example, PEP_MODE_TRACE with animation 1 gives 9.
        return ((int[]) animationInfo.get(key))[animation];
    }

    /**
     * Gets frame image name for specified animation state.
     * If specified object hasn't animation states than returns object name as sprite image.
     */
    public static String getSpriteImageName(String objectName, int animation) {
        // Requires objectName to be in the animation table even when the result is just the name
        // itself.
        int spritesCount = getSpritesCount(objectName);
        StringBuffer sb = new StringBuffer(objectName);
        // Only objects with several animations get the index: BIRD_NAME with animation 2 gives
        // hero_2, while PEP_MODE_START with any animation gives effect_pep_mode_start.
        if (spritesCount > 1) {
            sb.append('_').append(animation);
        }

        return sb.toString();
    }

    /**
     * Gets frame image name for sprite and frame index in animation.
     */
    public static String getFrameImageName(String sprite, int frame) {
        // Always appends the frame; chained after getSpriteImageName, the name hero_2 with frame 1
        // gives hero_2_1.
        StringBuffer sb = new StringBuffer(sprite);
        sb.append('_').append(frame);
        return sb.toString();
    }
}
