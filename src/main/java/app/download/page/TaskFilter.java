package app.download.page;

import android.text.TextUtils;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.clip.CrashReporter;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

public class TaskFilter {
	private static TaskFilter instance;

	public static TaskFilter getInstance() {
		if (instance == null) {
			// lazy initialise
			instance = new TaskFilter();
		}
		return instance;
	}

	/**
	 * Orders two RubbitTasks by major change timestamp, newest first
	 * @param one first task
	 * @param two second task
	 */
	private static int comparePriority(RubbitTask one, RubbitTask two) {
		// Compares rather than subtracting, so large stamps cannot overflow. A positive result
		// when two is newer sorts larger stamps first.
		if (two.getMajorChangeTimeStamp() > one.getMajorChangeTimeStamp()) {
			return 1;
		}
		if (two.getMajorChangeTimeStamp() < one.getMajorChangeTimeStamp()) {
			return -1;
		}

		// same stamp
		return 0;
	}

	/**
	 * determines if the RubbitTask matches with the filter keywords
	 * @param task The RubbitTask to examine
	 * @return true if filter passes; false otherwise
	 */
	private boolean matchesKeyword(RubbitTask task, String keyword, boolean inclusive) {

		// a keyword made only of spaces matches nothing unless inclusive
		if (!inclusive && keyword != null) {
			//remove all spaces and check if is there anything left
			String filtered = keyword.replaceAll(" ", "");
			// Only the space character is stripped, so a keyword made of tabs passes this check.
			if (filtered.equals("")) {
				return false;
			}
		}
		// A null or zero-length keyword matches every task whether or not inclusive is set. A
		// keyword made only of spaces with inclusive set reaches the field checks below.
		if (TextUtils.isEmpty(keyword)) {
			// no filter
			return true;
		}

		// The match is a case-insensitive substring test on title, file name, uploader and
		// getIeInfo name. A null anywhere in a chain throws, which is reported and counted as no
		// match.
		try {
			switch (task.getType()) {
				case HACKED_DOWNLOAD_MUX:
					return task.getDownloadAndMux().getVideoToMux().getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndMux().getVideoToMux().getFileName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndMux().getVideoToMux().getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndMux().getVideoToMux().getIeInfo().getDisplayName().toLowerCase().contains(keyword.toLowerCase());
				case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
					return task.getDownloadAndConvertToAudio().getDownload().getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndConvertToAudio().getDownload().getFileName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndConvertToAudio().getDownload().getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getDownloadAndConvertToAudio().getDownload().getIeInfo().getDisplayName().toLowerCase().contains(keyword.toLowerCase());
				case MULTIPART_DOWNLOAD_MERGE:
					HackedDownload hackedDownload = task.getMultiPartDownloadAndMerge().getDownload();
					return hackedDownload.getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
							|| hackedDownload.getFileName().toLowerCase().contains(keyword.toLowerCase())
							|| hackedDownload.getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase())
							|| hackedDownload.getIeInfo().getDisplayName().toLowerCase().contains(keyword.toLowerCase());
				// Only title and uploader are checked for this type.
				case PREFERRED_HACKED_DOWNLOAD:
					return task.getPreferredDownload().getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
						   || task.getPreferredDownload().getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase());
				case SIMPLE_HACKED_DOWNLOAD:
					return task.getSimpleHackedDownload().getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
							|| task.getSimpleHackedDownload().getFileName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getSimpleHackedDownload().getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getSimpleHackedDownload().getIeInfo().getDisplayName().toLowerCase().contains(keyword.toLowerCase());
				case HLS_TASK:
					return task.getHlsTask().getDownload().getMedia().getTitle().toLowerCase().contains(keyword.toLowerCase())
							|| task.getHlsTask().getDownload().getFileName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getHlsTask().getDownload().getMedia().getUploaderName().toLowerCase().contains(keyword.toLowerCase())
							|| task.getHlsTask().getDownload().getIeInfo().getDisplayName().toLowerCase().contains(keyword.toLowerCase());
				case GENERAL_DOWNLOAD:
					// Only the URL is checked for this type.
					return task.getGeneralDownload().getDownloadLink().toLowerCase().contains(keyword.toLowerCase());
				// Any other task type never matches, even for a keyword that would match its
				// fields.
				default:
					return false;
			}
		} catch (NullPointerException ex) {
			CrashReporter.reportError(ex);
			return false;
		}
	}

	/**
	 * filter a set of tasks by specified filter criteria
	 * @param source The list of tasks to filter
	 * @param keyword The filter string
	 * @param flags type filters (0 all, 1 active, 2 completed, 3 interrupted); a task passes if any of them matches
	 * @return a list representing the set of filtered tasks; empty if none
	 */
	public List<RubbitTask> filterTasks(List<RubbitTask> source, String keyword, boolean inclusive, int... flags) {
		// A null source gives null, not an empty list.
		if (source == null) {
			return null;
		}

		List<RubbitTask> filtered = new ArrayList<RubbitTask>();
		for (RubbitTask task : source) {
			// The flags are alternatives. With no flags at all, nothing is added.
			for (int flag : flags) {
				if (matchesType(task, flag) && matchesKeyword(task, keyword, inclusive)) {
					filtered.add(task);
					// stop so the same task is not added more than once
					break;
				}
			}
		}
		return filtered;
	}

	/**
	 * array version of {@link #filterTasks(List, String, boolean, int...)}
	 */
	public RubbitTask[] filterTaskArray(RubbitTask[] source, String keyword, boolean inclusive, int... flags) {
		if (source == null) {
			return null;
		}

		List<RubbitTask> filtered = new ArrayList<RubbitTask>();
		for (RubbitTask task : source) {
			for (int flag : flags) {
				if (matchesType(task, flag) && matchesKeyword(task, keyword, inclusive)) {
					filtered.add(task);
					break;
				}
			}
		}

		// The zero-length array makes toArray allocate one of the right size.
		return filtered.toArray(new RubbitTask[0]);
	}

	/**
	 * determines if a given task matches the specified filter criteria.
	 * @param task the RubbitTask representing the task
	 * @param keyword The filter string
	 * @param flags type filters (0 all, 1 active, 2 completed, 3 interrupted); a task passes if any of them matches
	 * @return true if task matches filter criteria, false otherwise.
	 */
	public boolean matchesTask(RubbitTask task, String keyword, boolean inclusive, int... flags) {
		// With no flags the loop never runs, so the result is false.
		if (task == null) {
			return false;
		}

		for (int flag : flags) {
			if (matchesType(task, flag) && matchesKeyword(task, keyword, inclusive)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * check to see if the RubbitTask is of a certain type (active,completed,etc)
	 * @param task The RubbitTask to check
	 * @param flag The task type: 0 all, 1 active, 2 completed, 3 interrupted
	 * @return true if the task's state fits the type
	 */
	public boolean matchesType(RubbitTask task, int flag) {
		if (task == null) {
			return false;
		}

		// A flag outside 0 to 3 matches no task.
		switch (flag) {
			case 0:
				return true;
			case 1:
				return DownloadTaskUtils.getInstance().isActiveState(task.getDetailedState());
			case 2:
				return DownloadTaskUtils.getInstance().isCompleteState(task.getDetailedState());
			case 3:
				return DownloadTaskUtils.getInstance().isInterruptedState(task.getDetailedState());
		}
		return false;
	}

	/**
	 * Sort a list of tasks based on priority
	 * @param tasks List of tasks to be sorted
	 */
	public void sortByPriority(List<RubbitTask> tasks) {
		// Sorts in place, newest major change first. Collections.sort is stable, so equal stamps
		// keep their order. A null list is ignored.
		if (tasks != null) {
			Collections.sort(tasks, (first, second) -> comparePriority(first, second));
		}
	}
}
