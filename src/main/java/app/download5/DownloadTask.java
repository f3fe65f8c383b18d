/*
 * Downloads one ApkInfo as a series of playlist segments on its own thread. run() restores saved
 * progress from DownloadTaskDao, then PlaylistLoader reads the segment list and calls
 * loadCallback, which checks segment files already on disk and calls startSegment. Each segment
 * goes to app.download2.DownloadTask; downloadCallback.onComplete advances the segment index kept
 * in versionCode until it reaches the segment count kept in installState. cancel() sets a volatile
 * flag that every callback checks, reporting onFinish instead of an error.
 */
package app.download5;

import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.apkinfo.ApkInfo;
import app.apkinfo.FileBundle;
import app.apkinfo.FileEntry;

import app.download2.NetworkTypes;

import app.downloader.db2.DownloadTaskDao;
import app.downloader.db2.MultiDownloaderDbHelper;

import app.file.DocumentFile;

import app.playlist3.PlaylistInfo;

import app.validator.error.ValidatorException;

import app.util2.Logger2;

public class DownloadTask implements Runnable {

	private final DownloadListener listener;
	private final ApkInfo task;
	private final DownloadTaskDao taskDao;
	private long lastUpdateTime;
	private long lastCallbackTime;
	private PlaylistLoader playlistLoader;
	private volatile boolean cancelled;
	private app.download2.DownloadTask downloader;
	private FileBundle playlist;
	private final Context context;

	public DownloadTask(Context context, ApkInfo task, DownloadListener listener) {
		this.task = task;
		this.taskDao = new DownloadTaskDao();
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Persists at most once per 1200 ms; the first call always saves because lastUpdateTime starts
	 * at 0.
	 */
	private void saveTaskIfDue() {
		if (System.currentTimeMillis() - lastUpdateTime > 1200) {
			taskDao.saveTask(task);
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	/**
	 * Same throttle at 800 ms for listener updates, each sent as a new ApkInfo built from task.
	 */
	private void notifyProgressIfDue() {
		if (System.currentTimeMillis() - lastCallbackTime > 800) {
			lastCallbackTime = System.currentTimeMillis();
			listener.onProgress(new ApkInfo(task));
		}
	}

	/**
	 * Returns true when the size is unknown, the parent document's lastModified() value is not
	 * positive, or any step throws; false only when that value does not exceed the limit. Example:
	 * fileSize 100 and dataOffset 30 give limit 170, so 170 fails and 171 passes.
	 */
	private boolean isWithinQuota() {
		synchronized (task) {
			try {
				if (task.getFileSize() <= 0L) {
					return true;
				}
				// room for twice the file size, less what is already downloaded
				long limit = (2L * task.getFileSize()) - task.getDataOffset();
				DocumentFile parentFolder = task.createDescriptor().getParentDocument();
				long availableSpace = parentFolder.lastModified();
				if (availableSpace <= 0L) {
					return true;
				}
				if (availableSpace > limit) {
					return true;
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
	}

	public static void initialize(Context context) {
		app.download2.DownloadTask.init(context);
		MultiDownloaderDbHelper.init(context);
		DocumentFile.init(context);

	}

	private void reportError(Throwable e) {
		listener.onError(task, e);
	}

	private void reportFinished() {
		listener.onFinish(task);
	}

	private void reportProgress() {
		listener.onStart(task);
	}

	private PlaylistLoader.LoadCallback loadCallback = new PlaylistLoader.LoadCallback() {
		@Override
		public void onLoaded(FileBundle result) {
			playlist = result;
			if (cancelled) {
				reportFinished();
				return;
			}
			if (result == null || result.getEntries() == null || result.getEntries().isEmpty()) {
				reportError(new IOException("MultiPlaylist format error"));
				return;
			}

			// Total size and segment count come from the playlist; versionCode, restored in run(),
			// counts segments already finished.
			task.setFileSize(result.getTotalSize());
			task.setInstallState(result.getEntries().size());
			if (task.getVersionCode() != 0 && task.getVersionCode() > task.getFiles().size()) {
				reportError(new IllegalArgumentException("Inner db error"));
				return;
			}
			// Each finished segment file must exist with its recorded size; the first mismatch
			// zeroes index, offset and timestamp so every segment downloads again.
			if (task.getVersionCode() > 0) {
				for (int i = 0; i < task.getVersionCode(); i++) {
					FileEntry file = task.getFiles().get(i);
					boolean valid = file.toDescriptor().exists() && file.toDescriptor().length() == file.getSize();
					if (!valid) {
						task.setVersionCode(0);
						task.setDataOffset(0L);
						task.setTimestamp(0L);
						break;
					}
				}
			}
			// With no finished segment, leftover segment, temp and output files are deleted and
			// the list emptied, so startSegment creates fresh entries from index 0.
			if (task.getVersionCode() == 0 && task.getFiles().size() != 0) {
				FileUtils.deleteSegments(task);
				FileUtils.deleteTempFiles(task);
				FileUtils.deleteOutput(task);
				task.setDataOffset(0L);
				task.setFiles(new ArrayList<>());
			}
			if (cancelled) {
				reportFinished();
				return;
			}
			// Offset is the sum of finished segment sizes, e.g. three finished files of 10, 20 and
			// 30 bytes give 60.
			long offset = 0L;
			for (int i = 0; i < task.getVersionCode(); i++) {
				offset += task.getFiles().get(i).getSize();
			}
			task.setDataOffset(offset);
			taskDao.saveTask(task);
			// Already complete when every segment is finished, the offset equals the total size
			// and the last file exists; installState is at least 1 here, so the index read is
			// never negative.
			if (task.getVersionCode() == task.getInstallState() && task.getDataOffset() == task.getFileSize() && task.getFiles().get(task.getVersionCode() - 1).toDescriptor().exists()) {
				reportFinished();
			} else if (!isWithinQuota()) {
				reportError(new ValidatorException());
			} else {
				try {
					startSegment();
				} catch (Exception e) {
					reportError(e);
				}
			}
		}

		@Override
		public void onError(Exception e) {
			if (cancelled) {
				reportFinished();
			} else {
				reportError(e);
			}
		}
	};

	/**
	 * A resumed run reuses the FileEntry recorded at index versionCode; otherwise a new entry
	 * named from the certificate value and the index (for example "name_2") is appended. The
	 * returned handle is kept so cancel() can stop it.
	 */
	private void startSegment() {
		if (cancelled) {
			reportFinished();
			return;
		}
		int index = task.getVersionCode();
		String baseDir = task.getVersionName();
		String fileName = task.getCertificate();
		String suffix = task.getSuffix();
		String url = playlist.getEntries().get(index).getPath();
		List<Pair<String, String>> headers = task.getExtras();
		FileEntry appFile;
		if (index < task.getFiles().size()) {
			appFile = task.getFiles().get(index);
		} else {
			appFile = new FileEntry(task.getKey(), index, url, baseDir, String.format("%s_%d", fileName, index), suffix, 0L);
			task.addFile(appFile);
		}
		PlaylistInfo info = new PlaylistInfo(appFile.getType(), headers, appFile.getBaseDir(), appFile.getFileName(), appFile.getSuffix(), appFile.getHash(), true, 4);
		downloader = app.download2.DownloadTask.start(info, 1.0f, new NetworkTypes(1), context, downloadCallback);
	}

	private app.download2.DownloadTask.DownloadListener downloadCallback = new app.download2.DownloadTask.DownloadListener() {

		@Override
		public void onStart(PlaylistInfo info) {
			Logger2.d("RubbitLog", "onStart: index" + task.getVersionCode());
			if (cancelled) {
				reportFinished();
			} else {
				saveTaskIfDue();
				notifyProgressIfDue();
			}

		}

		@Override
		public void onProgress(PlaylistInfo info) {
			Logger2.d("RubbitLog", "onDownloading: index" + task.getVersionCode());
			if (cancelled) {
				reportFinished();
			} else {
				task.setUpdatedAt(info.getStartTime());
				// The current segment's size follows the downloader's reported total, then the
				// offset is re-summed up to and including it: finished sizes 10 and 20 plus 5 in
				// progress give 35.
				task.getFiles().get(task.getVersionCode()).setSize(info.getTotalSize());
				long offset = 0L;
				for (int i = 0; i <= task.getVersionCode(); i++) {
					offset += task.getFiles().get(i).getSize();
				}
				task.setDataOffset(offset);
				saveTaskIfDue();
				notifyProgressIfDue();
			}
		}

		@Override
		public void onError(PlaylistInfo info, Throwable t) {
			Logger2.d("RubbitLog", "onError: index" + task.getVersionCode());
			if (cancelled) {
				reportFinished();
			} else {
				reportError(t);
			}
		}

		// Advances the index and saves at once so a restart resumes after this segment; once all
		// segments are done the offset is set to the full size.
		@Override
		public void onComplete(PlaylistInfo info) {
			Logger2.d("RubbitLog", "onCompleted: index" + task.getVersionCode());
			if (!cancelled) {
				task.setVersionCode(task.getVersionCode()+1);
				taskDao.saveTask(task);
				if (task.getVersionCode()<task.getInstallState()) {
					startSegment();
					return;
				} else {
					task.setInstallState(playlist.getEntries().size());
					task.setDataOffset(task.getFileSize());
					taskDao.saveTask(task);
				}
			}
			reportFinished();
		}
	};

	public static DownloadTask launch(Context context, ApkInfo task, DownloadListener listener) {
		DownloadTask downloadTask = new DownloadTask(context, task, listener);
		Thread downloadThread = new Thread(downloadTask);
		downloadThread.start();
		return downloadTask;
	}

	/**
	 * Sets the flag first so callbacks already in flight report onFinish, then stops whichever
	 * loader or downloader has been created.
	 */
	public void cancel() {
		cancelled = true;
		if (playlistLoader != null) {
			playlistLoader.cancel();
		}
		if (downloader != null) {
			downloader.cancel();
		}
	}

	@Override
	public void run() {
		// The saved record, looked up by key, overrides the progress fields; without one the task
		// starts from its own values.
		ApkInfo cachedTask = taskDao.getTask(task.getKey());
		if (cachedTask != null) {
			task.setTimestamp(cachedTask.getTimestamp());
			task.setFileSize(cachedTask.getFileSize());
			task.setDataOffset(cachedTask.getDataOffset());
			task.setVersionCode(cachedTask.getVersionCode());
			task.setFiles(cachedTask.getFiles());
		}
		reportProgress();
		// The package name serves as the playlist location; run() is called directly, so loading
		// and onLoaded happen on this thread.
		playlistLoader = new PlaylistLoader(task.getPackageName(), task.getExtras(), loadCallback);
		playlistLoader.run();
	}

	public interface DownloadListener {

		void onStart(ApkInfo task);

		void onFinish(ApkInfo task);

		void onError(ApkInfo task, Throwable cause);

		void onProgress(ApkInfo task);
	}
}
