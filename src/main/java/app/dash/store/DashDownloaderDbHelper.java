/*
 * Keeps one SQLite helper for the download-task database. init creates it from a Context, and
 * getInstance returns it afterwards or throws if init has not run yet. onCreate builds a single
 * table keyed by task_id, where inserting an existing task_id replaces the old row.
 */
package app.dash.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DashDownloaderDbHelper extends SQLiteOpenHelper {
    private static DashDownloaderDbHelper instance;

    private DashDownloaderDbHelper(Context context){
        // Schema version 1; SQLiteOpenHelper runs onCreate only when no database file of this name
        // exists yet.
        super(context, "dash_downloader.db", null, 1);
    }

    synchronized static DashDownloaderDbHelper getInstance(){
        if (instance == null) {
            throw new IllegalStateException("DashDownloaderDBHelper must be handleError before calling get instance");
        }
        return instance;
    }

    /**
     * Once an instance exists, later calls do nothing, so the first Context passed is the one
     * used.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DashDownloaderDbHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE with ON CONFLICT REPLACE makes an insert with an existing task_id delete the old
        // row and add the new one, which gets a fresh _id.
        db.execSQL("CREATE TABLE dash_downloader_tasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "task_id TEXT NOT NULL," +
                "playlist_download_url TEXT NOT NULL," +
                "file_name TEXT NOT NULL," +
                "extension TEXT NOT NULL," +
                "download_location TEXT NOT NULL," +
                "size INTEGER," +
                "current_size INTEGER," +
                "current_fragment_index INTEGER," +
                "total_fragment_count INTEGER," +
                "up_time_millis INTEGER," +
                "UNIQUE (task_id) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
