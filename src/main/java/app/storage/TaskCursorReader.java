/*
 * Rebuilds a DownloadTask from the cursor's current row, reversing the column mapping of
 * HlsQueue.toContentValues. The caller must place the cursor on a row first.
 */
package app.storage;

import android.database.Cursor;

import app.download4.DownloadTask;

class TaskCursorReader {

    DownloadTask readTask(Cursor c) {
        String id = c.getString(c.getColumnIndex("task_id"));
        String url = c.getString(c.getColumnIndex("playlist_download_url"));
        String fileName = c.getString(c.getColumnIndex("file_name"));
        String extension = c.getString(c.getColumnIndex("extension"));
        String downloadLocation = c.getString(c.getColumnIndex("download_location"));
        long fileSize = c.getLong(c.getColumnIndex("size"));
        long currentBytes = c.getLong(c.getColumnIndex("current_size"));
        long startTime = c.getLong(c.getColumnIndex("up_time_millis"));
        int totalSegments = c.getInt(c.getColumnIndex("total_ts_count"));
        int retryCount = c.getInt(c.getColumnIndex("current_ts_index"));
        // The second and third constructor arguments are not stored in the table, so they come
        // back as null and 0, and the size column fills the fourth argument.
        DownloadTask download = new DownloadTask(url, null, 0, fileSize, downloadLocation, fileName, extension, id);
        download.setEndOffset(startTime);
        download.setProgress(currentBytes);
        download.setRetryCount(retryCount);
        download.setStatusCode(totalSegments);
        return download;
    }

}
