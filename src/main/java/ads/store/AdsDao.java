/*
 * Reads and writes per-ad statistics and the impressions log in the SQLite database opened by
 * AdsDbHelper. Private mappers turn AdInfo and ImpressionLog into ContentValues and turn cursor
 * rows back into objects. Each public method opens the writable database, catches and prints any
 * exception, and reports failure as false, null or an empty list. The inserts, the deletes and
 * getAdInfo are synchronized on this DAO, so those calls through one instance run one at a time.
 */
package ads.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AdsDao {
    /**
     * SQLiteOpenHelper creates or upgrades the schema lazily, on the first getWritableDatabase
     * call.
     */
    private AdsDbHelper helper;

    public AdsDao(Context context) {
        this.helper = new AdsDbHelper(context);
    }

    /**
     * The caller must already have positioned the cursor on a row. Columns are looked up by name,
     * so the column order of SELECT * does not matter.
     */
    private AdInfo readAdInfo(Cursor cursor) {
        if (cursor == null) return null;

        String identifier = cursor.getString(cursor.getColumnIndex(AdsDbHelper.COLUMN_IDENTIFIER));
        int providerId = cursor.getInt(cursor.getColumnIndex(AdsDbHelper.COLUMN_PROVIDER_ID));
        long lastClickedMillis = cursor.getLong(cursor.getColumnIndex(AdsDbHelper.COLUMN_LAST_CLICKED_ON_MILLIS));
        long lastImpressionMillis = cursor.getLong(cursor.getColumnIndex(AdsDbHelper.COLUMN_LAST_IMPRESSION_ON_MILLIS));
        int totalClicks = cursor.getInt(cursor.getColumnIndex(AdsDbHelper.COLUMN_TOTAL_CLICKS));
        int totalImpressions = cursor.getInt(cursor.getColumnIndex(AdsDbHelper.COLUMN_TOTAL_IMPRESSIONS));

        AdInfo adInfo = new AdInfo(identifier, providerId, lastImpressionMillis, lastClickedMillis, totalClicks, totalImpressions);
        return adInfo;
    }

    private ContentValues adInfoToValues(AdInfo adInfo) {
        ContentValues values = new ContentValues();
        values.put(AdsDbHelper.COLUMN_IDENTIFIER, adInfo.getIdentifier());
        values.put(AdsDbHelper.COLUMN_PROVIDER_ID, adInfo.getProviderId());
        values.put(AdsDbHelper.COLUMN_LAST_CLICKED_ON_MILLIS, adInfo.getLastClickMillis());
        values.put(AdsDbHelper.COLUMN_LAST_IMPRESSION_ON_MILLIS, adInfo.getLastImpressionMillis());
        values.put(AdsDbHelper.COLUMN_TOTAL_CLICKS, adInfo.getTotalClicks());
        values.put(AdsDbHelper.COLUMN_TOTAL_IMPRESSIONS, adInfo.getTotalImpressions());
        return values;
    }

    /**
     * The _id column is left out because AUTOINCREMENT fills it.
     */
    private ContentValues impressionToValues(ImpressionLog impression) {
        ContentValues values = new ContentValues();
        values.put(AdsDbHelper.IMPRESSIONS_LOG_COLUMN_PROVIDER_ID, impression.getProviderId());
        values.put(AdsDbHelper.IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS, impression.getTotalImpressions());
        return values;
    }

    private ImpressionLog readImpression(Cursor cursor) {
        if (cursor == null) return null;
        int providerId = cursor.getInt(cursor.getColumnIndex(AdsDbHelper.IMPRESSIONS_LOG_COLUMN_PROVIDER_ID));
        long totalImpressions = cursor.getLong(cursor.getColumnIndex(AdsDbHelper.IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS));

        ImpressionLog log = new ImpressionLog(providerId, totalImpressions);
        return log;
    }

    /**
     * The identifier column is UNIQUE with ON CONFLICT REPLACE, so inserting an AdInfo whose
     * identifier already exists replaces the old row, making this an upsert. SQLiteDatabase.insert
     * returns -1 on failure, which maps to false.
     */
    public synchronized boolean insertAdInfo(AdInfo adInfo) {
        if (adInfo == null) return false;
        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            ContentValues contentValues = adInfoToValues(adInfo);
            long rowId = writableDatabase.insert(AdsDbHelper.AD_INFO_TABLE_NAME, null, contentValues);
            if (rowId != -1) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // The impressions log keeps the impression time in its total_impressions column.
    public synchronized void deleteOldImpressions(long maxDaysOld) {
        // maxDaysOld is a long, so the product is computed in long arithmetic; for 7 days it is 7
        // * 86,400,000 = 604,800,000 ms subtracted from now.
        long daysOldLimit = System.currentTimeMillis() - (maxDaysOld * 24 * 60 * 60 * 1000);

        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            String deleteFromTable = "DELETE FROM " + AdsDbHelper.IMPRESSIONS_LOG_TABLE_NAME + " WHERE " + AdsDbHelper.IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS + " <= " + daysOldLimit;
            writableDatabase.execSQL(deleteFromTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteOldAds(long maxDaysOld) {
        long daysOldLimit = System.currentTimeMillis() - (maxDaysOld * 24 * 60 * 60 * 1000);

        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            // Rows whose last impression is at or before the cutoff are removed, so a row still at
            // the column default of 0 goes whenever the cutoff is positive.
            String deleteFromTable = "DELETE FROM " + AdsDbHelper.AD_INFO_TABLE_NAME + " WHERE " + AdsDbHelper.COLUMN_LAST_IMPRESSION_ON_MILLIS + " <= " + daysOldLimit;
            writableDatabase.execSQL(deleteFromTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ad only if its last impression is strictly after now minus maxImpressionDaysOld
     * days. It returns null for no match, for a null identifier, or on an error. Identifiers are
     * unique, so at most one row matches.
     */
    public synchronized AdInfo getAdInfo(String identifier, long maxImpressionDaysOld) {
        if (identifier == null) return null;
        long daysOldLimit = System.currentTimeMillis() - (maxImpressionDaysOld * 24 * 60 * 60 * 1000);

        AdInfo adInfo = null;

        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            Cursor cursor = writableDatabase.rawQuery("SELECT * FROM " + AdsDbHelper.AD_INFO_TABLE_NAME + " WHERE " + AdsDbHelper.COLUMN_IDENTIFIER + " = ?  AND " + AdsDbHelper.COLUMN_LAST_IMPRESSION_ON_MILLIS + " > ?", new String[]{identifier, String.valueOf(daysOldLimit)});
            if (cursor.moveToFirst()) {
                adInfo = readAdInfo(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    /**
     * The window is in milliseconds, not days. With 3,600,000 it returns the provider's log rows
     * whose stored time is at or after one hour ago.
     */
    public List<ImpressionLog> getImpressions(int providerId, long maxImpressionsMillisOld) {
        List<ImpressionLog> impressions = new ArrayList<ImpressionLog>();

        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            // The argument array is empty because both values are concatenated into the SQL text.
            Cursor cursor = writableDatabase.rawQuery("SELECT * FROM " + AdsDbHelper.IMPRESSIONS_LOG_TABLE_NAME + " WHERE " + AdsDbHelper.IMPRESSIONS_LOG_COLUMN_PROVIDER_ID + " = " + String.valueOf(providerId) + " AND " + AdsDbHelper.IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS + " >=  " + String.valueOf((System.currentTimeMillis() - maxImpressionsMillisOld)), new String[]{});
            if (cursor.moveToFirst()) {
                do {
                    ImpressionLog adInfo = readImpression(cursor);
                    if (adInfo != null) impressions.add(adInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return impressions;
    }

    /**
     * Starts a new thread on each call and drops the boolean from insertAdInfo, so the caller
     * never learns whether the row was stored.
     */
    public void saveAdInfoAsync(final AdInfo adInfo) {
        new Thread() {
            @Override
            public void run() {
                insertAdInfo(adInfo);
            }
        }.start();
    }

    public synchronized boolean insertImpression(ImpressionLog impressionLog) {
        if (impressionLog == null) return false;
        try {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            ContentValues contentValues = impressionToValues(impressionLog);
            long rowId = writableDatabase.insert(AdsDbHelper.IMPRESSIONS_LOG_TABLE_NAME, null, contentValues);
            if (rowId != -1) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as saveAdInfoAsync; the synchronized insert still waits for any other
     * synchronized call on this DAO.
     */
    public void insertImpressionAsync(final ImpressionLog impressionLog) {
        new Thread() {
            @Override
            public void run() {
                insertImpression(impressionLog);
            }
        }.start();
    }
}
