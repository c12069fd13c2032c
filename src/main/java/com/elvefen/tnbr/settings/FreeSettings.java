/*
 * Settings for the free edition: isFree is true, and the persistence key and high-score and
 * achievement table names differ from the paid edition, while the store link is built from the
 * package name.
 */
package com.elvefen.tnbr.settings;

import com.elvefen.tnbr.Settings;

public class FreeSettings implements iSettings {

	@Override
	public boolean isFree() {
		return true;
	}

	@Override
	public String getFlurryKey() {
		return "YOUR_FLURRY_API_KEY";
	}

	@Override
	public String getPersistanceKey() {
		return "YOUR_FREE_PERSISTENCE_KEY";
	}

	@Override
	public String getMarketLink() {
		return "market://details?id=" + Settings.getPackageName();
	}

	@Override
	public String getMoreGamesLink() {
		return "market://search?q=ExampleStudio";
	}

	@Override
	public String getHighScoreTableName() {
		return "tnbr_free_persistence";
	}

	@Override
	public String getAchievementTableName() {
		return "tnbr_free_achievement";
	}
}
