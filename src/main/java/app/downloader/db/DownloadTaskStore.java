/*
 * Saves, loads and deletes download tasks and their segments in the two tables defined by
 * DownloadDatabaseHelper, mapping rows back to objects through CursorMapper. Every public method
 * locks on the shared helper, opens the writable database, closes its cursors and the database in
 * a finally block, and prints exceptions rather than throwing them. Callers therefore get null, an
 * empty or partial list, or an unchanged object when something fails. DownloadDatabaseHelper.init
 * must have run before a store is constructed.
 */
package app.downloader.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;


import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;
import app.util2.AppUtils;

public class DownloadTaskStore {

    /**
     * Taken once at construction and also used as the lock for every operation. Stores built from
     * the same helper are serialized against each other, and a store built before
     * DownloadDatabaseHelper.reset keeps the helper it was given.
     */
    private final DownloadDatabaseHelper dbHelper;

    public DownloadTaskStore() {
        // Throws IllegalStateException when DownloadDatabaseHelper.init has not run yet.
        dbHelper = DownloadDatabaseHelper.getInstance();
    }

    /**
     * Writes the columns that chunkFromCursor reads back; the parent id, location and name columns
     * form the table's unique key.
     */
    private ContentValues chunkToValues(SegmentRange segmentRange) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID, segmentRange.getSegmentId());
        contentValues.put(DownloadDatabaseHelper.COLUMN_DOWNLOAD_LOCATION, segmentRange.getBaseUrl());
        contentValues.put(DownloadDatabaseHelper.COLUMN_NAME, segmentRange.getName());
        contentValues.put(DownloadDatabaseHelper.COLUMN_FILE_NAME, segmentRange.getPath());
        contentValues.put(DownloadDatabaseHelper.COLUMN_START_BYTE_INDEX, segmentRange.getFirstIndex());
        contentValues.put(DownloadDatabaseHelper.COLUMN_CURRENT_BYTE_INDEX, segmentRange.getCurrentIndex());
        contentValues.put(DownloadDatabaseHelper.COLUMN_END_BYTE_INDEX, segmentRange.getLastIndex());
        return contentValues;
    }

    /**
     * Fills the columns that taskFromCursor reads, pairing each getter with the setter used there
     * (downloaded bytes in size, total size in current_size, completion in resumable, expected
     * size in up_time_millis).
     */
    private ContentValues taskToValues(PlaylistInfo fastDownloaderTask) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DownloadDatabaseHelper.COLUMN_TASK_ID, fastDownloaderTask.getCacheKey());
        contentValues.put(DownloadDatabaseHelper.COLUMN_DOWNLOAD_URL, fastDownloaderTask.getName());
        contentValues.put(DownloadDatabaseHelper.COLUMN_FILE_NAME, fastDownloaderTask.getFileName());
        contentValues.put(DownloadDatabaseHelper.COLUMN_EXTENSION, fastDownloaderTask.getFileExtension());
        contentValues.put(DownloadDatabaseHelper.COLUMN_DOWNLOAD_LOCATION, fastDownloaderTask.getBaseUrl());
        contentValues.put(DownloadDatabaseHelper.COLUMN_SIZE, fastDownloaderTask.getDownloadedBytes());
        contentValues.put(DownloadDatabaseHelper.COLUMN_CURRENT_SIZE, fastDownloaderTask.getTotalSize());
        contentValues.put(DownloadDatabaseHelper.COLUMN_RESUMABLE, fastDownloaderTask.isComplete() ? 1 : 0);
        contentValues.put(DownloadDatabaseHelper.COLUMN_MAX_CHUNKS_COUNT, fastDownloaderTask.getThreadCount());
        contentValues.put(DownloadDatabaseHelper.COLUMN_UP_TIME_MILLIS, fastDownloaderTask.getExpectedSize());
        // Written as 1 or 2; taskFromCursor treats only 1 as true, so a stored 2 reads back as
        // false.
        contentValues.put(DownloadDatabaseHelper.COLUMN_RANDOM_ACCESS_BASED, fastDownloaderTask.isResumable() ? 1 : 2);
        return contentValues;
    }

    /**
     * Chunk rows go first, then the task row, both matched on the same id. An unknown id deletes
     * nothing and raises no error.
     */
    public void deleteTask(String taskId) {
        synchronized (dbHelper) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = dbHelper.getWritableDatabase();
                writableDatabase.delete(DownloadDatabaseHelper.TABLE_CHUNK, DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID + " = ? ", new String[]{taskId});
                writableDatabase.delete(DownloadDatabaseHelper.TABLE_FAST_DOWNLOADER_TASKS, DownloadDatabaseHelper.COLUMN_TASK_ID + " = ? ", new String[]{taskId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(writableDatabase);
            }
        }
    }

    /**
     * Chunks are read before the task row. Returns null when no task row matches or when any step
     * throws, even if chunk rows exist for that id.
     */
    public PlaylistInfo getTask(String taskId) {
        synchronized (dbHelper) {
            PlaylistInfo fastDownloaderTask = null;
            SQLiteDatabase writableDatabase = null;
            Cursor chunkCursor = null, taskCursor = null;
            try {
                writableDatabase = dbHelper.getWritableDatabase();
                List<SegmentRange> chunks = new ArrayList<>();
                CursorMapper cursorMapper = new CursorMapper();
                chunkCursor = writableDatabase.rawQuery("SELECT * FROM " + DownloadDatabaseHelper.TABLE_CHUNK + " WHERE "
                        + DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID + " = ? ", new String[]{taskId});
                while (chunkCursor.moveToNext()) {
                    chunks.add(cursorMapper.chunkFromCursor(chunkCursor));
                }
                taskCursor = writableDatabase.rawQuery("SELECT * FROM "
                        + DownloadDatabaseHelper.TABLE_FAST_DOWNLOADER_TASKS + " WHERE "
                        + DownloadDatabaseHelper.COLUMN_TASK_ID + " = ? ", new String[]{taskId});
                // task_id is unique in the tasks table, so at most one row matches and only the
                // first is read.
                if (taskCursor.moveToFirst()) {
                    fastDownloaderTask = cursorMapper.taskFromCursor(taskCursor, chunks);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(chunkCursor);
                AppUtils.closeQuietly(taskCursor);
                AppUtils.closeQuietly(writableDatabase);
            }
            return fastDownloaderTask;
        }
    }

    /**
     * Replaces the task's segment list with the stored chunks for its cache key. No matching rows
     * sets an empty list, and an exception leaves the current list unchanged because setSegments
     * runs only after the loop finishes.
     */
    public void loadChunks(PlaylistInfo fastDownloaderTask) {
        synchronized (dbHelper) {
            SQLiteDatabase writableDatabase = null;
            Cursor chunkCursor = null;
            try {
                writableDatabase = dbHelper.getWritableDatabase();
                List<SegmentRange> chunks = new ArrayList<>();
                CursorMapper cursorMapper = new CursorMapper();
                chunkCursor = writableDatabase.rawQuery("SELECT * FROM " + DownloadDatabaseHelper.TABLE_CHUNK + " WHERE "
                        + DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID + " = ? ", new String[]{fastDownloaderTask.getCacheKey()});
                while (chunkCursor.moveToNext()) {
                    chunks.add(cursorMapper.chunkFromCursor(chunkCursor));
                }
                fastDownloaderTask.setSegments(chunks);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(chunkCursor);
                AppUtils.closeQuietly(writableDatabase);
            }
        }
    }

    /**
     * Runs one chunk query per task row, so the number of queries grows with the number of saved
     * tasks. Tasks read before an exception stay in the returned list.
     */
    public List<PlaylistInfo> getAllTasks() {
        synchronized (dbHelper) {
            List<PlaylistInfo> fetchedTasks = new ArrayList<>();
            SQLiteDatabase writableDatabase = null;
            Cursor taskCursor = null;
            try {
                writableDatabase = dbHelper.getWritableDatabase();
                CursorMapper cursorMapper = new CursorMapper();
                taskCursor = writableDatabase.rawQuery("SELECT * FROM " + DownloadDatabaseHelper.TABLE_FAST_DOWNLOADER_TASKS, null);
                while (taskCursor.moveToNext()) {
                    // Null chunks are passed here and the real list is attached below, so the
                    // updateTotalSize call inside taskFromCursor runs before this task's segments
                    // are set.
                    PlaylistInfo task = cursorMapper.taskFromCursor(taskCursor, null);
                    List<SegmentRange> chunks = new ArrayList<>();
                    Cursor chunkCursor = writableDatabase.rawQuery("SELECT * FROM " + DownloadDatabaseHelper.TABLE_CHUNK + " WHERE "
                            + DownloadDatabaseHelper.COLUMN_PARENT_TASK_ID + " = ? ", new String[]{task.getCacheKey()});
                    while (chunkCursor.moveToNext()) {
                        chunks.add(cursorMapper.chunkFromCursor(chunkCursor));
                    }
                    // Each per-task chunk cursor is closed before moving to the next task row, so
                    // only one is open at a time.
                    chunkCursor.close();
                    task.setSegments(chunks);
                    fetchedTasks.add(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(taskCursor);
                AppUtils.closeQuietly(writableDatabase);
            }
            return fetchedTasks;
        }
    }

    /**
     * A null task is ignored. Plain inserts overwrite existing rows through the tables' ON
     * CONFLICT REPLACE keys, but chunk rows no longer in the task's segment list are never
     * deleted. A null segment list saves only the task row.
     */
    public void saveTask(PlaylistInfo fastDownloaderTask) {
        synchronized (dbHelper) {
            if (fastDownloaderTask != null) {
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = dbHelper.getWritableDatabase();
                    writableDatabase.insert(DownloadDatabaseHelper.TABLE_FAST_DOWNLOADER_TASKS, null, taskToValues(fastDownloaderTask));
                    List<SegmentRange> chunks = fastDownloaderTask.getSegments();
                    if (chunks != null) {
                        for (SegmentRange chunk : chunks) {
                            writableDatabase.insert(DownloadDatabaseHelper.TABLE_CHUNK, null, chunkToValues(chunk));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.closeQuietly(writableDatabase);
                }
            }
        }
    }
}
