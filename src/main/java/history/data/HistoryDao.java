/*
 * Reads and writes rows of the history table through the shared database helper singleton. On
 * insert it turns a HistoryItem into a row, and on paged reads it turns cursor rows back into
 * items. Every public method is synchronized on the DAO instance, so calls on one instance run one
 * at a time. Write failures go to the crash reporter and are swallowed, while the count and page
 * queries print the stack trace and fall back to 0 or to the items already read. The constructor
 * needs HistoryDatabaseHelper.init to have run first, or getInstance throws.
 */
package history.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;


import app.clip.CrashReporter;

import history.data.HistoryDatabaseHelper.HistoryTable;
import app.util2.AppUtils;

public class HistoryDao {

    private HistoryDatabaseHelper dbHelper;

    public HistoryDao() {
        dbHelper = HistoryDatabaseHelper.getInstance();
    }

    /**
     * Builds an item from the row at the cursor's current position, reading url, title and
     * timestamp by column name and giving every item the same fixed drawable. The cursor must
     * already be on a row, and a null cursor yields null.
     */
    private HistoryItem cursorToItem(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        return new HistoryItem(
                cursor.getString(cursor.getColumnIndex(HistoryDatabaseHelper.HistoryTable.URL)),
                cursor.getString(cursor.getColumnIndex(HistoryDatabaseHelper.HistoryTable.TITLE)),
                R.drawable.d7,
                cursor.getLong(cursor.getColumnIndex(HistoryDatabaseHelper.HistoryTable.TIME_STAMP))
        );
    }

    /**
     * Skips null items and items with an empty url, because the url column is NOT NULL. The table
     * declares url UNIQUE ON CONFLICT REPLACE, so inserting a url that already exists replaces the
     * old row instead of adding a second one.
     */
    public synchronized void insert2(HistoryItem item) {
        if (item == null || AppUtils.StringUtils.isEmpty(item.getUrl())) {
            return;
        }
        try {
            dbHelper.getWritableDatabase().insert(
                    HistoryDatabaseHelper.HistoryTable.TABLE_NAME,
                    null, item.toContentValues());
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    public synchronized void clearAll() {
        try {
            // A null where clause deletes every row, but the table itself stays.
            dbHelper.getWritableDatabase().delete(HistoryDatabaseHelper.HistoryTable.TABLE_NAME, null, null);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Deletes only the row whose url matches exactly, with the value bound through the ?
     * placeholder. An empty url returns before touching the database.
     */
    public synchronized void deleteByUrl(String item) {
        if (AppUtils.StringUtils.isEmpty(item)) {
            return;
        }
        try {
            dbHelper.getWritableDatabase().delete(
                    HistoryDatabaseHelper.HistoryTable.TABLE_NAME,
                    HistoryDatabaseHelper.HistoryTable.URL + " = ?",
                    new String[]{item}
            );
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Count number of history item matching query
     */
    public synchronized int countMatching(String query) {
        // With no query, the count covers the whole table.
        String queryStatement = "SELECT COUNT(" + HistoryTable._ID + ") "
                + "FROM " + HistoryDatabaseHelper.HistoryTable.TABLE_NAME;
        if (query != null && !query.isEmpty()) {
            // The % wildcards are added before escaping, so "news" becomes '%news%' and matches
            // that text anywhere in the title or url. A % or _ typed in the query is still read by
            // LIKE as a wildcard.
            String likeQuery = DatabaseUtils.sqlEscapeString("%" + query + "%");
            queryStatement = "SELECT COUNT(" + HistoryTable._ID + ") "
                    + "FROM " + HistoryDatabaseHelper.HistoryTable.TABLE_NAME
                    + " WHERE " + HistoryTable.TITLE + " LIKE " + likeQuery
                    + " OR " + HistoryTable.URL + " LIKE " + likeQuery;
        }
        Cursor c = null;
        try {
            c = dbHelper.getWritableDatabase().rawQuery(queryStatement, null);
            // COUNT yields a single row. If the cursor is empty or the query throws, the method
            // falls through to return 0.
            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace(); // Log exception, but do not crash
        } finally {
            AppUtils.closeQuietly(c);
        }
        return 0;
    }

    /**
     * Retrieve a set of history items for the Page provider
     */
    public synchronized List<HistoryItem> queryPage(int starting, int size, String query) {
        String queryStatement = "SELECT *" + " FROM " + HistoryDatabaseHelper.HistoryTable.TABLE_NAME;
        // Builds the same title-or-url LIKE filter as countMatching, so the pages cover the rows
        // that were counted.
        if (!AppUtils.StringUtils.isEmpty(query)) {
            String likeQuery = DatabaseUtils.sqlEscapeString("%" + query + "%");
            queryStatement = "SELECT *"
                    + " FROM " + HistoryDatabaseHelper.HistoryTable.TABLE_NAME
                    + " WHERE " + HistoryTable.TITLE + " LIKE " + likeQuery
                    + " OR " + HistoryTable.URL + " LIKE " + likeQuery;
        }
        // Caps the items returned per call on top of the SQL LIMIT. With a size of 20, as
        // PagedHistorySource passes, the cap is not reached.
        int MAX_RESULTS = 100;
        List<HistoryItem> result = new ArrayList<>();
        Cursor c = null;

        try {

            // LIMIT starting,size skips starting rows and returns at most size rows, newest
            // timestamp first. For example, starting 40 and size 20 returns the 41st to 60th
            // newest rows. Both values are ints, so only digits reach the SQL.
            c = dbHelper.getWritableDatabase().rawQuery(queryStatement + " ORDER BY "
                    + HistoryTable.TIME_STAMP + " DESC"
                    + " LIMIT " + starting + "," + size, null);

            // Stops at the end of the cursor or after 100 items, whichever comes first.
            while (c.moveToNext() && result.size() < MAX_RESULTS) {
                HistoryItem item = cursorToItem(c);
                if (item == null) {
                    continue;
                }
                result.add(item);
            }
        } catch (Exception e) {
            // On error, the items read so far are returned: possibly an empty list, but not null.
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(c);
        }

        return result;
    }

}
