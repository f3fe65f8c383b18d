/*
 * Owns one process-wide SQLiteOpenHelper for the task database file and builds its schema on first
 * open. Callers must call init with a Context before getInstance, which throws otherwise, and
 * reset closes the current helper and builds a fresh one. onConfigure turns on foreign-key
 * enforcement for each connection before onCreate runs, so the references declared between tables
 * are checked on writes. Tables refer to each other by text ids rather than by _id, with
 * RubbitTasks at the top pointing at download and task rows, which in turn point at Medias,
 * FormatInfos, Subtitles and IEInfos rows.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The static methods are synchronized on the class, so init, getInstance and reset never run at
 * the same time.
 */
public class TaskDatabaseHelper extends SQLiteOpenHelper {

    String tag = "RubbitTaskDatabase";
    /** The single instance of our database. */
    private static TaskDatabaseHelper instance;
    private final Context appContext;

    /**
     * Creates the helper for the task database file, version 1.
     *
     * @param context Android context
     */
    private TaskDatabaseHelper(Context context) {
        // The file name and schema version are fixed here; a null cursor factory makes queries use
        // the default cursor.
        super(context, "rubbit_tasks.db", null, 1);
        appContext = context;
    }

    /**
     * Only the first call, made while no instance exists, creates the helper; later calls keep the
     * existing one and ignore the Context passed, so a different Context takes effect only through
     * reset.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TaskDatabaseHelper(context);
        }
    }

    /**
     * @return a singleton instance of this database
     */
    public static synchronized TaskDatabaseHelper getInstance() {
        // Throws IllegalStateException until init has run, and again after a reset whose close or
        // init failed, since that path leaves the instance null.
        if (instance == null)
            throw new IllegalStateException("with on RubbitTaskDatabaseHelper cant be called without calling handleError");
        return instance;
    }

    public static synchronized void reset(Context context) {
        // Closing first releases the old helper's open connection before it is dropped. If close
        // or init throws, the error is printed and the instance stays null, so getInstance throws
        // until init succeeds.
        try {
            if (instance != null) {
                instance.close();
            }
            instance = null;
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign-key checks off on each connection by default; enabling them here,
        // before onCreate or any query, makes a child insert fail when its referenced id is
        // absent.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // ON CONFLICT REPLACE means inserting a row whose ie_info_id already exists deletes the
        // old row and stores the new one with a fresh _id instead of failing; each table below
        // applies the same rule to its own text id.
        sqLiteDatabase.execSQL("CREATE TABLE IEInfos (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ie_info_id TEXT NOT NULL," +
                "name TEXT," +
                "icon_url TEXT," +
                "fav_icon_url TEXT," +
                "UNIQUE (ie_info_id) ON CONFLICT REPLACE);");


        // media_id is the column that PreferredDownloads and HackedDownloads reference, and a
        // foreign key's parent column must be unique, which the UNIQUE clause provides. Most
        // counts are stored twice, as an INTEGER and a matching _string TEXT column.
        sqLiteDatabase.execSQL("CREATE TABLE Medias (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "media_id TEXT NOT NULL," +
                "web_id TEXT NOT NULL," +
                "web_page_url TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "description TEXT," +
                "duration INTEGER," +
                "view_count INTEGER," +
                "view_count_string TEXT," +
                "like_count INTEGER," +
                "like_count_string TEXT," +
                "dislike_count INTEGER," +
                "dislike_count_string TEXT," +
                "repost_count INTEGER," +
                "repost_count_string TEXT," +
                "average_rating REAL," +
                "rating_scale INTEGER," +
                "age_limit INTEGER," +
                "tags TEXT," +
                "categories TEXT," +
                "release_date TEXT," +
                "license TEXT," +
                "thumb_url_low_res TEXT," +
                "thumb_url_med_res TEXT," +
                "thumb_url_high_res TEXT," +
                "thumb_url_standard_res TEXT," +
                "thumb_url_max_res TEXT," +
                "uploader_web_id TEXT," +
                "uploader_name TEXT," +
                "uploader_url TEXT," +
                "uploader_followers_count INTEGER," +
                "uploader_followers_count_string TEXT," +
                "creator_name TEXT," +
                "comments_count INTEGER," +
                "comments_count_string TEXT," +
                "UNIQUE (media_id) ON CONFLICT REPLACE);");


        // media_id here has no FOREIGN KEY clause, so a format row can be stored without a Medias
        // row; HackedDownloads requires its format_info_id to exist here before it is inserted.
        sqLiteDatabase.execSQL("CREATE TABLE FormatInfos (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "format_info_id TEXT NOT NULL," +
                "format_tag TEXT," +
                "quality TEXT," +
                "media_id TEXT," +
                "has_video_stream INTEGER," +
                "video_width INTEGER," +
                "video_height INTEGER," +
                "video_codec TEXT," +
                "video_codec_extra TEXT," +
                "video_bitrate INTEGER," +
                "video_frame_rate INTEGER," +
                "has_audio_stream INTEGER," +
                "audio_codec TEXT," +
                "audio_encoding_extra TEXT," +
                "audio_bitrate INTEGER," +
                "has_image_stream INTEGER," +
                "image_width INTEGER," +
                "image_height INTEGER," +
                "has_subtitle_stream INTEGER," +
                "subtitle_language_code TEXT," +
                "container_format TEXT," +
                "container_format_extra TEXT," +
                "total_bitrate INTEGER," +
                "file_extension TEXT NOT NULL," +
                "mime_type TEXT," +
                "language_code TEXT," +
                "language_label TEXT," +
                "UNIQUE (format_info_id) ON CONFLICT REPLACE);");


        // As in FormatInfos, media_id is not declared as a foreign key; auto_generated is 0 when
        // an insert omits it.
        sqLiteDatabase.execSQL("CREATE TABLE Subtitles (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "subtitle_id TEXT NOT NULL," +
                "media_id TEXT NOT NULL," +
                "language_code TEXT NOT NULL," +
                "kind TEXT," +
                "auto_generated INTEGER DEFAULT 0," +
                "label TEXT," +
                "extension TEXT NOT NULL," +
                "UNIQUE (subtitle_id) ON CONFLICT REPLACE);");


        // No foreign keys are declared, so these rows stand alone; resumable is 0 when not given.
        sqLiteDatabase.execSQL("CREATE TABLE GeneralDownloads (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "general_download_id TEXT NOT NULL," +
                "fast_downloader_task_id TEXT," +
                "download_link TEXT NOT NULL," +
                "file_name TEXT NOT NULL," +
                "file_extension TEXT NOT NULL," +
                "download_location TEXT NOT NULL," +
                "resumable INTEGER DEFAULT 0," +
                "size INTEGER," +
                "chunks_sizes TEXT," +
                "chunks_current_lengths TEXT," +
                "uptime INTEGER," +
                "max_chunks_counts INTEGER," +
                "thumb_url TEXT," +
                "last_general_download_error TEXT," +
                "UNIQUE (general_download_id) ON CONFLICT REPLACE);");


        // A Medias row with the same media_id must exist before this insert, or the check enabled
        // in onConfigure rejects it.
        sqLiteDatabase.execSQL("CREATE TABLE PreferredDownloads (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "preferred_download_id TEXT NOT NULL," +
                "media_id TEXT NOT NULL," +
                "preferred_type TEXT NOT NULL," +
                "user_res_fallback_logic INTEGER," +
                "download_location TEXT," +
                "max_chunks_count INTEGER," +
                "last_preferred_error TEXT," +
                "UNIQUE (preferred_download_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(media_id) REFERENCES " +
                "Medias(media_id));");


        // format_info_id and media_id are NOT NULL and must match existing rows; ie_info_id and
        // subtitle_id may be NULL, and SQLite skips the foreign-key check for a NULL, so a row
        // without a subtitle is accepted. download_link_expirable defaults to 1, resumable to 0.
        sqLiteDatabase.execSQL("CREATE TABLE HackedDownloads (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "hacked_download_id TEXT NOT NULL," +
                "media_id TEXT NOT NULL," +
                "format_info_id TEXT NOT NULL," +
                "ie_info_id TEXT," +
                "subtitle_id TEXT," +
                "fast_downloader_task_id TEXT," +
                "file_name TEXT NOT NULL," +
                "download_link TEXT," +
                "download_link_expirable INTEGER DEFAULT 1," +
                "size INTEGER," +
                "download_location TEXT NOT NULL," +
                "resumable INTEGER DEFAULT 0," +
                "chunks_sizes TEXT," +
                "chunks_current_lengths TEXT," +
                "uptime INTEGER," +
                "max_chunks_counts INTEGER," +
                "last_simple_hacked_error TEXT," +
                "directly_converted INTEGER," +
                "UNIQUE (hacked_download_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(format_info_id) REFERENCES " +
                "FormatInfos(format_info_id)," +
                "FOREIGN KEY(subtitle_id) REFERENCES " +
                "Subtitles(subtitle_id)," +
                "FOREIGN KEY(ie_info_id) REFERENCES " +
                "IEInfos(ie_info_id)," +
                "FOREIGN KEY(media_id) REFERENCES " +
                "Medias(media_id));");


        // Each conversion points at one hacked download, so that row is inserted first and cannot
        // be deleted while a conversion still references it.
        sqLiteDatabase.execSQL("CREATE TABLE ConversionTasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "conversion_id TEXT NOT NULL," +
                "hacked_download_id TEXT NOT NULL," +
                "convert_to TEXT NOT NULL," +
                "output_bitrate INTEGER," +
                "output_quality REAL," +
                "last_conversion_error TEXT," +
                "direct_convert INTEGER," +
                "UNIQUE (conversion_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id));");


        // HlsTasks and MultiTasks share this shape: a task id, one referenced hacked download and
        // a last_error text.
        sqLiteDatabase.execSQL("CREATE TABLE HlsTasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "hls_task_id TEXT NOT NULL," +
                "hacked_download_id TEXT NOT NULL," +
                "last_error TEXT," +
                "UNIQUE (hls_task_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id));");

        sqLiteDatabase.execSQL("CREATE TABLE MultiTasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "multi_task_id TEXT NOT NULL," +
                "hacked_download_id TEXT NOT NULL," +
                "last_error TEXT," +
                "UNIQUE (multi_task_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id));");

        // A muxing row needs two existing HackedDownloads rows; nothing in the schema stops both
        // columns from holding the same id.
        sqLiteDatabase.execSQL("CREATE TABLE MuxingTasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "muxing_id TEXT NOT NULL," +
                "video_hacked_download_id TEXT NOT NULL," +
                "audio_hacked_download_id TEXT NOT NULL," +
                "last_muxing_error TEXT," +
                "UNIQUE (muxing_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(video_hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id)," +
                "FOREIGN KEY(audio_hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id));");

        // Every link column is nullable, so a row sets only those it uses; each non-null id must
        // already exist in its table, so those rows are written before the RubbitTasks row. The
        // schema does not tie type to which columns are set.
        sqLiteDatabase.execSQL("CREATE TABLE RubbitTasks (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rubbit_task_id TEXT NOT NULL," +
                "type TEXT NOT NULL," +
                "major_change_timestamp INTEGER," +
                "general_download_id TEXT," +
                "hacked_download_id TEXT," +
                "preferred_download_id TEXT," +
                "conversion_id TEXT," +
                "hls_task_id TEXT," +
                "muxing_id TEXT," +
                "multi_task_id TEXT," +
                "UNIQUE (rubbit_task_id) ON CONFLICT REPLACE," +
                "FOREIGN KEY(general_download_id) REFERENCES " +
                "GeneralDownloads(general_download_id)," +
                "FOREIGN KEY(hacked_download_id) REFERENCES " +
                "HackedDownloads(hacked_download_id)," +
                "FOREIGN KEY(preferred_download_id) REFERENCES " +
                "PreferredDownloads(preferred_download_id)," +
                "FOREIGN KEY(conversion_id) REFERENCES " +
                "ConversionTasks(conversion_id)," +
                "FOREIGN KEY(hls_task_id) REFERENCES " +
                "HlsTasks(hls_task_id)," +
                "FOREIGN KEY(muxing_id) REFERENCES " +
                "MuxingTasks(muxing_id)," +
                "FOREIGN KEY(multi_task_id) REFERENCES " +
                "MultiTasks(multi_task_id));");
    }

    /**
     * SQLiteOpenHelper calls this only when the constructor's version is higher than the one
     * stored in the file; the constructor always passes 1, so the onCreate schema is never altered
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
