/*
 * Edition-specific values: free flag, analytics and persistence keys, store links and table names.
 */
package com.elvefen.tnbr.settings;

public interface iSettings {

	public boolean isFree();

	public String getFlurryKey();

	public String getPersistanceKey();

	public String getMarketLink();

	public String getMoreGamesLink();

	public String getHighScoreTableName();

	public String getAchievementTableName();
}
