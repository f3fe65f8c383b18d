/*
 * Holds the single SQLite helper for multi_downloader.db at schema version 2 and defines the
 * multi_downloader_tasks and parts tables that DownloadTaskDao reads and writes. init must be
 * called with a Context before getInstance, which throws otherwise, and init builds the helper
 * only while none exists. Both tables carry UNIQUE keys with ON CONFLICT REPLACE, which is what
 * lets the DAO's plain inserts overwrite earlier rows.
 */
package app.downloader.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiDownloaderDbHelper extends SQLiteOpenHelper {

    private static MultiDownloaderDbHelper instance;

    private MultiDownloaderDbHelper(Context context) {
        super(context, "multi_downloader.db", null, 2);
    }

    /**
     * Package-private, so only classes in this package, such as DownloadTaskDao, reach the helper
     * this way.
     */
    static synchronized MultiDownloaderDbHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MultiDownloaderDatabaseHelper must be handleError before calling get instance");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new MultiDownloaderDbHelper(context);
        }
    }

    public static void recreate(Context context) {
        try {
            if (instance != null) {
                instance.close();
            }
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // task_id is the DAO's lookup key, and its UNIQUE clause replaces rather than rejects a
        // row with a repeated task_id, giving the replacing row a new _id.
        db.execSQL("CREATE TABLE multi_downloader_tasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "task_id TEXT NOT NULL," +
                "playlist_download_url TEXT NOT NULL," +
                "file_name TEXT NOT NULL," +
                "extension TEXT NOT NULL," +
                "download_location TEXT NOT NULL," +
                "size INTEGER," +
                "current_size INTEGER," +
                "current_part_index INTEGER," +
                "total_part_count INTEGER," +
                "up_time_millis INTEGER," +
                "UNIQUE" +
                " (task_id) ON CONFLICT REPLACE)");

        // A part is identified by task, location and index together, so one task may hold the same
        // index under different download_location values.
        db.execSQL("CREATE TABLE parts (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "parent_task_id TEXT NOT NULL REFERENCES multi_downloader_tasks(task_id)," +
                "download_location TEXT NOT NULL," +
                "_index INTEGER," +
                "downloadLink TEXT," +
                "file_name TEXT," +
                "extension TEXT," +
                "current_byte_index INTEGER," +
                "UNIQUE (parent_task_id,download_location,_index) ON CONFLICT REPLACE)");
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving from version 1 drops the parts table, losing every stored part row, while
        // multi_downloader_tasks is kept as is; this parts definition must stay identical to the
        // one in onCreate.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS parts");
            db.execSQL("CREATE TABLE parts (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "parent_task_id TEXT NOT NULL REFERENCES multi_downloader_tasks(task_id)," +
                    "download_location TEXT NOT NULL," +
                    "_index INTEGER," +
                    "downloadLink TEXT," +
                    "file_name TEXT," +
                    "extension TEXT," +
                    "current_byte_index INTEGER," +
                    "UNIQUE (parent_task_id,download_location,_index) ON CONFLICT REPLACE)");
        }
    }
}
