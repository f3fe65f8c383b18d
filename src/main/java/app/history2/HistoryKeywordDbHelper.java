/*
 * Opens the SQLite database that holds the HistoryKeyword table through a single shared helper.
 * init must run once with a Context before getInstance, which throws otherwise.
 */
package app.history2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryKeywordDbHelper extends SQLiteOpenHelper
{
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "RubbitDatabase";

	private static HistoryKeywordDbHelper instance;
	
	private HistoryKeywordDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Later calls keep the first instance and ignore their Context.
	 */
	public static synchronized void init(Context context)
	{
		if(instance == null)
		{
			instance = new HistoryKeywordDbHelper(context);
		}
	}
	
	public static synchronized HistoryKeywordDbHelper getInstance()
	{
		if(instance == null)
		{
			throw new IllegalStateException("HistoryKeywordDBSqliteHelper must be init before use");
		}
		
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// UNIQUE(keyword) with ON CONFLICT REPLACE means inserting an existing keyword deletes the
		// old row and writes a new one with a new _id.
		db.execSQL("CREATE TABLE HistoryKeyword ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "keyword TEXT NOT NULL,"
						+ "time_stamp INTEGER DEFAULT 0,"
						+ "UNIQUE " + "(" + "keyword" + ")"
						+ " ON CONFLICT REPLACE);");
	}

	/**
	 * The schema is at version 1 and both version hooks leave the database as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
}
