/*
 * Persists download tasks and their per-file parts in two SQLite tables and reads them back. Each
 * public method locks the shared helper, opens the writable database, works through it and hands
 * it to closeQuietly in a finally block, so calls from different threads run one at a time. Writes
 * go through toTaskValues and toPartValues, reads through TaskCursorMapper, and both sides must
 * use the same column pairing for a saved task to load back unchanged. Failures are printed, not
 * thrown, so callers see null, a shorter list or nothing written.
 */
package app.downloader.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;


import app.apkinfo.ApkInfo;
import app.apkinfo.FileEntry;
import app.util2.AppUtils;

public class DownloadTaskDao {


    /**
     * Comes from getInstance, so MultiDownloaderDbHelper.init must have run first or the
     * constructor throws IllegalStateException; as one shared object it is also the lock for every
     * method below.
     */
    private final MultiDownloaderDbHelper dbHelper;

    public DownloadTaskDao() {
        dbHelper = MultiDownloaderDbHelper.getInstance();
    }

    private ContentValues toTaskValues(ApkInfo task) {
        final ContentValues cv = new ContentValues();
        cv.put("task_id", task.getKey());
        cv.put("playlist_download_url", task.getPackageName());
        cv.put("file_name", task.getCertificate());
        cv.put("extension", task.getSuffix());
        cv.put("download_location", task.getVersionName());
        cv.put("size", task.getFileSize());
        cv.put("current_size", task.getDataOffset());
        cv.put("up_time_millis", task.getTimestamp());
        cv.put("current_part_index", task.getVersionCode());
        cv.put("total_part_count", task.getInstallState());
        return cv;
    }


    /**
     * parent_task_id must equal the owning task's getKey value, because getTask and getAllTasks
     * find parts by matching it against task_id.
     */
    private ContentValues toPartValues(FileEntry file) {
        final ContentValues cv = new ContentValues();

        cv.put("parent_task_id", file.getName());
        cv.put("download_location", file.getBaseDir());
        cv.put("_index", file.getIndex());
        cv.put("file_name", file.getFileName());
        cv.put("current_byte_index", file.getSize());
        cv.put("downloadLink", file.getType());
        cv.put("extension", file.getSuffix());
        return cv;
    }

    public void deleteTask(String taskId) {
        synchronized (dbHelper) {

            //noinspection ConstantConditions
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();

                // Part rows are removed before the task row; with no transaction, a failure
                // between the two deletes leaves the task row without its parts.
                db.delete("parts", "parent_task_id = ? ", new String[]{taskId});
                db.delete("multi_downloader_tasks", "task_id = ? ", new String[]{taskId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(db);
            }
        }
    }

    public ApkInfo getTask(String taskId) {
        synchronized (dbHelper) {
            //noinspection ConstantConditions
            SQLiteDatabase db = null;
            Cursor partsCursor = null;
            Cursor taskCursor = null;
            // Stays null when no row matches or any step throws, so callers must handle a null
            // return.
            ApkInfo task = null;
            try {
                TaskCursorMapper taskMapper = new TaskCursorMapper();

                db = dbHelper.getWritableDatabase();

                // ==== parts
                List<FileEntry> parts = new ArrayList<>();
                // Parts are read before the parent row; if no task row matches, the collected
                // parts are discarded.
                partsCursor = db.rawQuery("SELECT * FROM parts WHERE parent_task_id = ? ",
                        new String[]{taskId});
                while (partsCursor.moveToNext()) {
                    FileEntry part = taskMapper.toDownloadPart(partsCursor);
                    parts.add(part);
                }

                // ==== parent task
                taskCursor = db.rawQuery("SELECT * FROM multi_downloader_tasks WHERE task_id = ? ",
                        new String[]{taskId});
                if (taskCursor.moveToFirst()) {
                    task = taskMapper.toDownloadTask(taskCursor);
                    task.setFiles(parts);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(partsCursor);
                AppUtils.closeQuietly(taskCursor);
                AppUtils.closeQuietly(db);
            }

            return task;
        }
    }


    public List<ApkInfo> getAllTasks() {
        synchronized (dbHelper) {

            //noinspection ConstantConditions
            SQLiteDatabase db = null;
            Cursor tableCursor = null;
            Cursor fieldsCursor = null;
            TaskCursorMapper taskMapper = new TaskCursorMapper();
            List<ApkInfo> taskList = new ArrayList<>();

            try {

                db = dbHelper.getWritableDatabase();

                tableCursor = db.rawQuery("SELECT * FROM multi_downloader_tasks", null);

                while (tableCursor.moveToNext()) {
                    ApkInfo task = taskMapper.toDownloadTask(tableCursor);

                    // ==== parts
                    List<FileEntry> parts = new ArrayList<>();
                    // The part cursor from the previous task is closed before being replaced, so
                    // only one part cursor is open at a time.
                    AppUtils.closeQuietly(fieldsCursor);
                    fieldsCursor = db.rawQuery("SELECT * FROM parts WHERE parent_task_id = ? ",
                            new String[]{task.getKey()});
                    while (fieldsCursor.moveToNext()) {
                        FileEntry part = taskMapper.toDownloadPart(fieldsCursor);
                        parts.add(part);
                    }

                    task.setFiles(parts);
                    taskList.add(task);
                }
                tableCursor.close();

            } catch (Exception e) {
                // After an exception the list keeps the tasks fully read before it, and that
                // partial list is returned.
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(tableCursor);
                AppUtils.closeQuietly(fieldsCursor);
                AppUtils.closeQuietly(db);
            }

            return taskList;
        }
    }

    public void saveTask(ApkInfo task) {
        synchronized (dbHelper) {
            if (task != null) {

                //noinspection ConstantConditions
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // The UNIQUE (task_id) ON CONFLICT REPLACE constraint turns this insert into
                    // an overwrite when the task already exists, so the same call serves first
                    // saves and progress updates.
                    db.insert("multi_downloader_tasks", null, toTaskValues(task));

                    List<FileEntry> parts = task.getFiles();
                    if (parts == null || parts.size() == 0) {
                        // Returning here still runs the finally block, so the database is closed.
                        return;
                    }

                    // write down/update parts
                    for (FileEntry part : parts) {
                        // Parts are likewise replaced when (parent_task_id, download_location,
                        // _index) matches; stored parts whose key is not in this list stay in the
                        // table.
                        db.insert("parts", null, toPartValues(part));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.closeQuietly(db);
                }
            }
        }
    }
}
