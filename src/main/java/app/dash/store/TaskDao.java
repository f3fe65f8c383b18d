/*
 * Reads, writes and deletes download tasks in the dash_downloader_tasks table through the shared
 * helper. Each method locks on the helper, opens the writable database, runs one statement, prints
 * any exception instead of throwing it, and closes what it opened. A task round-trips because
 * toContentValues flattens a MediaResource into columns and TaskCursorMapper rebuilds it from
 * them.
 */
package app.dash.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.media.MediaResource;
import app.util2.AppUtils;

@SuppressWarnings({"TryFinallyCanBeTryWithResources"})
public class TaskDao {
    private final DashDownloaderDbHelper dbHelper;

    // DashDownloaderDbHelper.init must have run first, or getInstance throws IllegalStateException
    // here.
    public TaskDao() {
        dbHelper = DashDownloaderDbHelper.getInstance();
    }

    // Columns are filled from reused fields: checksum is the task id, readyPosition the total
    // size, statusCode the current fragment index and retryCount the fragment count.
    private ContentValues toContentValues(MediaResource item) {
        ContentValues values = new ContentValues();
        values.put("task_id", item.getChecksum());
        values.put("playlist_download_url", item.getResourceId());
        values.put("file_name", item.getTitle());
        values.put("extension", item.getVariant());
        values.put("download_location", item.getCategory());
        values.put("size", Long.valueOf(item.getReadyPosition()));
        values.put("current_size", Long.valueOf(item.getBytesRead()));
        values.put("up_time_millis", Long.valueOf(item.getDuration()));
        values.put("current_fragment_index", Integer.valueOf(item.getStatusCode()));
        values.put("total_fragment_count", Integer.valueOf(item.getRetryCount()));
        return values;
    }

    public void deleteTask(String taskId) {
        // Every TaskDao holds the same singleton helper, so locking on it serialises database work
        // across all instances.
        synchronized (dbHelper) {
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                // Deleting a task_id that has no row changes nothing and raises no error.
                database.delete("dash_downloader_tasks", "task_id = ? ", new String[]{taskId});
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // Closing in finally releases the database even after a failure; the next
                // getWritableDatabase call reopens it.
                AppUtils.closeQuietly(database);
            }
        }
    }

    public MediaResource getTask(String taskId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            MediaResource task = null;

            try {
                db = dbHelper.getWritableDatabase();
                cursor = db.rawQuery("SELECT * FROM dash_downloader_tasks WHERE task_id = ? ", new String[]{taskId});

                // Returns null when no row matches or the query fails. task_id is unique, so at
                // most one row can match.
                if (cursor.moveToFirst()) {
                    TaskCursorMapper taskCursorMapper = new TaskCursorMapper();
                    task = taskCursorMapper.fromCursor(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(cursor);
                AppUtils.closeQuietly(db);
            }

            return task;
        }
    }

    public void insertTask(MediaResource item) {
        synchronized (dbHelper) {
            // A null item is ignored without any error.
            if (item == null) {
                return;
            }

            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                // Because of the table's ON CONFLICT REPLACE, inserting an existing task id
                // overwrites its row, so this also acts as an update; insert reports failure by
                // returning -1 rather than throwing.
                database.insert("dash_downloader_tasks", null, toContentValues(item));
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                AppUtils.closeQuietly(database);
            }
        }
    }
}
