/*
 * Defines the SQLite schema for saved downloads, with a tasks table keyed by task_id and a chunks
 * table whose rows point to a task through parent_task_id, and holds one shared open helper.
 * init(Context) must run before getInstance, which throws IllegalStateException otherwise, and
 * reset closes the current helper and builds a new one. The column constants are shared with
 * CursorMapper and DownloadTaskStore, so the schema, reads and writes all use the same names.
 */
package app.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;
    private static final String DB_NAME = "fast_downloader.db";

    public static final String TABLE_FAST_DOWNLOADER_TASKS = "fast_downloader_tasks";
    public static final String TABLE_CHUNK = "chunks";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_DOWNLOAD_URL = "download_url";
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_EXTENSION = "extension";
    public static final String COLUMN_DOWNLOAD_LOCATION = "download_location";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_RESUMABLE = "resumable";
    public static final String COLUMN_MAX_CHUNKS_COUNT = "max_chunks_count";
    public static final String COLUMN_UP_TIME_MILLIS = "up_time_millis";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PARENT_TASK_ID = "parent_task_id";
    public static final String COLUMN_START_BYTE_INDEX = "start_bye_index";
    public static final String COLUMN_END_BYTE_INDEX = "end_byte_index";
    public static final String COLUMN_CURRENT_BYTE_INDEX = "current_byte_index";

    public static final String COLUMN_RANDOM_ACCESS_BASED = "random_access_based";
    public static final String COLUMN_CURRENT_SIZE = "current_size";

    /**
     * Process-wide helper. It is null until init runs, and briefly null again while reset runs.
     */
    private static DownloadDatabaseHelper instance;

    private DownloadDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static synchronized DownloadDatabaseHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastDownloaderDatabaseHelper must be " +
                    "handleError before calling get instance");
        }
        return instance;
    }

    /**
     * Only the first call creates the helper; later calls keep the existing one even when given a
     * different Context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DownloadDatabaseHelper(context);
        }
    }

    /**
     * Closing and nulling the instance first makes the following init build a new helper.
     * Exceptions are printed, not passed to the caller.
     */
    public static void reset(Context context) {
        try {
            if (instance != null) {
                instance.close();
                instance = null;
            }
            DownloadDatabaseHelper.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, so changes here
     * reach only fresh installs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on task_id makes a plain insert with an existing task id delete the
        // old row and add the new one, which DownloadTaskStore.saveTask relies on to update a
        // task.
        String CREATE_FAST_DOWNLOADER_TASK_TABLE = "CREATE TABLE "
                + TABLE_FAST_DOWNLOADER_TASKS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_TASK_ID + " TEXT NOT NULL,"
                + COLUMN_DOWNLOAD_URL + " TEXT NOT NULL,"
                + COLUMN_FILE_NAME + " TEXT NOT NULL,"
                + COLUMN_EXTENSION + " TEXT NOT NULL,"
                + COLUMN_DOWNLOAD_LOCATION + " TEXT NOT NULL,"
                + COLUMN_SIZE + " INTEGER,"
                + COLUMN_CURRENT_SIZE + " INTEGER,"
                + COLUMN_RESUMABLE + " INTEGER,"
                + COLUMN_MAX_CHUNKS_COUNT + " INTEGER,"
                + COLUMN_UP_TIME_MILLIS + " INTEGER,"
                + COLUMN_RANDOM_ACCESS_BASED + " INTEGER,"
                + "UNIQUE (" + COLUMN_TASK_ID + ") ON CONFLICT REPLACE)";

        // Chunks are unique per (parent_task_id, download_location, name). Saving a segment again
        // with the same triple replaces its row, so new progress in current_byte_index overwrites
        // the old value instead of adding a duplicate.
        String CREATE_CHUNKS_TABLE = "CREATE TABLE "
                + TABLE_CHUNK + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_PARENT_TASK_ID + " TEXT NOT NULL REFERENCES "
                + TABLE_FAST_DOWNLOADER_TASKS + "(" + COLUMN_TASK_ID + "),"
                + COLUMN_DOWNLOAD_LOCATION + " TEXT NOT NULL,"
                + COLUMN_NAME + " TEXT NOT NULL,"
                + COLUMN_FILE_NAME + " TEXT,"
                + COLUMN_START_BYTE_INDEX + " INTEGER,"
                + COLUMN_END_BYTE_INDEX + " INTEGER,"
                + COLUMN_CURRENT_BYTE_INDEX + " INTEGER,"
                + "UNIQUE (" + COLUMN_PARENT_TASK_ID + ","
                + COLUMN_DOWNLOAD_LOCATION + "," + COLUMN_NAME + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_FAST_DOWNLOADER_TASK_TABLE);
        db.execSQL(CREATE_CHUNKS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
