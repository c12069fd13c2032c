/*
 * Per-key achievement flags (Table.TRUE or FALSE) are stored in a single table, in a database
 * named after that table. insert writes on the calling thread. update is wrapped in a Runnable and
 * handed to the shared executor. isDone reads the flag back for one key.
 */
package com.elvefen.tnbr.model.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvefen.tnbr.Settings;

public class AchievementTable extends Table{
	private static final String TABLE_NAME = Settings.getInstance().getAchievementTableName();
	private static final String KEY_COLUMN_NAME = "achievementKey";
	private static final String IS_DONE_COLUMN_NAME = "isDone";
	private static AchievementTable instance;
	private static final String TABLE_CREATE = 
					"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " "+
					"(id INTEGER PRIMARY KEY ASC, "+
					KEY_COLUMN_NAME + " TEXT, "+ 
					IS_DONE_COLUMN_NAME + " INTEGER);";
	/**
	 * One ContentValues is reused. insert sets both columns each time, so no stale value is
	 * carried over.
	 */
	private ContentValues values;
	public AchievementTable() {
		super(TABLE_NAME);
		values = new ContentValues(); 
	}

	public void insert(String key, int isDone) {
		values.put(KEY_COLUMN_NAME, key);
		values.put(IS_DONE_COLUMN_NAME, isDone);
		getReadableDatabase().insert(TABLE_NAME, null, values);
	}
	
	public boolean isDone(String key) {
		Cursor cursor = 
			getResult("SELECT " + IS_DONE_COLUMN_NAME + " FROM " + TABLE_NAME  + " WHERE " + KEY_COLUMN_NAME +"=?", new String[] {key});
		// A row for the key is expected to exist. With duplicate keys, the first row the query
		// returns decides.
		cursor.moveToFirst();
		int isDone = cursor.getInt(0);
		cursor.close();
		// Only the value 1 counts as done. Any other stored number reads as not done.
		return isDone == Table.TRUE;
	}

	public void update(final String key, final int isDone) {
		getQueryExecutor().execute(new Runnable() {
			@Override
			public void run() {
				getReadableDatabase()
				.execSQL("UPDATE "+ TABLE_NAME +" SET " +IS_DONE_COLUMN_NAME + "='" + isDone + "' WHERE " +KEY_COLUMN_NAME + "=?", new Object[] {key});
			}
		});
	}

	public static AchievementTable getInstance() {
		if (instance == null) {
			instance = new AchievementTable();
		}		
		return instance;
	}

	protected String getTableCreateQuery() {
		return TABLE_CREATE;
	}
}
