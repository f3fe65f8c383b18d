/*
 * Owns the single SQLite open helper for the history database, which must be created with init
 * before getInstance is used. onCreate builds one history table keyed by an autoincrement id, with
 * a required, unique url column, so inserting a url that already exists replaces its row.
 */
package history.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {
    private static HistoryDatabaseHelper instance;
    private static int databaseVersion = 1;
    private static String databaseName = "historyManager";

    private HistoryDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Throws rather than returning null when init has not run yet.
     */
    public synchronized static HistoryDatabaseHelper getInstance() {

        if (instance == null) {
            throw new IllegalStateException("BrowserHistoryDatabaseHelper must be init before use");
        }

        return instance;
    }

    /**
     * Later calls are ignored, so the first context passed is the one kept for as long as the
     * static field lives.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new HistoryDatabaseHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + HistoryTable.TABLE_NAME + " ("
                + HistoryTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + HistoryTable.URL + " TEXT NOT NULL,"
                + HistoryTable.TITLE + " TEXT,"
                + HistoryTable.TIME_STAMP + " INTEGER,"
                + "UNIQUE (" + HistoryTable.URL + ") ON CONFLICT REPLACE"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int i1) {
    }

    static class HistoryTable {
        public static final String TABLE_NAME = "history";
        public static final String _ID = "_id";
        public static final String URL = "url";
        public static final String TITLE = "title";
        public static final String TIME_STAMP = "timestamp";
    }
}
