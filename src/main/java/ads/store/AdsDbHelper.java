/*
 * Defines the on-disk schema: one table of per-ad statistics keyed by a unique identifier, and one
 * log table of provider rows. SQLiteOpenHelper calls onCreate when the database file is new and
 * onUpgrade when the stored version is lower than DB_VERSION.
 */
package ads.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "example_native_ads_info.db";
    /**
     * Raising this number makes onUpgrade drop and recreate both tables on existing installs,
     * which discards all stored ads and log rows.
     */
    private static final int DB_VERSION = 4;

    public static final String AD_INFO_TABLE_NAME = "AdsInfo";
    public static final String COLUMN_IDENTIFIER = "identifier";
    public static final String COLUMN_PROVIDER_ID = "provider_id";
    public static final String COLUMN_TOTAL_IMPRESSIONS = "total_impressions";
    public static final String COLUMN_TOTAL_CLICKS = "total_clicks";
    public static final String COLUMN_LAST_CLICKED_ON_MILLIS = "last_click_made_on_millis";
    public static final String COLUMN_LAST_IMPRESSION_ON_MILLIS = "last_impression_made_on_millis";

    public static final String IMPRESSIONS_LOG_TABLE_NAME = "ImpressionsLog";
    public static final String IMPRESSIONS_LOG_COLUMN_PROVIDER_ID = "provider_id";
    public static final String IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS = "total_impressions";

    protected AdsDbHelper(Context context) {
       super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE makes a duplicate identifier delete the old row and insert the new
        // one with a fresh _id, so every value in the new AdInfo fully replaces the old ones.
        String adInfoTableCreateQuery = "CREATE TABLE " + AD_INFO_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_IDENTIFIER + " TEXT NOT NULL," + COLUMN_PROVIDER_ID + " INTEGER DEFAULT 0," + COLUMN_TOTAL_IMPRESSIONS + " INTEGER DEFAULT 0," + COLUMN_TOTAL_CLICKS + " INTEGER DEFAULT 0," + COLUMN_LAST_IMPRESSION_ON_MILLIS + " INTEGER DEFAULT 0," + COLUMN_LAST_CLICKED_ON_MILLIS + " INTEGER DEFAULT 0," + "UNIQUE (" + COLUMN_IDENTIFIER + ") ON CONFLICT REPLACE);";
        db.execSQL(adInfoTableCreateQuery);

        String impressionLogTableCreateQuery = "CREATE TABLE " + IMPRESSIONS_LOG_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + IMPRESSIONS_LOG_COLUMN_PROVIDER_ID + " INTEGER DEFAULT 0," + IMPRESSIONS_LOG_COLUMN_TOTAL_IMPRESSIONS + " INTEGER DEFAULT 0);";
        db.execSQL(impressionLogTableCreateQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration takes place: both tables are dropped whatever oldVersion is, and onCreate
        // rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + AD_INFO_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + IMPRESSIONS_LOG_TABLE_NAME);
        onCreate(db);
    }
}
