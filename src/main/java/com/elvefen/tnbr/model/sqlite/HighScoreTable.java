/*
 * A leaderboard of (userName, score) rows is kept in its own database. insertValue adds a row and
 * then trims the lowest scores once the table holds more than HighScores.MAX_AMT_OF_RECORDS rows.
 * getInsertPosition gives the zero-based rank a score would take, and isInTopTen compares that
 * rank with the same limit.
 */
package com.elvefen.tnbr.model.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.model.HighScores;

public class HighScoreTable extends Table{
	private static final String TABLE_NAME = Settings.getInstance().getHighScoreTableName();
	private static HighScoreTable instance; 
	private static final String TABLE_CREATE = 
					"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + 
					"id INTEGER PRIMARY KEY ASC, " + 
					"userName TEXT, "+
					"score INTEGER);";
	private ContentValues values;
	public HighScoreTable() {
		super(TABLE_NAME);
		values = new ContentValues();
	}
	
	public Cursor getAllSorted() {
		return getResult("SELECT userName, score FROM "+ TABLE_NAME + " ORDER BY score DESC");
	}

	public boolean isInTopTen(int scoreToCheck) {
		return getInsertPosition(scoreToCheck) < HighScores.MAX_AMT_OF_RECORDS;
	}

	public int getInsertPosition(int scoreValue) {
		// The rank equals the number of strictly higher scores. For stored scores 90, 80 and 70, a
		// 75 gets 2, the third place. A tie shares the rank of the equal score.
		Cursor cursor = getResult("SELECT COUNT(*) FROM "+ TABLE_NAME + " WHERE score > " + scoreValue) ;
		int i;
		if (!hasResult(cursor)) {
			// When the query fails or yields no row, 1 is returned.
			i = 1;
		} else {
			i = cursor.getInt(0);
			cursor.close();
		}
		return i;
	}
	
	public void insertValue(String name, int score) {
		// The values are cleared so nothing from an earlier insert is carried over.
		values.clear();
		values.put("userName", name);
		values.put("score", score);
		getReadableDatabase().insert(TABLE_NAME, null, values);
		// The rows are re-read in descending order, so the row at index MAX_AMT_OF_RECORDS − 1 is
		// the lowest score that is kept.
		Cursor cursor = getAllSorted();
		if (cursor.getCount() > HighScores.MAX_AMT_OF_RECORDS) {
			// Reads the tenth score. Rows strictly below it are deleted, so ties are kept.
			cursor.moveToPosition(HighScores.MAX_AMT_OF_RECORDS - 1);
			int minScore = cursor.getInt(1); 
			truncateRecords(minScore);
		}
		cursor.close();
	}
	
	private void truncateRecords(int minScore) {
		getReadableDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE score < " + minScore);
	}

	public static HighScoreTable getInstance() {
		if (instance == null) {
			instance = new HighScoreTable();
		}
		return instance;
	}

	protected String getTableCreateQuery() {
		return TABLE_CREATE;
	}
}
