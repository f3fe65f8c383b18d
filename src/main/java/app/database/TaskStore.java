/*
 * Saves download and conversion tasks in SQLite and rebuilds them later. A task is stored as rows
 * in its own tables (media, format info, site info, subtitle, download and type rows), plus one
 * RubbitTasks index row. That index row holds the task type and one key column pointing at the
 * type row. saveTask writes the component rows before the index row, loadTasks walks the index
 * rows and follows their keys to rebuild each task, and removeTask deletes the index row first and
 * then the component rows. The save, load, remove and mp3 query methods all lock on the one shared
 * TaskDatabaseHelper, so they run one at a time. The ContentValues builders fix the column names
 * that the TaskCursorReader methods called during loading read back.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.ArrayList;
import java.util.List;



import app.media3.FormatInfo;
import app.media3.Subtitle;
import app.media3.Media;

import app.download.task.RubbitTask;
import app.download.task.DownloadTaskUtils;

import app.model5.SiteInfo;
import app.model5.DownloadStateResolver;
import app.model5.PreferredDownload;

import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;
import app.util2.AppUtils;

/**
 * Maps RubbitTask objects to rows and back. It holds no state of its own apart from the shared
 * database helper.
 */
public class TaskStore {
    /**
     * The helper is both the source of database handles and the monitor that every save, load,
     * remove and query call locks on, so these calls never overlap with each other.
     */
    private final TaskDatabaseHelper taskDatabaseHelper = TaskDatabaseHelper.getInstance();

    /**
     * Chooses an insert routine by task type; each routine writes the component rows and reports
     * success. Only after a true result is the RubbitTasks index row added, because loadTasks can
     * find a task only through that row. Any exception is printed and swallowed, so the caller
     * gets no sign of success or failure.
     */
    public void saveTask(RubbitTask rubbitTask) {
        synchronized (taskDatabaseHelper) {
            try {
                SQLiteDatabase db = taskDatabaseHelper.getWritableDatabase();
                boolean saved = false;
                // A type not matched by any case leaves saved false, so no index row is written
                // for it.
                switch (rubbitTask.getType()) {
                    case SIMPLE_HACKED_DOWNLOAD -> saved = insertHackedDownload(db, rubbitTask.getSimpleHackedDownload());
                    case HLS_TASK -> saved = insertHls(db, rubbitTask.getHlsTask());
                    case GENERAL_DOWNLOAD -> saved = insertGeneralDownload(db, rubbitTask.getGeneralDownload());
                    case HACKED_DOWNLOAD_MUX -> saved = insertMuxing(db, rubbitTask.getDownloadAndMux());
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO -> saved = insertConversion(db, rubbitTask.getDownloadAndConvertToAudio());
                    case MULTIPART_DOWNLOAD_MERGE -> saved = insertMulti(db, rubbitTask.getMultiPartDownloadAndMerge());
                    case PREFERRED_HACKED_DOWNLOAD -> saved = insertPreferred(db, rubbitTask.getPreferredDownload());
                }
                if (saved) {
                    // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
                    // That result is not checked here, so a failed index insert leaves the
                    // component rows without an index row.
                    db.insert("RubbitTasks", null, rubbitTaskValues(rubbitTask));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The annotation silences the lint warning that getColumnIndex may return -1. loadTasks
     * rebuilds every task from its RubbitTasks row by following that row's key column into the
     * type tables. A task is skipped with no error when any required row is missing. Tasks built
     * on a hacked download are also skipped when their format info has an empty media id, unless
     * includeIncomplete is true; general and preferred downloads are never filtered this way. Each
     * returned task then gets its detailed state from DownloadTaskUtils.
     */
    @SuppressLint("Range")
    public List<RubbitTask> loadTasks(boolean includeIncomplete) {
        List<RubbitTask> rubbitTasks;
        synchronized (taskDatabaseHelper) {

            // A writable handle is taken even though this method only reads, so it uses the same
            // handle the writers use under the same lock.
            SQLiteDatabase db = taskDatabaseHelper.getWritableDatabase();
            // The query has no ORDER BY, so the returned list follows SQLite's scan order of the
            // index table.
            Cursor rubbitTasksCursor = db.rawQuery("SELECT * FROM RubbitTasks", null);
            rubbitTasks = new ArrayList<>();
            while (rubbitTasksCursor.moveToNext()) {
                // The type is stored by enum name. A name that matches no constant makes valueOf
                // throw IllegalArgumentException, which is not caught in this method.
                RubbitTask.TaskType type = RubbitTask.TaskType.valueOf(rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("type")));
                long majorChangeTimeStamp = rubbitTasksCursor.getLong(rubbitTasksCursor.getColumnIndex("major_change_timestamp"));
                switch (type) {
                    case SIMPLE_HACKED_DOWNLOAD -> {
                        // For a simple download, the index row's hacked_download_id leads to one
                        // HackedDownloads row; every other lookup in this branch starts from that
                        // row.
                        Cursor cursor = db.rawQuery("SELECT * FROM HackedDownloads WHERE hacked_download_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("hacked_download_id"))});
                        if (cursor.moveToFirst()) {
                            String ieInfoId = cursor.getString(cursor.getColumnIndex("ie_info_id"));
                            SiteInfo siteInfo = null;
                            // Site info is optional. A NULL ie_info_id column, as written when the
                            // download had no site info, skips the query and passes null to the
                            // reader.
                            if (ieInfoId != null) {
                                Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("ie_info_id"))});
                                if (siteInfoCursor.moveToFirst()) {
                                    siteInfo = TaskCursorReader.readIeInfo(siteInfoCursor);
                                }
                                AppUtils.closeCursor(siteInfoCursor);
                            }

                            Subtitle subtitle = null;
                            String subtitleId = cursor.getString(cursor.getColumnIndex("subtitle_id"));
                            // A NULL subtitle_id skips the lookup, and the download is built with
                            // a null subtitle.
                            if (subtitleId != null) {
                                Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleId});
                                if (subtitleCursor.moveToFirst()) {
                                    subtitle = TaskCursorReader.readSubtitle(subtitleCursor);
                                }
                                AppUtils.closeCursor(subtitleCursor);
                            }

                            // The media and format rows are both required, so the queries run
                            // first and the task is kept only if both are found.
                            Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("media_id"))});
                            Cursor formatInfoCursor = db.rawQuery("SELECT * FROM FormatInfos WHERE format_info_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("format_info_id"))});
                            if (mediaInfoCursor.moveToFirst() && formatInfoCursor.moveToFirst()) {
                                Media media = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                FormatInfo formatInfo = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                // TextUtils.isEmpty is true for both null and "". A format row
                                // saved without a media id therefore counts as incomplete and is
                                // kept only when the caller asks for incomplete tasks.
                                if (!TextUtils.isEmpty(formatInfo.getMediaId()) || includeIncomplete) {
                                    rubbitTasks.add(new RubbitTask(TaskCursorReader.readHackedDownload(media, formatInfo, siteInfo, subtitle, cursor), majorChangeTimeStamp));
                                }
                            }
                            // These cursors are closed whether or not moveToFirst found a row, so
                            // a lookup that misses still releases its cursor.
                            AppUtils.closeCursor(mediaInfoCursor);
                            AppUtils.closeCursor(formatInfoCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case HLS_TASK -> {
                        // An HLS task follows two links, index row to HlsTasks row to
                        // HackedDownloads row. The lookups for the download's pieces then match
                        // the simple branch.
                        Cursor cursor = db.rawQuery("SELECT * FROM HlsTasks WHERE hls_task_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("hls_task_id"))});
                        if (cursor.moveToFirst()) {
                            Cursor hackedDownloadCursor = db.rawQuery("SELECT * FROM HackedDownloads WHERE hacked_download_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("hacked_download_id"))});
                            if (hackedDownloadCursor.moveToFirst()) {
                                String ieInfoId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"));
                                SiteInfo siteInfo = null;
                                if (ieInfoId != null) {
                                    Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"))});
                                    if (siteInfoCursor.moveToFirst()) {
                                        siteInfo = TaskCursorReader.readIeInfo(siteInfoCursor);
                                    }
                                    AppUtils.closeCursor(siteInfoCursor);
                                }

                                Subtitle subtitle = null;
                                String subtitleId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("subtitle_id"));
                                if (subtitleId != null) {
                                    Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleId});
                                    if (subtitleCursor.moveToFirst()) {
                                        subtitle = TaskCursorReader.readSubtitle(subtitleCursor);
                                    }
                                    AppUtils.closeCursor(subtitleCursor);
                                }

                                Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id"))});
                                Cursor formatInfoCursor = db.rawQuery("SELECT * FROM FormatInfos WHERE format_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("format_info_id"))});
                                if (mediaInfoCursor.moveToFirst() && formatInfoCursor.moveToFirst()) {
                                    Media media = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                    FormatInfo formatInfo = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                    if (!TextUtils.isEmpty(formatInfo.getMediaId()) || includeIncomplete) {
                                        // The hacked download is built from its own cursor first.
                                        // readHlsTask then combines it with the HlsTasks row still
                                        // held by the outer cursor.
                                        rubbitTasks.add(new RubbitTask(TaskCursorReader.readHlsTask(TaskCursorReader.readHackedDownload(media, formatInfo, siteInfo, subtitle, hackedDownloadCursor), cursor), majorChangeTimeStamp));
                                    }
                                }
                                AppUtils.closeCursor(mediaInfoCursor);
                                AppUtils.closeCursor(formatInfoCursor);
                            }
                            AppUtils.closeCursor(hackedDownloadCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case GENERAL_DOWNLOAD -> {
                        // A general download lives in one self-contained row, so no other table is
                        // read and no completeness check applies.
                        Cursor cursor = db.rawQuery("SELECT * FROM GeneralDownloads WHERE general_download_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("general_download_id"))});
                        if (cursor.moveToFirst()) {
                            rubbitTasks.add(new RubbitTask(TaskCursorReader.readGeneralDownload(cursor), majorChangeTimeStamp));
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case HACKED_DOWNLOAD_MUX -> {
                        // A muxing task points at two hacked downloads, a video and an audio one.
                        // The MuxingTasks row records which id plays which role.
                        Cursor cursor = db.rawQuery("SELECT * FROM MuxingTasks WHERE muxing_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("muxing_id"))});
                        if (cursor.moveToFirst()) {
                            String videoHackedDownloadId = cursor.getString(cursor.getColumnIndex("video_hacked_download_id"));
                            String audioHackedDownloadId = cursor.getString(cursor.getColumnIndex("audio_hacked_download_id"));
                            // Both downloads are fetched in one IN query, whose row order is not
                            // defined. The code below therefore never assumes the first row is the
                            // video download and matches rows by id instead. String.valueOf turns
                            // a null id into the text "null".
                            Cursor hackedDownloadCursor = db.rawQuery("SELECT * FROM HackedDownloads WHERE hacked_download_id IN (?, ?)", new String[]{String.valueOf(videoHackedDownloadId), String.valueOf(audioHackedDownloadId)});
                            // Fewer than two rows means one download is missing or both ids are
                            // the same; in either case the task is dropped. The suffix A means the
                            // cursor's first row, not the video.
                            if (hackedDownloadCursor.getCount() >= 2) {
                                hackedDownloadCursor.moveToFirst();
                                String ieInfoIdA = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"));
                                String subtitleIdA = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("subtitle_id"));
                                String mediaIdA = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id"));
                                String formatInfoIdA = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("format_info_id"));
                                SiteInfo siteInfoA = null;
                                if (ieInfoIdA != null) {
                                    Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{ieInfoIdA});
                                    if (siteInfoCursor.moveToFirst()) {
                                        siteInfoA = TaskCursorReader.readIeInfo(siteInfoCursor);
                                    }
                                    AppUtils.closeCursor(siteInfoCursor);
                                }

                                Subtitle subtitleA = null;
                                if (subtitleIdA != null) {
                                    Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleIdA});
                                    if (subtitleCursor.moveToFirst()) {
                                        subtitleA = TaskCursorReader.readSubtitle(subtitleCursor);
                                    }
                                    AppUtils.closeCursor(subtitleCursor);
                                }
                                // Moves to the second download row; the B variables describe that
                                // row.
                                hackedDownloadCursor.moveToNext();
                                String ieInfoIdB = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"));
                                String mediaIdB = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id"));
                                String formatInfoIdB = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("format_info_id"));
                                String subtitleIdB = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("subtitle_id"));
                                SiteInfo siteInfoB = null;
                                if (ieInfoIdB != null) {
                                    Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{ieInfoIdB});
                                    if (siteInfoCursor.moveToFirst()) {
                                        siteInfoB = TaskCursorReader.readIeInfo(siteInfoCursor);
                                    }
                                    AppUtils.closeCursor(siteInfoCursor);
                                }

                                Subtitle subtitleB = null;
                                if (subtitleIdB != null) {
                                    Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleIdB});
                                    if (subtitleCursor.moveToFirst()) {
                                        subtitleB = TaskCursorReader.readSubtitle(subtitleCursor);
                                    }
                                    AppUtils.closeCursor(subtitleCursor);
                                }

                                // When both downloads share one media row, the IN query returns a
                                // single row, so only one is expected. For example, mediaIdA "m1"
                                // and mediaIdB "m1" give an expected count of 1, while "m1" and
                                // "m2" give 2.
                                int mediaExpectedCount = mediaIdA.equals(mediaIdB) ? 1 : 2;
                                Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id IN (?, ?)", new String[]{String.valueOf(mediaIdA), String.valueOf(mediaIdB)});
                                Cursor formatInfoCursor = db.rawQuery("SELECT * FROM FormatInfos WHERE format_info_id IN (?, ?)", new String[]{String.valueOf(formatInfoIdA), String.valueOf(formatInfoIdB)});
                                // Two format rows are always required. If both downloads point at
                                // the same format_info_id, only one row comes back and the task is
                                // dropped.
                                if (mediaInfoCursor.getCount() >= mediaExpectedCount && formatInfoCursor.getCount() >= 2) {
                                    // mediaA and mediaB follow the Medias query's row order, not
                                    // rows A and B of the download cursor. They are matched to
                                    // video and audio by media_id further down.
                                    mediaInfoCursor.moveToFirst();
                                    Media mediaA = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                    if (mediaExpectedCount == 2) {
                                        // When only one media row exists the cursor stays on it,
                                        // so mediaB is a second read of the same row as mediaA.
                                        mediaInfoCursor.moveToNext();
                                    }

                                    Media mediaB = TaskCursorReader.readMediaInfo(mediaInfoCursor);

                                    // formatInfoA and formatInfoB are likewise the first and
                                    // second rows of the FormatInfos query.
                                    formatInfoCursor.moveToFirst();
                                    FormatInfo formatInfoA = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                    formatInfoCursor.moveToNext();
                                    FormatInfo formatInfoB = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                    // Unless incomplete tasks are wanted, both format rows must
                                    // carry a media id.
                                    if ((!TextUtils.isEmpty(formatInfoA.getMediaId()) && !TextUtils.isEmpty(formatInfoB.getMediaId())) || includeIncomplete) {
                                        // The subtitle of the first download row is preferred and
                                        // the second row's is the fallback. Only the video
                                        // download receives it further down.
                                        if (subtitleA == null) {
                                            subtitleA = subtitleB;
                                        }

                                        FormatInfo videoFormatInfo = null;
                                        FormatInfo audioFormatInfo = null;

                                        SiteInfo videoSiteInfo = null;
                                        SiteInfo audioSiteInfo = null;

                                        // state 2 marks the audio format; states 1 and 3 keep the format as the video one
                                        int aDownloadState = DownloadStateResolver.resolveState(formatInfoA);

                                        // Resolving A first fills or clears the audio slot and
                                        // sets whether A remains a video candidate. Any state
                                        // other than 1, 2 or 3 clears A, so A can become neither
                                        // video nor audio.
                                        switch (aDownloadState) {
                                            case 2 -> {
                                                audioFormatInfo = formatInfoA;
                                                audioSiteInfo = siteInfoA;
                                                // Clearing A after moving it to the audio slot keeps
                                                // the B switch from also choosing A as the video.
                                                formatInfoA = null;
                                                siteInfoA = null;
                                            }
                                            case 1, 3 -> {
                                                // formatInfoA and siteInfoA stay the video candidates
                                            }
                                            default -> {
                                                formatInfoA = null;
                                                siteInfoA = null;
                                            }
                                        }

                                        int bDownloadState = DownloadStateResolver.resolveState(formatInfoB);
                                        // B's state completes the pairing. Traces: A=1 and B=2
                                        // give video A and audio B. A=2 and B=1 give audio A and
                                        // video B. A=2 and B=2 give audio B and a null video,
                                        // because A was cleared. A=1 and B=1 give video B and no
                                        // audio. The last two cases fail the null check further
                                        // down and the task is dropped.
                                        switch (bDownloadState) {
                                            case 2 -> {
                                                audioFormatInfo = formatInfoB;
                                                audioSiteInfo = siteInfoB;
                                                // When B is the audio, the video is whatever A left
                                                // behind, which is null if A was the audio or an
                                                // unrecognized state.
                                                videoFormatInfo = formatInfoA;
                                                videoSiteInfo = siteInfoA;
                                            }
                                            case 1, 3 -> {
                                                // When B is a video, the audio slot keeps whatever
                                                // A's switch put there.
                                                videoFormatInfo = formatInfoB;
                                                videoSiteInfo = siteInfoB;
                                            }
                                            default -> {
                                                // An unrecognized state for B leaves the video
                                                // choice to A, which may itself be null.
                                                videoFormatInfo = formatInfoA;
                                                videoSiteInfo = siteInfoA;
                                            }
                                        }

                                        // The media objects are now paired with the video and
                                        // audio roles. Each download row's id is compared with the
                                        // ids saved in the MuxingTasks row, and its media_id is
                                        // compared with each loaded media.
                                        hackedDownloadCursor.moveToFirst();
                                        String firstId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("hacked_download_id"));
                                        Media video, audio;
                                        video = audio = null;
                                        // If the first row is the video download, whichever loaded
                                        // media has that row's media_id becomes the video media.
                                        // With a shared media row, mediaA already matches.
                                        if (firstId.equals(videoHackedDownloadId)) {
                                            if (mediaA.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                video = mediaA;
                                            } else if (mediaB.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                video = mediaB;
                                            }
                                        } else if (firstId.equals(audioHackedDownloadId)) {
                                            if (mediaA.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                audio = mediaA;
                                            } else if (mediaB.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                audio = mediaB;
                                            }
                                        }

                                        // The second row gets the same check, so video and audio
                                        // media are found whatever order the IN query returned.
                                        hackedDownloadCursor.moveToNext();
                                        String secondId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("hacked_download_id"));
                                        if (secondId.equals(videoHackedDownloadId)) {
                                            if (mediaA.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                video = mediaA;
                                            } else if (mediaB.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                video = mediaB;
                                            }
                                        } else if (secondId.equals(audioHackedDownloadId)) {
                                            if (mediaA.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                audio = mediaA;
                                            } else if (mediaB.getMediaId().equals(hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id")))) {
                                                audio = mediaB;
                                            }
                                        }

                                        // All four pieces must be present. A missing role or a
                                        // media whose id matches neither row drops the task
                                        // without an error.
                                        if (videoFormatInfo != null && audioFormatInfo != null && video != null && audio != null) {
                                            // readHackedDownload reads the download columns from
                                            // the cursor's current row, so each row is visited in
                                            // turn and built with the role its id matches.
                                            hackedDownloadCursor.moveToFirst();
                                            String videoSecondId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("hacked_download_id"));
                                            HackedDownload videoHackedDownload = null;
                                            HackedDownload audioHackedDownload = null;
                                            if (videoSecondId.equals(videoHackedDownloadId)) {
                                                // Only the video download is given the chosen
                                                // subtitle; the audio download always gets null.
                                                videoHackedDownload = TaskCursorReader.readHackedDownload(video, videoFormatInfo, videoSiteInfo, subtitleA, hackedDownloadCursor);
                                            } else if (videoSecondId.equals(audioHackedDownloadId)) {
                                                audioHackedDownload = TaskCursorReader.readHackedDownload(audio, audioFormatInfo, audioSiteInfo, null, hackedDownloadCursor);
                                            }

                                            hackedDownloadCursor.moveToNext();
                                            // Despite its name, this variable now holds the second
                                            // row's id.
                                            videoSecondId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("hacked_download_id"));
                                            if (videoSecondId.equals(audioHackedDownloadId)) {
                                                audioHackedDownload = TaskCursorReader.readHackedDownload(audio, audioFormatInfo, audioSiteInfo, null, hackedDownloadCursor);
                                            } else if (videoSecondId.equals(videoHackedDownloadId)) {
                                                videoHackedDownload = TaskCursorReader.readHackedDownload(video, videoFormatInfo, videoSiteInfo, subtitleA, hackedDownloadCursor);
                                            }

                                            // A download is built only when its row's id equals
                                            // the saved video or audio id, so both must be
                                            // non-null before the muxing task is created from the
                                            // MuxingTasks row.
                                            if (videoHackedDownload != null && audioHackedDownload != null) {
                                                rubbitTasks.add(new RubbitTask(TaskCursorReader.readMuxingTask(videoHackedDownload, audioHackedDownload, cursor), majorChangeTimeStamp));
                                            }
                                        }
                                    }
                                }
                                AppUtils.closeCursor(mediaInfoCursor);
                                AppUtils.closeCursor(formatInfoCursor);
                            }
                            AppUtils.closeCursor(hackedDownloadCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO -> {
                        // A conversion task follows the index row to a ConversionTasks row and
                        // then to its single hacked download. From there it is loaded the same way
                        // as the simple branch.
                        Cursor cursor = db.rawQuery("SELECT * FROM ConversionTasks WHERE conversion_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("conversion_id"))});
                        if (cursor.moveToFirst()) {
                            Cursor hackedDownloadCursor = db.rawQuery("SELECT * FROM HackedDownloads WHERE hacked_download_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("hacked_download_id"))});
                            if (hackedDownloadCursor.moveToFirst()) {
                                String ieInfoId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"));
                                SiteInfo siteInfo = null;
                                if (ieInfoId != null) {
                                    Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"))});
                                    if (siteInfoCursor.moveToFirst()) {
                                        siteInfo = TaskCursorReader.readIeInfo(siteInfoCursor);
                                    }
                                    AppUtils.closeCursor(siteInfoCursor);
                                }

                                Subtitle subtitle = null;
                                String subtitleId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("subtitle_id"));
                                if (subtitleId != null) {
                                    Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleId});
                                    if (subtitleCursor.moveToFirst()) {
                                        subtitle = TaskCursorReader.readSubtitle(subtitleCursor);
                                    }
                                    AppUtils.closeCursor(subtitleCursor);
                                }

                                Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id"))});
                                Cursor formatInfoCursor = db.rawQuery("SELECT * FROM FormatInfos WHERE format_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("format_info_id"))});
                                if (mediaInfoCursor.moveToFirst() && formatInfoCursor.moveToFirst()) {
                                    Media media = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                    FormatInfo formatInfo = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                    if (!TextUtils.isEmpty(formatInfo.getMediaId()) || includeIncomplete) {
                                        // The rebuilt download is wrapped with the ConversionTasks
                                        // row still held by the outer cursor.
                                        rubbitTasks.add(new RubbitTask(TaskCursorReader.readConversionTask(TaskCursorReader.readHackedDownload(media, formatInfo, siteInfo, subtitle, hackedDownloadCursor), cursor), majorChangeTimeStamp));
                                    }

                                }
                                AppUtils.closeCursor(mediaInfoCursor);
                                AppUtils.closeCursor(formatInfoCursor);
                            }
                            AppUtils.closeCursor(hackedDownloadCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case MULTIPART_DOWNLOAD_MERGE -> {
                        // A multipart merge task follows the index row to a MultiTasks row and
                        // then to one hacked download, using the same lookups as the conversion
                        // branch.
                        Cursor cursor = db.rawQuery("SELECT * FROM MultiTasks WHERE multi_task_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("multi_task_id"))});
                        if (cursor.moveToFirst()) {
                            Cursor hackedDownloadCursor = db.rawQuery("SELECT * FROM HackedDownloads WHERE hacked_download_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("hacked_download_id"))});
                            if (hackedDownloadCursor.moveToFirst()) {
                                String ieInfoId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"));
                                SiteInfo siteInfo = null;
                                if (ieInfoId != null) {
                                    Cursor siteInfoCursor = db.rawQuery("SELECT * FROM IEInfos WHERE ie_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("ie_info_id"))});
                                    if (siteInfoCursor.moveToFirst()) {
                                        siteInfo = TaskCursorReader.readIeInfo(siteInfoCursor);
                                    }
                                    AppUtils.closeCursor(siteInfoCursor);
                                }

                                Subtitle subtitle = null;
                                String subtitleId = hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("subtitle_id"));
                                if (subtitleId != null) {
                                    Cursor subtitleCursor = db.rawQuery("SELECT * FROM Subtitles WHERE subtitle_id = ?", new String[]{subtitleId});
                                    if (subtitleCursor.moveToFirst()) {
                                        subtitle = TaskCursorReader.readSubtitle(subtitleCursor);
                                    }
                                    AppUtils.closeCursor(subtitleCursor);
                                }

                                Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("media_id"))});
                                Cursor formatInfoCursor = db.rawQuery("SELECT * FROM FormatInfos WHERE format_info_id = ?", new String[]{hackedDownloadCursor.getString(hackedDownloadCursor.getColumnIndex("format_info_id"))});
                                if (mediaInfoCursor.moveToFirst() && formatInfoCursor.moveToFirst()) {
                                    Media media = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                    FormatInfo formatInfo = TaskCursorReader.readFormatInfo(formatInfoCursor);
                                    if (!TextUtils.isEmpty(formatInfo.getMediaId()) || includeIncomplete) {
                                        // readMultiTask combines the rebuilt download with the
                                        // MultiTasks row under the outer cursor.
                                        rubbitTasks.add(new RubbitTask(TaskCursorReader.readMultiTask(TaskCursorReader.readHackedDownload(media, formatInfo, siteInfo, subtitle, hackedDownloadCursor), cursor), majorChangeTimeStamp));
                                    }

                                }
                                AppUtils.closeCursor(mediaInfoCursor);
                                AppUtils.closeCursor(formatInfoCursor);
                            }
                            AppUtils.closeCursor(hackedDownloadCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                    case PREFERRED_HACKED_DOWNLOAD -> {
                        // A preferred download needs only its own row and one media row. It has no
                        // format info, so the completeness filter does not apply.
                        Cursor cursor = db.rawQuery("SELECT * FROM PreferredDownloads WHERE preferred_download_id = ?", new String[]{rubbitTasksCursor.getString(rubbitTasksCursor.getColumnIndex("preferred_download_id"))});
                        if (cursor.moveToFirst()) {
                            // A missing media row drops the task, while the PreferredDownloads
                            // cursor is still closed below.
                            Cursor mediaInfoCursor = db.rawQuery("SELECT * FROM Medias WHERE media_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("media_id"))});

                            if (mediaInfoCursor.moveToFirst()) {
                                Media media = TaskCursorReader.readMediaInfo(mediaInfoCursor);
                                rubbitTasks.add(new RubbitTask(TaskCursorReader.readPreferredDownload(media, cursor), majorChangeTimeStamp));
                            }

                            AppUtils.closeCursor(mediaInfoCursor);
                        }
                        AppUtils.closeCursor(cursor);
                    }
                }
            }

            // The index cursor is closed only after every type lookup is done, because the loop
            // reads its current row throughout.
            rubbitTasksCursor.close();

            DownloadTaskUtils downloadTaskUtils = DownloadTaskUtils.getInstance();
            for (RubbitTask task : rubbitTasks) {
                // Each task's detailed state is computed from DownloadTaskUtils while the lock is
                // still held, so callers receive tasks that already carry a state.
                task.setDetailedState(downloadTaskUtils.getTaskState(task));
            }
        }

        return rubbitTasks;
    }

    /**
     * Deletes the task's index row first and then its component rows, each in its own try so one
     * failed delete does not stop the rest. The outer catch also swallows failures such as a null
     * component in the task object. SQLiteDatabase.delete returns 0 when nothing matches, so
     * removing rows that are already gone is harmless. No branch deletes IEInfos rows.
     */
    public void removeTask(RubbitTask rubbitTask) {
        synchronized (taskDatabaseHelper) {
            try {
                SQLiteDatabase db = taskDatabaseHelper.getWritableDatabase();
                // Each case deletes by the same key column that rubbitTaskValues wrote for that
                // type, so the type name and id together select exactly this task's index row.
                switch (rubbitTask.getType()) {
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO -> {
                        //delete everything involved in the conversion task

                        // the task row deletion is retried up to 6 times
                        for (int i = 0; i < 6; i++) {
                            try {
                                db.delete("RubbitTasks", "type = ? AND conversion_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getDownloadAndConvertToAudio().getConversionId()});
                            } catch (Exception ignored) {
                                continue;
                            }
                            // Reached only when delete returned normally, including when it
                            // matched no row. After six throws the loop gives up and the component
                            // deletes still run.
                            break;
                        }

                        try {
                            // The conversion row is removed next, and then the hacked download it
                            // pointed to.
                            db.delete("ConversionTasks", "conversion_id = ? ", new String[]{rubbitTask.getDownloadAndConvertToAudio().getConversionId()});
                        } catch (Exception ignored) {

                        }

                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getDownloadAndConvertToAudio().getDownload().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }

                        try {
                            // The media and format rows are deleted by the ids held in the
                            // in-memory task, not by values read back from the database.
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getDownloadAndConvertToAudio().getDownload().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }
                        if (rubbitTask.getDownloadAndConvertToAudio().getDownload().getSubtitle() != null) {
                            // This subtitle delete has no try of its own, so an exception here
                            // reaches the outer catch; it is the last step of the branch.
                            db.delete("Subtitles", "subtitle_id = ? ", new String[]{rubbitTask.getDownloadAndConvertToAudio().getDownload().getSubtitle().getSubtitleId()});
                        }
                    }
                    case HACKED_DOWNLOAD_MUX -> {
                        //delete everything involved in the muxing task
                        for (int i = 0; i < 6; i++) {
                            try {
                                // The muxing branch repeats the retry pattern on the index row and
                                // then removes both downloads and both of their media and format
                                // rows.
                                db.delete("RubbitTasks", "type = ? AND muxing_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getDownloadAndMux().getMuxingId()});
                            } catch (Exception ignored) {
                                continue;
                            }
                            break;
                        }
                        try {
                            db.delete("MuxingTasks", "muxing_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getMuxingId()});
                        } catch (Exception ignored) {

                        }

                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getVideoToMux().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }


                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getAudioToMux().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            // When the video and audio downloads share one media id, this delete
                            // removes the row and the audio media delete below matches nothing.
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getVideoToMux().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getAudioToMux().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getVideoToMux().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }

                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getAudioToMux().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }
                        // Only the video download's subtitle is deleted, matching loadTasks, which
                        // attaches a subtitle only to the video download.
                        if (rubbitTask.getDownloadAndMux().getVideoToMux().getSubtitle() != null) {
                            db.delete("Subtitles", "subtitle_id = ? ", new String[]{rubbitTask.getDownloadAndMux().getVideoToMux().getSubtitle().getSubtitleId()});
                        }
                    }
                    case HLS_TASK -> {

                        for (int i = 0; i < 6; i++) {
                            try {
                                // The HLS branch removes the index row with retries, then the
                                // HlsTasks row, its download and that download's media, format and
                                // optional subtitle.
                                db.delete("RubbitTasks", "type = ? AND hls_task_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getHlsTask().getTaskId()});
                            } catch (Exception ignored) {
                                continue;
                            }
                            break;
                        }
                        try {
                            db.delete("HlsTasks", "hls_task_id = ? ", new String[]{rubbitTask.getHlsTask().getTaskId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getHlsTask().getDownload().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getHlsTask().getDownload().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getHlsTask().getDownload().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }
                        if (rubbitTask.getHlsTask().getDownload().getSubtitle() != null) {
                            db.delete("Subtitles", "subtitle_id = ? ", new String[]{rubbitTask.getHlsTask().getDownload().getSubtitle().getSubtitleId()});
                        }
                    }
                    case GENERAL_DOWNLOAD -> {
                        try {
                            // The general download index row is tried once with no retry loop.
                            db.delete("RubbitTasks", "type = ? AND general_download_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getGeneralDownload().getGeneralDownloadId()});
                        } catch (Exception ignored) {
                        }
                        // Not wrapped locally, so a failure here goes straight to the outer catch.
                        db.delete("GeneralDownloads", "general_download_id = ? ", new String[]{rubbitTask.getGeneralDownload().getGeneralDownloadId()});
                    }
                    case SIMPLE_HACKED_DOWNLOAD -> {

                        //delete everything involved in the simple download
                        try {
                            // The simple download index row is also tried once; its key column is
                            // hacked_download_id, the same column hasMp3Download queries.
                            db.delete("RubbitTasks", "type = ? AND hacked_download_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getSimpleHackedDownload().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getSimpleHackedDownload().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getSimpleHackedDownload().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getSimpleHackedDownload().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }
                        if (rubbitTask.getSimpleHackedDownload().getSubtitle() != null) {
                            db.delete("Subtitles", "subtitle_id = ? ", new String[]{rubbitTask.getSimpleHackedDownload().getSubtitle().getSubtitleId()});
                        }
                    }
                    case MULTIPART_DOWNLOAD_MERGE -> {
                        //delete everything involved in the multi task
                        for (int i = 0; i < 6; i++) {
                            try {
                                // The multipart branch mirrors the HLS branch but uses the
                                // multi_task_id key and the MultiTasks table.
                                db.delete("RubbitTasks", "type = ? AND multi_task_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getMultiPartDownloadAndMerge().getTaskId()});
                            } catch (Exception ignored) {
                                continue;
                            }
                            break;
                        }
                        try {
                            db.delete("MultiTasks", "multi_task_id = ? ", new String[]{rubbitTask.getMultiPartDownloadAndMerge().getTaskId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("HackedDownloads", "hacked_download_id = ? ", new String[]{rubbitTask.getMultiPartDownloadAndMerge().getDownload().getHackedDownloadId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getMultiPartDownloadAndMerge().getDownload().getMedia().getMediaId()});
                        } catch (Exception ignored) {

                        }
                        try {
                            db.delete("FormatInfos", "format_info_id = ? ", new String[]{rubbitTask.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getFormatInfoId()});
                        } catch (Exception ignored) {

                        }
                        if (rubbitTask.getMultiPartDownloadAndMerge().getDownload().getSubtitle() != null) {
                            db.delete("Subtitles", "subtitle_id = ? ", new String[]{rubbitTask.getMultiPartDownloadAndMerge().getDownload().getSubtitle().getSubtitleId()});
                        }
                    }
                    case PREFERRED_HACKED_DOWNLOAD -> {
                        for (int i = 0; i < 6; i++) {
                            try {
                                // A preferred download owns only its own row and one media row, so
                                // just those two are removed after the index row.
                                db.delete("RubbitTasks", "type = ? AND preferred_download_id = ? ", new String[]{rubbitTask.getType().name(), rubbitTask.getPreferredDownload().getDownloadId()});
                            } catch (Exception ignored) {
                                continue;
                            }
                            break;
                        }
                        try {
                            db.delete("PreferredDownloads", "preferred_download_id = ? ", new String[]{rubbitTask.getPreferredDownload().getDownloadId()});
                        } catch (Exception ignored) {

                        }
                        // The media delete has no local try; a failure goes to the outer catch.
                        db.delete("Medias", "media_id = ? ", new String[]{rubbitTask.getPreferredDownload().getMedia().getMediaId()});
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Returns true when at least one index row leads through its hacked download to a format row
     * with file_extension 'mp3'. Only rubbitTaskValues' SIMPLE_HACKED_DOWNLOAD case fills
     * hacked_download_id on index rows, so only simple downloads can match here. Any exception
     * gives false.
     */
    public boolean hasMp3Download() {
        synchronized (taskDatabaseHelper) {
            try {
                SQLiteDatabase db = taskDatabaseHelper.getWritableDatabase();
                // The nested subqueries go from mp3 formats to the downloads that use them and
                // then to the index rows that point at those downloads; one matching row is
                // enough.
                Cursor cursor = db.rawQuery("SELECT rubbit_task_id FROM RubbitTasks WHERE hacked_download_id IN (SELECT hacked_download_id FROM HackedDownloads WHERE format_info_id IN (SELECT format_info_id FROM FormatInfos WHERE file_extension = 'mp3' ) );", null);
                // An empty result means no match; the cursor is closed before returning.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Reached only when the query returned at least one row.
            return true;
        }
    }

    /**
     * The media row and format row must both insert. The && skips the format insert when the media
     * insert fails. Site info and subtitle are inserted on a best-effort basis with their results
     * ignored, so one that already exists or fails does not stop the download row from being
     * written.
     */
    private boolean insertHackedDownload(SQLiteDatabase db, HackedDownload hackedDownload) {
        if (insertMedia(db, hackedDownload.getMedia()) && insertFormatInfo(db, hackedDownload.getFormatInfo())) {
            insertIeInfo(db, hackedDownload.getIeInfo());
            insertSubtitle(db, hackedDownload.getSubtitle());
            // The download row goes in last because it stores the media, format, site info and
            // subtitle ids.
            if (db.insert("HackedDownloads", null, hackedDownloadValues(hackedDownload)) != -1L) {
                return true;
            }
        }
        return false;
    }

    private boolean insertMedia(SQLiteDatabase db, Media media) {
        // -1 is SQLiteDatabase.insert's failure result, for example on a constraint conflict, so
        // true means a row was written.
        return db.insert("Medias", null, mediaValues(media)) != -1L;
    }


    private boolean insertFormatInfo(SQLiteDatabase db, FormatInfo formatInfo) {
        return db.insert("FormatInfos", null, formatInfoValues(formatInfo)) != -1L;
    }

    private void insertIeInfo(SQLiteDatabase db, SiteInfo siteInfo) {
        // A null site info writes nothing, and hackedDownloadValues then leaves ie_info_id NULL to
        // match.
        if (siteInfo != null) {
            db.insert("IEInfos", null, ieInfoValues(siteInfo));
        }
    }

    private void insertSubtitle(SQLiteDatabase db, Subtitle subtitle) {
        // A null subtitle is skipped here too, and hackedDownloadValues leaves subtitle_id NULL so
        // loadTasks skips the lookup.
        if (subtitle != null) {
            db.insert("Subtitles", null, subtitleValues(subtitle));
        }
    }

    private boolean insertHls(SQLiteDatabase db, HlsTask hlsTask) {
        // The download and its parts are written before the HLS row that points to the download
        // id; a failed download insert skips the HLS row.
        return insertHackedDownload(db, hlsTask.getDownload()) && db.insert("HlsTasks", null, hlsValues(hlsTask)) != -1L;
    }


    private boolean insertMuxing(SQLiteDatabase db, MuxingTask muxingTask) {
        // The video download, then the audio download, then the muxing row. A failure at any step
        // stops the chain and makes saveTask skip the index row, though rows already written stay.
        return insertHackedDownload(db, muxingTask.getVideoToMux()) && insertHackedDownload(db, muxingTask.getAudioToMux()) && db.insert("MuxingTasks", null, muxingValues(muxingTask)) != -1L;
    }

    private boolean insertConversion(SQLiteDatabase db, ConversionTask conversionTask) {
        // Same order as HLS: the download first, then the ConversionTasks row that points at it.
        return insertHackedDownload(db, conversionTask.getDownload()) && db.insert("ConversionTasks", null, conversionValues(conversionTask)) != -1L;
    }

    private boolean insertPreferred(SQLiteDatabase db, PreferredDownload preferredDownload) {
        // A preferred download has no hacked download yet, so only its media row is written before
        // its own row.
        return insertMedia(db, preferredDownload.getMedia()) && db.insert("PreferredDownloads", null, preferredValues(preferredDownload)) != -1L;
    }

    private boolean insertMulti(SQLiteDatabase db, HlsTaskInfo multiPartDownloadAndMerge) {
        // The multipart task is stored like an HLS task but in the MultiTasks table.
        return insertHackedDownload(db, multiPartDownloadAndMerge.getDownload()) && db.insert("MultiTasks", null, multiValues(multiPartDownloadAndMerge)) != -1L;
    }

    private boolean insertGeneralDownload(SQLiteDatabase db, GeneralDownload generalDownload) {
        // A general download has no parts in other tables, so one insert decides success.
        return db.insert("GeneralDownloads", null, generalDownloadValues(generalDownload)) != -1L;
    }

    /**
     * The site info key is written from getId and read back by loadTasks through hacked download
     * rows; the remaining columns are display data.
     */
    public static ContentValues ieInfoValues(SiteInfo siteInfo) {
        ContentValues values = new ContentValues();
        values.put("ie_info_id", siteInfo.getId());
        values.put("name", siteInfo.getDisplayName());
        values.put("icon_url", siteInfo.getIconUrl());
        values.put("fav_icon_url", siteInfo.getFavIconUrl());
        return values;
    }

    public static ContentValues subtitleValues(Subtitle subtitle) {
        ContentValues values = new ContentValues();
        values.put("subtitle_id", subtitle.getSubtitleId());
        values.put("extension", subtitle.getExtension());
        values.put("kind", subtitle.getKind());
        values.put("label", subtitle.getLabel());
        values.put("language_code", subtitle.getLanguageCode());
        values.put("media_id", subtitle.getMediaId());
        // ContentValues stores the Boolean directly, and SQLite keeps it as the integer 1 or 0.
        values.put("auto_generated", subtitle.isAutoGenerated());
        return values;
    }

    /**
     * Links the conversion to its download by hacked_download_id, the column loadTasks follows
     * from ConversionTasks.
     */
    public ContentValues conversionValues(ConversionTask conversionTask) {
        ContentValues values = new ContentValues();
        values.put("conversion_id", conversionTask.getConversionId());
        values.put("hacked_download_id", conversionTask.getDownload().getHackedDownloadId());
        values.put("convert_to", conversionTask.getFormat().name());
        values.put("output_bitrate", conversionTask.getOutputBitrate());
        values.put("output_quality", conversionTask.getOutputQuality());
        // The last error is stored as its enum constant name, or SQL NULL when there is none; the
        // same pattern is used for every error column in this class.
        values.put("last_conversion_error", conversionTask.getLastError() == null ? null : conversionTask.getLastError().name());
        return values;
    }

    /**
     * media_id written here is the value loadTasks tests with TextUtils.isEmpty to decide whether
     * a task is complete. Stream flags are stored as 1 or 0.
     */
    public ContentValues formatInfoValues(FormatInfo formatInfo) {
        ContentValues values = new ContentValues();
        values.put("media_id", formatInfo.getMediaId());
        values.put("format_tag", formatInfo.getTag());
        values.put("quality", formatInfo.getQuality());
        values.put("format_info_id", formatInfo.getFormatInfoId());
        values.put("has_video_stream", formatInfo.hasVideoStream() ? 1 : 0);
        values.put("video_width", formatInfo.getVideoWidth());
        values.put("video_height", formatInfo.getVideoHeight());
        values.put("video_codec", formatInfo.getVideoCodec());
        values.put("video_codec_extra", formatInfo.getVideoEncodingExtra());
        values.put("video_bitrate", formatInfo.getVideoBitrate());
        values.put("video_frame_rate", formatInfo.getVideoFrameRate());
        values.put("has_audio_stream", formatInfo.hasAudioStream() ? 1 : 0);
        values.put("audio_codec", formatInfo.getAudioCodec());
        values.put("audio_encoding_extra", formatInfo.getAudioEncodingExtra());
        values.put("audio_bitrate", formatInfo.getAudioBitrate());
        values.put("has_image_stream", formatInfo.hasImageStream() ? 1 : 0);
        values.put("image_width", formatInfo.getImageWidth());
        values.put("image_height", formatInfo.getImageHeight());
        values.put("has_subtitle_stream", formatInfo.hasSubtitleStream() ? 1 : 0);
        values.put("subtitle_language_code", formatInfo.getSubtitleLanguageCode());
        values.put("container_format", formatInfo.getContainerFormat());
        values.put("container_format_extra", formatInfo.getContainerFormatExtra());
        values.put("total_bitrate", formatInfo.getTotalBitrate());
        // file_extension is the column hasMp3Download compares with 'mp3'.
        values.put("file_extension", formatInfo.getExtension());
        values.put("mime_type", formatInfo.getMimeType());
        values.put("language_code", formatInfo.getLanguageCode());
        values.put("language_label", formatInfo.getLanguageLabel());
        return values;
    }

    public ContentValues generalDownloadValues(GeneralDownload generalDownload) {
        ContentValues values = new ContentValues();
        values.put("general_download_id", generalDownload.getGeneralDownloadId());
        values.put("fast_downloader_task_id", generalDownload.getFastDownloaderTaskId());
        values.put("download_link", generalDownload.getDownloadLink());
        values.put("file_name", generalDownload.getFileName());
        values.put("file_extension", generalDownload.getFileExtension());
        values.put("download_location", generalDownload.getDownloadLocation());
        values.put("resumable", generalDownload.isResumable() ? 1 : 0);
        values.put("size", generalDownload.getSize());
        // Chunk size arrays are passed through AppUtils.joinLongs with a comma separator to fit
        // one text column each.
        values.put("chunks_sizes", AppUtils.joinLongs(generalDownload.getChunksSizes(), ","));
        values.put("chunks_current_lengths", AppUtils.joinLongs(generalDownload.getChunksCurrentLengths(), ","));
        values.put("uptime", generalDownload.getUpTime());
        values.put("thumb_url", generalDownload.getThumbUrl());
        values.put("max_chunks_counts", generalDownload.getMaxChunksCount());
        values.put("last_general_download_error", generalDownload.getLastGeneralDownloadError() == null ? null : generalDownload.getLastGeneralDownloadError().name());
        return values;
    }

    /**
     * Links the HLS row to its download; loadTasks follows hacked_download_id from here.
     */
    public ContentValues hlsValues(HlsTask hlsTask) {
        ContentValues values = new ContentValues();
        values.put("hls_task_id", hlsTask.getTaskId());
        values.put("hacked_download_id", hlsTask.getDownload().getHackedDownloadId());
        values.put("last_error", hlsTask.getLastError() == null ? null : hlsTask.getLastError().name());
        return values;
    }

    /**
     * Holds the keys of every part of a hacked download. The ie_info_id and subtitle_id columns
     * are added only when present, so they stay NULL otherwise, which is what loadTasks checks
     * before looking them up.
     */
    public ContentValues hackedDownloadValues(HackedDownload hackedDownload) {
        ContentValues values = new ContentValues();
        values.put("hacked_download_id", hackedDownload.getHackedDownloadId());
        values.put("media_id", hackedDownload.getMedia().getMediaId());
        values.put("format_info_id", hackedDownload.getFormatInfo().getFormatInfoId());
        if (hackedDownload.getIeInfo() != null) {
            values.put("ie_info_id", hackedDownload.getIeInfo().getId());
        }
        if (hackedDownload.getSubtitle() != null) {
            values.put("subtitle_id", hackedDownload.getSubtitle().getSubtitleId());
        }
        values.put("fast_downloader_task_id", hackedDownload.getFastDownloaderTaskId());
        values.put("file_name", hackedDownload.getFileName());
        values.put("download_location", hackedDownload.getDownloadLocation());
        values.put("resumable", hackedDownload.isResumable() ? 1 : 0);
        values.put("chunks_sizes", AppUtils.joinLongs(hackedDownload.getChunksSizes(), ","));
        values.put("chunks_current_lengths", AppUtils.joinLongs(hackedDownload.getChunksCurrentLengths(), ","));
        values.put("uptime", hackedDownload.getUpTime());
        values.put("max_chunks_counts", hackedDownload.getMaxChunksCount());
        values.put("last_simple_hacked_error", hackedDownload.getLastSimpleHackedError() == null ? null : hackedDownload.getLastSimpleHackedError().name());
        // Unlike the other flags, this one is stored as the text "1" or "0", so code reading it
        // must handle it as a string.
        values.put("directly_converted", hackedDownload.isDirectlyConverted() ? "1" : "0");
        values.put("download_link", hackedDownload.getDownloadLink());
        values.put("download_link_expirable", hackedDownload.isLinkExpirable() ? 1 : 0);
        values.put("size", hackedDownload.getSize());
        return values;
    }

    /**
     * Writes the type name and exactly one key column chosen by type. loadTasks reads that column
     * to find the type row, and removeTask deletes by type plus the same column. The other key
     * columns are left NULL.
     */
    public ContentValues rubbitTaskValues(RubbitTask task) {
        ContentValues values = new ContentValues();
        values.put("rubbit_task_id", task.getRubbitTaskId());
        values.put("type", task.getType().name());
        values.put("major_change_timestamp", task.getMajorChangeTimeStamp());
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD -> values.put("hacked_download_id", task.getSimpleHackedDownload().getHackedDownloadId());
            case HACKED_DOWNLOAD_MUX -> values.put("muxing_id", task.getDownloadAndMux().getMuxingId());
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO ->
                    values.put("conversion_id", task.getDownloadAndConvertToAudio().getConversionId());
            case PREFERRED_HACKED_DOWNLOAD -> values.put("preferred_download_id", task.getPreferredDownload().getDownloadId());
            case MULTIPART_DOWNLOAD_MERGE -> values.put("multi_task_id", task.getMultiPartDownloadAndMerge().getTaskId());
            case HLS_TASK -> values.put("hls_task_id", task.getHlsTask().getTaskId());
            case GENERAL_DOWNLOAD -> values.put("general_download_id", task.getGeneralDownload().getGeneralDownloadId());
        }
        return values;
    }

    /**
     * Same layout as hlsValues but keyed by multi_task_id for the MultiTasks table.
     */
    public ContentValues multiValues(HlsTaskInfo hlsTaskInfo) {
        ContentValues values = new ContentValues();
        values.put("multi_task_id", hlsTaskInfo.getTaskId());
        values.put("hacked_download_id", hlsTaskInfo.getDownload().getHackedDownloadId());
        values.put("last_error", hlsTaskInfo.getLastError() == null ? null : hlsTaskInfo.getLastError().name());
        return values;
    }

    /**
     * media_id is the key that hacked download rows and preferred download rows refer to; in a
     * muxing task two downloads may share it.
     */
    public ContentValues mediaValues(Media mediaInfo) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaInfo.getMediaId());
        values.put("web_id", mediaInfo.getWebId());
        values.put("web_page_url", mediaInfo.getWebPageUrl());
        values.put("title", mediaInfo.getTitle());
        values.put("description", mediaInfo.getDescription());
        values.put("duration", mediaInfo.getDuration());
        values.put("view_count", mediaInfo.getViewCount());
        values.put("view_count_string", mediaInfo.getViewCountString());
        values.put("like_count", mediaInfo.getLikeCount());
        values.put("like_count_string", mediaInfo.getLikeCountString());
        values.put("dislike_count", mediaInfo.getDislikeCount());
        values.put("dislike_count_string", mediaInfo.getDislikeCountString());
        values.put("repost_count", mediaInfo.getRepostCount());
        values.put("repost_count_string", mediaInfo.getRepostCountString());
        values.put("average_rating", mediaInfo.getAverageRating());
        values.put("rating_scale", mediaInfo.getRatingScale());
        values.put("age_limit", mediaInfo.getAgeLimit());
        values.put("tags", mediaInfo.getTags());
        values.put("categories", mediaInfo.getCategories());
        values.put("release_date", mediaInfo.getReleaseDate());
        values.put("license", mediaInfo.getLicense());
        values.put("thumb_url_standard_res", mediaInfo.getThumbnailStandardUrl());
        values.put("thumb_url_max_res", mediaInfo.getThumbnailMaxResUrl());
        values.put("thumb_url_high_res", mediaInfo.getThumbnailHighResUrl());
        values.put("thumb_url_med_res", mediaInfo.getThumbnailMediumResUrl());
        values.put("thumb_url_low_res", mediaInfo.getThumbnailLowResUrl());
        values.put("uploader_web_id", mediaInfo.getUploaderWebId());
        values.put("uploader_name", mediaInfo.getUploaderName());
        values.put("uploader_url", mediaInfo.getUploaderUrl());
        values.put("uploader_followers_count", mediaInfo.getUploaderFollowersCount());
        values.put("uploader_followers_count_string", mediaInfo.getUploaderFollowersCountString());
        values.put("creator_name", mediaInfo.getCreatorName());
        values.put("comments_count", mediaInfo.getCommentsCount());
        values.put("comments_count_string", mediaInfo.getCommentsCountString());
        return values;
    }

    /**
     * Video and audio ids are kept in separate columns because the IN query in loadTasks returns
     * the two downloads in no fixed order; these columns tell them apart.
     */
    public ContentValues muxingValues(MuxingTask muxingTask) {
        ContentValues values = new ContentValues();
        values.put("muxing_id", muxingTask.getMuxingId());
        values.put("video_hacked_download_id", muxingTask.getVideoToMux().getHackedDownloadId());
        values.put("audio_hacked_download_id", muxingTask.getAudioToMux().getHackedDownloadId());
        values.put("last_muxing_error", muxingTask.getLastMuxingError() == null ? null : muxingTask.getLastMuxingError().name());
        return values;
    }

    /**
     * The preferred type is stored by enum name and the resolution fallback flag as 1 or 0.
     */
    public ContentValues preferredValues(PreferredDownload preferredDownload) {
        ContentValues values = new ContentValues();
        values.put("preferred_download_id", preferredDownload.getDownloadId());
        values.put("media_id", preferredDownload.getMedia().getMediaId());
        values.put("preferred_type", preferredDownload.getPreferredType().name());
        values.put("user_res_fallback_logic", preferredDownload.isUseResolutionFallback() ? 1 : 0);
        values.put("download_location", preferredDownload.getDownloadLocation());
        values.put("max_chunks_count", preferredDownload.getMaxChunksCount());
        values.put("last_preferred_error", preferredDownload.getLastPreferredError() == null ? null : preferredDownload.getLastPreferredError().name());
        return values;
    }

}
