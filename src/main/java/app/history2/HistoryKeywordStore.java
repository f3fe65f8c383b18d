/*
 * Saves, deletes and lists keyword entries in the HistoryKeyword table. Every public method locks
 * this instance, so calls on one store run one at a time. Database errors go to CrashReporter and
 * come back as false or a possibly partial list.
 */
package app.history2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;


import app.clip.CrashReporter;
import app.util2.AppUtils;

public class HistoryKeywordStore 
{
	/**
	 * Fetched when the store is built, so HistoryKeywordDbHelper.init must have run first or
	 * construction throws IllegalStateException.
	 */
	private HistoryKeywordDbHelper dbHelper = HistoryKeywordDbHelper.getInstance();
    
	private ContentValues toContentValues(KeywordEntry entry)
	{
		ContentValues values = new ContentValues();
		values.put("keyword", entry.getKeyword());
		values.put("time_stamp", entry.getTimeStamp());
		return values;
	}
	
	/**
	 * Reads columns by name, so column order in the query does not matter; a null cursor gives
	 * null.
	 */
	private KeywordEntry fromCursor(Cursor cursor)
	{
		if(cursor != null)
		{
			return new KeywordEntry(cursor.getString(cursor.getColumnIndex("keyword")), 
					cursor.getLong(cursor.getColumnIndex("time_stamp")));
		}
			
		return null;
	}
	
	/**
	 * Deletes any row for the keyword, then inserts, so each keyword is stored once with the
	 * latest timestamp. The nested removeKeyword takes the same lock, which Java allows. Returns
	 * false for a null entry, an insert result of -1 or an exception.
	 */
	public boolean add(KeywordEntry history) 
    {
    	synchronized(this)
    	{	
			if(history != null)
			{				
				removeKeyword(history.getKeyword());
				
				try
				{
					SQLiteDatabase db = dbHelper.getWritableDatabase();	

					long newRowId;
					newRowId = db.insert(
							"HistoryKeyword",
							null,
							toContentValues(history));

					if(newRowId != -1)
					{
						return true;
					} else
					{
						return false;
					}
				} catch(Exception e)
				{
					CrashReporter.reportError(e);
				}
			}
			
    		return false;
    	}
    }
    
    /**
     * Deletes every row; failures are only reported.
     */
    public synchronized void clearAll()
    {
    	try
    	{
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
    		db.execSQL("DELETE FROM HistoryKeyword");
    	} catch(Exception e)
    	{
    		CrashReporter.reportError(e);
    	}
    }
    
    /**
     * True only when at least one row was deleted; a null keyword returns false without touching
     * the database.
     */
    public boolean removeKeyword(String keyword) 
    {
    	synchronized(this)
    	{
			if(keyword != null)
			{
				try
				{
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					int rowsAffected = db.delete("HistoryKeyword",
							"keyword = ? ",
							new String[] { keyword });
					if(rowsAffected < 1) 
					{
						return false;
					}
					return true;
				} catch(Exception e)
				{
					CrashReporter.reportError(e);
				}
			}
			
    		return false;
    	}
    }
    
    /**
     * The query has no ORDER BY, so rows come back in SQLite's order; sort with KeywordEntry.
     * After an exception, rows read before it are still returned, and the cursor is closed in
     * every case.
     */
    public synchronized List<KeywordEntry> getAll() 
    {
    	List<KeywordEntry> results = new ArrayList<KeywordEntry>();
    	
    	Cursor cursor = null;
    	try
    	{
    		String sql = "SELECT * FROM HistoryKeyword";

	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        cursor = db.rawQuery(sql, new String[] {});

	        if(cursor.moveToFirst())
	        {
	            do
	            {
	            	KeywordEntry history = fromCursor(cursor);
	            	results.add(history);
	            } while(cursor.moveToNext());
	        }
    	} catch(Exception e)
    	{
    		CrashReporter.reportError(e);
    	} finally
    	{
    		AppUtils.closeCursor(cursor);
    	}
    	
		return results;
    }
}
