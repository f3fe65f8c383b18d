/*
 * Rebuilds ApkInfo and FileEntry objects from cursor rows of multi_downloader_tasks and parts for
 * DownloadTaskDao. Columns are looked up by name, so their order in the queries does not matter,
 * but each name must match the table schema and the pairing used in toTaskValues and toPartValues.
 */
package app.downloader.db2;

import android.database.Cursor;

import app.apkinfo.ApkInfo;
import app.apkinfo.FileEntry;

class TaskCursorMapper {


    /**
     * Only the task columns are filled here; the DAO attaches the part list afterwards with
     * setFiles.
     */
    ApkInfo toDownloadTask(Cursor cursor) {

        final String taskId = cursor.getString(cursor.getColumnIndex("task_id"));
        final String downloadUrl = cursor.getString(cursor.getColumnIndex("playlist_download_url"));
        final String title = cursor.getString(cursor.getColumnIndex("file_name"));
        final String extension = cursor.getString(cursor.getColumnIndex("extension"));
        final String downloadLocation = cursor.getString(cursor.getColumnIndex("download_location"));
        final long size = cursor.getLong(cursor.getColumnIndex("size"));
        final long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        final long upTime = cursor.getLong(cursor.getColumnIndex("up_time_millis"));
        final int totalParts = cursor.getInt(cursor.getColumnIndex("total_part_count"));
        final int currentPart = cursor.getInt(cursor.getColumnIndex("current_part_index"));

        //noinspection ConstantConditions
        ApkInfo task = new ApkInfo(downloadUrl, null, size, downloadLocation, title, extension, taskId);

        // restore progress status
        task.setTimestamp(upTime);
        // Progress fields are applied through setters after construction, mirroring the getters
        // toTaskValues reads: current_size to setDataOffset, current_part_index to setVersionCode
        // and total_part_count to setInstallState.
        task.setDataOffset(currentSize);
        task.setVersionCode(currentPart);
        task.setInstallState(totalParts);
        return task;
    }


    FileEntry toDownloadPart(Cursor cursor) {

        final String parentId = cursor.getString(cursor.getColumnIndex("parent_task_id"));
        final String baseDir = cursor.getString(cursor.getColumnIndex("download_location"));
        final int index = cursor.getInt(cursor.getColumnIndex("_index"));
        final String suffix = cursor.getString(cursor.getColumnIndex("extension"));
        final long byteIndex = cursor.getLong(cursor.getColumnIndex("current_byte_index"));
        final String name = cursor.getString(cursor.getColumnIndex("file_name"));
        final String linkMd5 = cursor.getString(cursor.getColumnIndex("downloadLink"));

        // Argument order differs from the order the columns are read; for example the downloadLink
        // value goes third and current_byte_index last.
        return new FileEntry(parentId, index, linkMd5, baseDir, name, suffix, byteIndex);
    }
}
