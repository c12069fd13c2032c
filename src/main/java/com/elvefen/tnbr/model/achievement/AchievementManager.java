/*
 * Keeps the ordered list of thirty achievements and exposes a group of three at a time, chosen by
 * a slot offset stored in persistence. When stats change, onStatsUpdated checks only the active
 * group. For each newly unlocked entry it records the entry in the achievement table, notifies
 * listeners and sends a statistics event. update moves the offset forward by three once all three
 * entries are done, raises the score multiplier, shows the level-change view and reloads the
 * group. setStats must be called before stats updates arrive, because every check reads its stats
 * through this manager.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.Statistics;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.GameStats;
import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.model.sqlite.AchievementTable;
import com.elvefen.tnbr.model.sqlite.Table;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.views.NestsChangeLevelView;

import java.util.Hashtable;
import java.util.Vector;

public class AchievementManager implements StatsChangeListener {

    /**
     * Matches the entry count of allAchievements and the number of default table rows, whose keys
     * run from "0" to "29".
     */
    public static final int ACHIEVEMENT_AMT = 30;

    /**
     * Size of the active group; the stored level is a slot offset that grows by this amount.
     */
    private static final int ACHIEVEMENT_DELIMITER = 3;

    public static final String ACHIEVEMENT_LEVEL = "achievement_level";

    public static final int DEFAULT_ACHIEVEMENT_LEVEL = 0;

    private static final String ACHIEVEMENT_STATISTICS = "achievement_statistics";

    private static final String DONE = "done";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AchievementManager instance;

    /**
     * Reused for every statistics event and cleared before each use.
     */
    private Hashtable eventData = new Hashtable(1);

    private GameStats stats;

    private AchievementTable achievementTable;

    /**
     * Full ordered list; each entry's position equals the number passed to getNewKey, which is
     * also its row id in the table.
     */
    private UnlockableAchievement[] allAchievements;

    /**
     * Active group, refilled in place by loadActiveAchievements; achievementsStatuses holds each
     * entry's done flag at the same position.
     */
    private UnlockableAchievement[] achievements = new UnlockableAchievement[ACHIEVEMENT_DELIMITER];

    private boolean[] achievementsStatuses = new boolean[ACHIEVEMENT_DELIMITER];

    private Vector listeners = new Vector(1);

    private AchievementManager() {
        // The table must be assigned before initAchievementHashTable, which reads it.
        this.achievementTable = AchievementTable.getInstance();
        initAchievementHashTable();
        TextureManager textureManager = TextureManager.getInstance();
        // Composite entries join two conditions through addAchievement; only the outer entry
        // receives a key and a sprite.
        allAchievements =
                new UnlockableAchievement[] {
                        new CollectedStarsAchievement(this, 100, "collect 100 stars",
                                textureManager.getSprite("achievement_pocket_money"),
                                getNewKey(0)),
                        new IslandReachedAchievement(this, 4, "fly to 4th island",
                                textureManager.getSprite("achievement_island_hopper"),
                                getNewKey(1)),
                        new PerfectGlidesAchievement(this, 8, "do 8 perfect glides in one game",
                                textureManager.getSprite("achievement_tiny_slides"),
                                getNewKey(2)),
                        new CloudTouchAchievement(this, 1, "fly to the clouds",
                                textureManager.getSprite("achievement_touch_the_clouds"),
                                getNewKey(3)),
                        new TinyComplexAchievement("obtain 8000 points on the 1th island",
                                textureManager.getSprite("achievement_early_points"),
                                getNewKey(4))
                                .addAchievement(
                                        new PointsAchievement(this, 8000))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                1)),
                        new PepModeTimeAchievement(this, 6, "be 6s in pep mode",
                                textureManager.getSprite("achievement_tiny_fever"),
                                getNewKey(5)),
                        new TinyComplexAchievement("do 8 perfect glides on the 2nd island",
                                textureManager.getSprite("achievement_oddnumber_slide"),
                                getNewKey(6))
                                .addAchievement(
                                        new PerfectGlidesPerIslandAchievement(
                                                this,
                                                8))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                2)),
                        new PerfectGlidesOnFirstLandingAchievement(this, 1,
                                "do a perfect glide on first landing on a new island",
                                textureManager.getSprite("achievement_tiny_flow"),
                                getNewKey(7)),
                        new CollectedStarsAchievement(this, 250, "collect 250 stars",
                                textureManager.getSprite("achievement_tiny_pirate"),
                                getNewKey(8)),
                        new PepModeAmtAchievement(this, 8,
                                "be 8 times in pep mode in one game",
                                textureManager.getSprite("achievement_nervous_fever"),
                                getNewKey(9)),
                        new PointsAchievement(this, 90000,
                                "obtain 90000 points in one game",
                                textureManager.getSprite("achievement_big_points"),
                                getNewKey(10)),
                        new TinyComplexAchievement("fly to 5th island without speed diamonds",
                                textureManager
                                        .getSprite("achievement_toofast_for_me"),
                                getNewKey(11))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                5))
                                .addAchievement(
                                        new SpeedCoinCollectedAchievement(this,
                                                0)),
                        new IslandInPepModeAchievement(
                                this, 5, "fly on the 5th island being in pep mode",
                                textureManager
                                        .getSprite("achievement_island_jump_fever"),
                                getNewKey(12)),
                        new PerfectGlidesAchievement(this, 47,
                                "do 47 perfect glides in one game",
                                textureManager.getSprite("achievement_giant_slides"),
                                getNewKey(13)),
                        new TinyComplexAchievement("fly to the clouds 3 times on the 5th island",
                                textureManager
                                        .getSprite("achievement_stairway_to_heaven"),
                                getNewKey(14))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                5))
                                .addAchievement(
                                        new CloudTouchPerIslandAchievement(this,
                                                3)),
                        new CloudTouchInPepModeAchievement(
                                this, 7, "fly to the clouds 7 times being in pep mode",
                                textureManager
                                        .getSprite("achievement_feverish_dream"),
                                getNewKey(15)),
                        new CloudTouchAchievement(this, 12,
                                "fly to the clouds 12 times in one game",
                                textureManager.getSprite(
                                        "achievement_onecloudtouch_per_finger"),
                                getNewKey(16)),
                        new PerfectGlidesPerIslandAchievement(this, 17,
                                "do 17 perfect glides on the 1st island",
                                textureManager.getSprite("achievement_great_morning"),
                                getNewKey(17)),
                        new IslandWithoutPepModeAchievement(
                                this, 5, "fly to the 5th island not being in pep mode",
                                textureManager
                                        .getSprite("achievement_healthy_fly"),
                                getNewKey(18)),
                        new PepModeTimeAchievement(this, 40, "be 40s in pep mode",
                                textureManager.getSprite("achievement_heavy_fever"),
                                getNewKey(19)),
                        new TinyComplexAchievement("collect 50 stars on the 6th island",
                                textureManager
                                        .getSprite("achievement_island_pocket_money"),
                                getNewKey(20))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                6))
                                .addAchievement(
                                        new CollectedStarsPerIslandAchievement(
                                                this,
                                                50)),
                        new PepModeTimeAchievement(this, 70, "be 70s in pep mode",
                                textureManager.getSprite("achievement_mega_fever"),
                                getNewKey(21)),
                        new IslandReachedAchievement(this, 8, "fly to 8th island",
                                textureManager.getSprite("achievement_theholy_island"),
                                getNewKey(22)),
                        new TinyComplexAchievement(
                                "reach the 5th island without perfect glides",
                                textureManager.getSprite("achievement_ground_slider"),
                                getNewKey(23))
                                .addAchievement(new IslandReachedAchievement(this, 5))
                                .addAchievement(
                                        new PerfectGlidesAchievement(this, 0)),
                        new IslandReachedAchievement(this, 9, "fly to 9th island",
                                textureManager.getSprite("achievement_byte_island"),
                                getNewKey(24)),
                        new PointsAchievement(this, 333000, "obtain 333000 points",
                                textureManager.getSprite("achievement_heavy_points"),
                                getNewKey(25)),
                        new PerfectGlidesOnFirstLandingAchievement(this, 5,
                                "5x: do a perfect glide on first landing on a new island",
                                textureManager.getSprite(
                                        "achievement_perfect_flow"),
                                getNewKey(26)),
                        new IslandReachedAchievement(this, 11,
                                "fly to 11th island",
                                textureManager.getSprite("achievement_far_away_from_home"),
                                getNewKey(27)),
                        new TinyComplexAchievement(
                                "fly through the 4th island being in pep mode",
                                textureManager.getSprite("achievement_fever_king"),
                                getNewKey(28))
                                .addAchievement(
                                        new IslandReachedAchievement(this,
                                                5))
                                .addAchievement(
                                        new PepModeTimeThroughIslandAchievement(
                                                this, 0)),
                        new CloudTouchWithOutPepModeAchievement(
                                this, 20,
                                "fly to the clouds 20 times without pep mode",
                                textureManager.getSprite("achievement_no_fever_no_fun"),
                                getNewKey(29)) };

        // Runs last because loadActiveAchievements indexes into allAchievements. At this point all
        // status flags are still false, so this call only loads the group and never changes the
        // level.
        update();
    }

    private void initAchievementHashTable() {
        // Writes defaults only when the table has no rows, so stored progress survives a restart.
        if (achievementTable.isEmpty()) {
            initWithDefaultValues();
        }
    }

    private void initWithDefaultValues() {
        // Clears first so the table ends up with exactly the thirty keys, each set to FALSE.
        achievementTable.clear();
        for (int i = 0; i < ACHIEVEMENT_AMT; i++) {
            achievementTable.insert(getNewKey(i),
                    Table.FALSE);
        }
    }

    public void update() {
        // Advances only while the level is below thirty and all three active flags are set. The
        // group loads afterwards in every case, so the flags always reflect the table for the
        // current level.
        if (getAchievementLevel() < ACHIEVEMENT_AMT
                && areActiveAchievementsDone()) {
            ScoreMultiplier.getInstance().updateScoreMultiplier();
            updateAchievementLevel();
            MainActivity.getInstance().pushView(NestsChangeLevelView.getInstance());
        }
        loadActiveAchievements();
    }

    private boolean areActiveAchievementsDone() {
        for (int i = 0; i < achievementsStatuses.length; i++) {
            if (!achievementsStatuses[i]) {
                return false;
            }
        }
        return true;
    }

    private void updateAchievementLevel() {
        MyPersistence.getInstance().set(ACHIEVEMENT_LEVEL,
                getAchievementLevel() + ACHIEVEMENT_DELIMITER);
    }

    private void loadActiveAchievements() {
        int startValue = getAchievementLevel();
        // Clamps past-the-end levels to the last group. After the final advance the level is 30,
        // so slots 27 to 29 load and stay shown, and update stops advancing because 30 is not
        // below 30.
        if (startValue >= ACHIEVEMENT_AMT) {
            startValue = ACHIEVEMENT_AMT - ACHIEVEMENT_DELIMITER;
        }
        for (int i = 0; i < ACHIEVEMENT_DELIMITER; i++) {
            UnlockableAchievement achievement = allAchievements[startValue];
            achievements[i] = achievement;
            // Done flags come from the table by id, so progress on the group persists across
            // restarts.
            achievementsStatuses[i] = achievementTable
                    .isDone(achievement.getId());
            startValue++;
        }
    }

    private static int getAchievementLevel() {
        return MyPersistence.getInstance().getInt(ACHIEVEMENT_LEVEL);
    }

    private static String getNewKey(int key) {
        return String.valueOf(key);
    }

    public void reset() {
        // Resets the table, level and multiplier before reloading, so the group becomes slots 0 to
        // 2 with every flag false.
        initWithDefaultValues();
        MyPersistence.getInstance().set(ACHIEVEMENT_LEVEL, DEFAULT_ACHIEVEMENT_LEVEL);
        ScoreMultiplier.getInstance().reset();
        loadActiveAchievements();
    }

    public void setStats(GameStats stats) {
        this.stats = stats;
    }

    public UnlockableAchievement[] getAchievements() {
        // Returns the live array, which later loads overwrite in place.
        return achievements;
    }

    public boolean[] getAchievementsStatuses() {
        return achievementsStatuses;
    }

    public GameStats getStats() {
        return stats;
    }

    public static int getLevelNumber() {
        // Integer division turns the slot offset into a group number: offset 9 gives 3.
        return getAchievementLevel() / ACHIEVEMENT_DELIMITER;
    }

    // -------------------------StatsChangeListener----------------------------
    @Override
    public void onStatsUpdated() {
        updateAchievementState();
    }

    private void updateAchievementState() {
        for (int i = 0; i < achievements.length; i++) {
            UnlockableAchievement achievement = achievements[i];
            // Checks only the active entries that are not yet done, so each unlock is handled
            // once. The listeners run first, then the table row, the flag and the statistics event
            // are updated. Moving to the next level waits for a later update call.
            if (!achievementsStatuses[i]
                    && achievement.isUnlocked()) {
                notifyOnAchievementUnlocked(achievement);
                achievementTable.update(achievement.getId(), Table.TRUE);
                achievementsStatuses[i] = true;
                sendStatistics(achievement.getId());
            }
        }
    }

    private void sendStatistics(String id) {
        // Clearing keeps the map to the single entry for this achievement.
        eventData.clear();
        eventData.put(DONE, id);
        Statistics.onEvent(ACHIEVEMENT_STATISTICS, eventData);
    }

    public void addListener(AchievementUnlockedListener listener) {
        // Ignores a listener that is already registered, so it is never notified twice.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeListener(AchievementUnlockedListener listener) {
        listeners.removeElement(listener);
    }

    private AchievementUnlockedListener getListener(int i) {
        return (AchievementUnlockedListener) listeners.elementAt(i);
    }

    private void notifyOnAchievementUnlocked(UnlockableAchievement achievement) {
        // Reads the size on each pass, so the loop follows the list as it currently stands.
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onAchievementUnlocked(achievement);
        }
    }

    public static AchievementManager getInstance() {
        // The constructor reads the table, sprites and persistence, so the first call does all of
        // that work.
        if (instance == null) {
            instance = new AchievementManager();
        }
        return instance;
    }

}
