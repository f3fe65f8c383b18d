/*
 * Saves, loads and deletes DownloadTask rows in the hls_downloader_tasks table. Each call takes
 * the shared DatabaseHelper lock, opens a writable database and closes it in finally, so calls
 * from different threads run one at a time. Exceptions are printed and swallowed: writes fail
 * silently, getTask returns null, and getAllTasks returns whatever rows were read before the
 * failure.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;


import app.download4.DownloadTask;
import app.util2.AppUtils;

public class HlsQueue {

    private final DatabaseHelper databaseHelper;

    public HlsQueue() {
        // DatabaseHelper.init must have run first; otherwise getInstance throws
        // IllegalStateException here.
        databaseHelper = DatabaseHelper.getInstance();
    }

    /**
     * Several columns hold values other than their names suggest: size takes the downloaded bytes,
     * current_size the progress, up_time_millis the end offset, current_ts_index the retry count
     * and total_ts_count the status code. TaskCursorReader reads them back with the same mapping,
     * so both must change together.
     */
    private ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("task_id", task.getKey());
        values.put("playlist_download_url", task.getUrl());
        values.put("file_name", task.getFileName());
        values.put("extension", task.getExtension());
        values.put("download_location", task.getDirectory());
        values.put("size", task.getDownloadedBytes());
        values.put("current_size", task.getProgress());
        values.put("up_time_millis",task.getEndOffset());
        values.put("current_ts_index", task.getRetryCount());
        values.put("total_ts_count", task.getStatusCode());
        return values;
    }

    public void deleteTask(String id) {
        // Locking on the helper singleton serializes every HlsQueue that shares it.
        synchronized (databaseHelper) {
            SQLiteDatabase database = null;
            try {
                database = databaseHelper.getWritableDatabase();
                database.delete("hls_downloader_tasks", "task_id = ? ", new String[]{id});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(database);
            }
        }
    }


    /**
     * Returns only the first matching row; task_id is unique in the schema, so at most one can
     * exist. Null means either no row or a failed query.
     */
    public DownloadTask getTask(String id) {
        synchronized (databaseHelper) {
            SQLiteDatabase database = null;
            Cursor c = null;
            try {
                database = databaseHelper.getWritableDatabase();
                c = database.rawQuery("SELECT * FROM hls_downloader_tasks WHERE task_id = ? ", new String[]{id});
                if (c.moveToFirst()) {
                    return new TaskCursorReader().readTask(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(c);
                AppUtils.closeQuietly(database);
            }
        }
        return null;
    }

    public List<DownloadTask> getAllTasks() {
        synchronized (databaseHelper) {
            TaskCursorReader reader = new TaskCursorReader();
            List<DownloadTask> downloads = new ArrayList<>();
            SQLiteDatabase database = null;
            Cursor c = null;
            try {
                database = databaseHelper.getWritableDatabase();
                c = database.rawQuery("SELECT * FROM hls_downloader_tasks", null);
                while (c.moveToNext()) {
                    DownloadTask download = reader.readTask(c);
                    downloads.add(download);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(c);
                AppUtils.closeQuietly(database);
            }
            return downloads;
        }
    }

    /**
     * A null task is ignored, and a task whose task_id is already stored replaces that row through
     * the table's conflict rule.
     */
    public void insertTask(DownloadTask task) {
        synchronized (databaseHelper) {
            if (task != null) {
                SQLiteDatabase database = null;
                try {
                    database = databaseHelper.getWritableDatabase();
                    database.insert("hls_downloader_tasks", null, toContentValues(task));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.closeQuietly(database);
                }
            }
        }
    }

}
