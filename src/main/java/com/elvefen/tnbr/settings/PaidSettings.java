/*
 * Settings for the paid edition: isFree is false, and the persistence key and table names differ
 * from the free edition so each edition keeps its own stored scores and achievements.
 */
package com.elvefen.tnbr.settings;

import com.elvefen.tnbr.Settings;

public class PaidSettings implements iSettings {

	@Override
	public boolean isFree() {
		return false;
	}

	@Override
	public String getFlurryKey() {
		return "YOUR_FLURRY_API_KEY";
	}

	@Override
	public String getPersistanceKey() {
		return "YOUR_PAID_PERSISTENCE_KEY";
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
		return "tnbr_persistence";
	}

	@Override
	public String getAchievementTableName() {
		return "tnbr_achievement";
	}
}
