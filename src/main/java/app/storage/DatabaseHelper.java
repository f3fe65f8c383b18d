/*
 * Keeps one process-wide SQLiteOpenHelper for the task database at schema version 1 and creates
 * its single table on first open. init must run before getInstance, which otherwise throws
 * IllegalStateException. reset closes the current helper and builds a new one.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName = "hls_downloader.db";
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DatabaseHelper.databaseName, null, 1);
    }

    synchronized static DatabaseHelper getInstance() {
        if (DatabaseHelper.instance == null) {
            throw new IllegalStateException("HlsDownloaderDatabaseHelper must be handleError before calling get instance");
        }
        return DatabaseHelper.instance;
    }

    /**
     * Does nothing once an instance exists, so the first context passed in is the one kept.
     */
    public static void init(Context context) {
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context);
        }
    }

    /**
     * Any exception while closing or recreating is printed and swallowed, so callers cannot tell
     * whether reset worked.
     */
    public static void reset(Context context) {
        try {
            if (DatabaseHelper.instance != null) {
                DatabaseHelper.instance.close();
                DatabaseHelper.instance = null;
            }
            DatabaseHelper.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE ... ON CONFLICT REPLACE clause makes an insert with an existing task_id
        // replace the old row instead of failing.
        db.execSQL(
                "CREATE TABLE hls_downloader_tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "task_id TEXT NOT NULL,"
                        + "playlist_download_url TEXT NOT NULL,"
                        + "file_name TEXT NOT NULL,"
                        + "extension TEXT NOT NULL,"
                        + "download_location TEXT NOT NULL,"
                        + "size INTEGER,"
                        + "current_size INTEGER,"
                        + "current_ts_index INTEGER,"
                        + "total_ts_count INTEGER,"
                        + "up_time_millis INTEGER," + "UNIQUE (task_id) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
