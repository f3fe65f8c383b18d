/*
 * Rebuilds saved download records from database rows: chunkFromCursor turns one chunks-table row
 * into a SegmentRange, and taskFromCursor turns one tasks-table row into a PlaylistInfo carrying a
 * given segment list. Columns are found by the names declared in DownloadDatabaseHelper, and each
 * read pairs with a write in DownloadTaskStore. The caller positions the cursor on a row first;
 * neither method moves it.
 */
package app.downloader.db;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.List;

import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;

class CursorMapper {

    SegmentRange chunkFromCursor(Cursor cursor) {

        String taskId = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID));
        String baseUrl = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_DOWNLOAD_LOCATION));
        String name = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_NAME));
        long startIndex = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_START_BYTE_INDEX));
        long endIndex = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_END_BYTE_INDEX));
        long currentIndex = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_CURRENT_BYTE_INDEX));
        String fileName = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_FILE_NAME));
        // A null or empty file_name falls back to the name column, so a row with name "seg3" and a
        // null file_name yields fileName "seg3".
        if (TextUtils.isEmpty(fileName)) {
            fileName = name;
        }
        SegmentRange segment = new SegmentRange(taskId, baseUrl, name, fileName, startIndex, endIndex);
        // The stored progress is applied after construction, so a resumed segment starts at its
        // saved byte index rather than at startIndex.
        segment.setCurrentIndex(currentIndex);
        return segment;
    }

    PlaylistInfo taskFromCursor(Cursor cursor, List<SegmentRange> chunks) {

        String taskId = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_TASK_ID));
        String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_DOWNLOAD_URL));
        String fileName = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_FILE_NAME));
        String extension = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_EXTENSION));
        String downloadLocation = cursor.getString(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_DOWNLOAD_LOCATION));
        long size = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_SIZE));
        long currentSize = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_CURRENT_SIZE));
        // Flags are stored as integers and only exactly 1 reads as true, so 0 or 2 both give
        // false.
        boolean resumable = cursor.getInt(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_RESUMABLE)) == 1;
        int maxChunksCount = cursor.getInt(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_MAX_CHUNKS_COUNT));
        long upTimeMillis = cursor.getLong(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_UP_TIME_MILLIS));
        boolean randomAccessBased = cursor.getInt(cursor.getColumnIndex(DownloadDatabaseHelper.COLUMN_RANDOM_ACCESS_BASED)) == 1;
        PlaylistInfo task = new PlaylistInfo(downloadUrl, null, downloadLocation,
                fileName, extension, taskId, randomAccessBased, maxChunksCount);
        // Column names and setters differ: size feeds downloaded bytes, resumable feeds
        // completion, up_time_millis feeds expected size and current_size feeds total size,
        // matching how DownloadTaskStore.taskToValues writes them.
        task.setDownloadedBytes(size);
        task.setComplete(resumable);
        task.setExpectedSize(upTimeMillis);
        task.setTotalSize(currentSize);
        task.setSegments(chunks);
        // updateTotalSize runs last, after the stored total and the chunks argument are set; a
        // caller that passes null chunks attaches its segments only after this call.
        task.updateTotalSize();
        return task;
    }

}
