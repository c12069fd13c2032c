/*
 * Each table is backed by its own SQLite database, whose name is the table name, opened through
 * SQLiteOpenHelper at version 2. onCreate runs the subclass's create statement when the database
 * file is first made, and onUpgrade does nothing, so raising the version keeps old rows. The
 * helper methods run raw queries, check cursors and offer a shared executor for queued writes.
 */
package com.elvefen.tnbr.model.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.util.ThreadedExecutor;

public abstract class Table extends SQLiteOpenHelper{
	private static final int DATABASE_VERSION = 2;
	/**
	 * These are the integer encodings used for boolean columns.
	 */
	public static final int TRUE = 1;
	public static final int FALSE = 0;
	private String tableName;
	private ThreadedExecutor queryExecutor;
	public Table(String tableName) {
		// The database is opened only on the first getReadableDatabase or getWritableDatabase
		// call, not here.
		super(Shared.context(), tableName, null, DATABASE_VERSION);
		queryExecutor = ThreadedExecutor.getInstance();
		this.tableName = tableName;		
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(getTableCreateQuery());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	protected Cursor getResult(String sql) {
		return getResult(sql, null);
	}

	protected Cursor getResult(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		// Query errors are printed and turned into a null cursor, so callers must handle null.
		try {
			cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return cursor;
	}
		
	protected boolean hasResult(Cursor cursor) {
		// A null cursor or an empty result gives false. Otherwise the cursor is left on its first
		// row, ready to read.
		return cursor != null ? cursor.moveToFirst() : false;
	}
	
	public boolean isEmpty() {
		Cursor cursor = getResult("SELECT COUNT(*) FROM " + tableName);
		cursor.moveToFirst();		
		int value = cursor.getInt(0);
		boolean isEmpty = value == 0;
		cursor.close();
		return isEmpty;
	}
	
	protected abstract String getTableCreateQuery();
	
	public void clear() {
		// Every row is removed, but the table itself remains.
		getReadableDatabase().execSQL("DELETE FROM " + tableName);
	}
	
	protected ThreadedExecutor getQueryExecutor() {
		return queryExecutor;
	}
}
