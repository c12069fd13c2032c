/*
 * Seeds the app's stored preferences with defaults for keys that are not yet present. This happens
 * once, when createInstance builds the only instance, and getInstance returns null until then.
 */
package com.elvefen.tnbr;

import android.content.Context;

/**
 * Saves to  preference storage some important app data.
 */
public class MyPersistence extends Persistence {

    private static MyPersistence instance;

    private MyPersistence(Context context) {
        super(context);
    }

    /**
     * Called by the Persistence constructor, which commits afterwards. That later commit is what
     * stores the float default for distance, since the float setter does not commit by itself.
     */
    @Override
    public void actualize() {
        init();
    }

    protected void init() {
        // Each setIfEmpty keeps an existing value, so a later run never resets stored progress.
        setIfEmpty("achievement_level", 0);
        setIfEmpty("score_multiplier", 10);
        setIfEmpty("gamesStart", 0);

        setIfEmpty("likeItDialogShown", false);

        setIfEmpty("longestFeverTime", 0);
        setIfEmpty("greatSlides", 0);

        setIfEmpty("cloudTouches", 0);
        setIfEmpty("coinsEaten", 0);
        setIfEmpty("distance", 0f);
        setIfEmpty("islandCnt", 0);

        setIfEmpty("interactiveHelpActivated", true);

        setIfEmpty("free_version_games_played", 0);
        setIfEmpty("invoked_limited_version", false);
        setIfEmpty("invoked_received_full_version_runs", false);

        setIfEmpty(SoundManager.SOUND_ENABLED, true);
    }

    public static MyPersistence getInstance() {
        return instance;
    }

    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new MyPersistence(context);
        }
    }
}
