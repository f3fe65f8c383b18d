/*
 * Turns the row under a task-table cursor into a MediaResource. Columns are looked up by name, so
 * their order in the query does not matter, but the cursor must already be positioned on a row.
 */
package app.dash.store;

import android.annotation.SuppressLint;
import android.database.Cursor;

import app.media.MediaResource;

class TaskCursorMapper {

    MediaResource fromCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column; the lint suppression only silences the
        // warning about that.
        @SuppressLint("Range") String taskId = cursor.getString(cursor.getColumnIndex("task_id"));
        @SuppressLint("Range") String playlistDownloadUrl = cursor.getString(cursor.getColumnIndex("playlist_download_url"));
        @SuppressLint("Range") String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        @SuppressLint("Range") String extension = cursor.getString(cursor.getColumnIndex("extension"));
        @SuppressLint("Range") String downloadLocation = cursor.getString(cursor.getColumnIndex("download_location"));
        // The INTEGER columns may be NULL, and a NULL value reads here as 0.
        @SuppressLint("Range") long size = cursor.getLong(cursor.getColumnIndex("size"));
        @SuppressLint("Range") long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        @SuppressLint("Range") long upTimeMillis = cursor.getLong(cursor.getColumnIndex("up_time_millis"));
        @SuppressLint("Range") int totalFragmentCount = cursor.getInt(cursor.getColumnIndex("total_fragment_count"));
        @SuppressLint("Range") int currentFragmentIndex = cursor.getInt(cursor.getColumnIndex("current_fragment_index"));
        MediaResource task = new MediaResource(playlistDownloadUrl,
                null,
                0L,
                size,
                downloadLocation,
                fileName,
                extension,
                taskId
        );
        // Fragment progress travels in reused fields: up_time_millis goes to duration,
        // current_fragment_index to statusCode and total_fragment_count to retryCount.
        // TaskDao.toContentValues reads these same getters back into these columns.
        task.setDuration(upTimeMillis);
        task.setBytesRead(currentSize);
        task.setStatusCode(currentFragmentIndex);
        task.setRetryCount(totalFragmentCount);
        return task;
    }
}
