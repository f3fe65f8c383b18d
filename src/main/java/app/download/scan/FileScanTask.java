/*
 * Deletes leftover download data from storage on a background thread, at most once per two hours
 * unless forced. scanIfNeeded checks the context, storage permissions and the stored timestamp,
 * then starts a thread that runs compute. compute initializes storage and loads four task stores
 * into fields. It then deletes files under the .data folders and resolved locations that no loaded
 * task still references, prunes subtitle files no record claims, and removes expired cache entries
 * and old ad data. The task lists are shared state: loadData must run before collectAll and
 * deleteInvalidFiles, which read them.
 */
package app.download.scan;

import app.file.DocumentFile;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;


import ads.core.DependencyProvider;

import app.task3.ThreadJob;

import app.downloader.db.DownloadTaskStore;

import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;

import app.storage.HlsQueue;

import app.download4.DownloadTask;

import app.apkinfo.ApkInfo;
import app.apkinfo.FileEntry;

import app.clip.CrashReporter;

import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;


import app.settings3.AppPreferences;

import app.database.TaskStore;

import cache.store.CacheManager;

import app.downloader.db2.DownloadTaskDao;

import app.startup.StorageInitializer;
import app.util2.AppUtils;

/**
 * Holds one scan; the constructor is private, so instances are created only by scanIfNeeded.
 */
public class FileScanTask extends ThreadJob<Void, Void> {

     /**
      * These four lists are filled by loadData and are never null after it runs; a store that
      * failed leaves an empty list.
      */
     private List<DownloadTask> itemList;
     private List<ApkInfo> projectList;
     private List<PlaylistInfo> taskList;
     private List<RubbitTask> recordList;

     private FileScanTask(Void key, Context context) {
          super(context, key);
     }

     /**
      * Returns true only when a scan thread was started. It returns false on a null context, a
      * missing read or write storage permission, or a recent run when not forced.
      */
     public static boolean scanIfNeeded(boolean force, Context context) {
          if (context == null) {
               return false;
          }
          if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
              ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
               return false;
          }

          // Runs at most once every two hours unless forced
          long lastExecution = AppPreferences.getJunkFilesDeletionTime();
          // With the last run at T, a call at T+7,200,000 ms is still skipped because the test is
          // <=; the first call to run is at T+7,200,001.
          if (!force && System.currentTimeMillis() <= lastExecution + 7200000L) {
               return false;
          }

          // The time is stored before the thread starts, so a scan that fails or runs long still
          // blocks unforced reruns for two hours.
          AppPreferences.markJunkFilesDeletionTime();
          new Thread(new FileScanTask(null, context)).start();
          return true;
     }

     private void resetLimits() {
          DependencyProvider.getInstance().contextHelper.deleteOldAds(3L);
          DependencyProvider.getInstance().contextHelper.deleteOldImpressions(3L);
     }

     private void runNetworkCheck() {
          try {
               // A cache failure is reported and swallowed, so resetLimits still runs after it in
               // compute.
               CacheManager manager = new CacheManager(false);
               manager.removeExpired();
          } catch (Exception e) {
               CrashReporter.reportError(e);
          }
     }

     private void deleteFiles(List<DocumentFile> list) {
          // A null or empty list does nothing.
          if (!AppUtils.isEmpty(list)) {
               for (DocumentFile file : list) {
                    file.deleteQuietly();
               }
          }
     }

     /**
      * Files match by absolute path string, so two separate objects for the same path count as one
      * file. Each call scans the whole list.
      */
     private boolean containsSameFile(List<DocumentFile> list, DocumentFile file) {
          for (DocumentFile document : list) {
               if (document.getAbsolutePath().equals(file.getAbsolutePath())) {
                    return true;
               }
          }
          return false;
     }

     /**
      * Walks a directory tree and returns what may be deleted: each existing file whose path is
      * not in list, plus empty subdirectories whose parent name ends with one of the data-folder
      * suffixes. A missing path or a non-directory gives an empty result.
      */
     private List<DocumentFile> collectFiles(DocumentFile file, List<DocumentFile> list) {
          List<DocumentFile> files = new ArrayList<>();
          if (file.exists() && file.isDirectory()) {
               DocumentFile[] children = file.listDocuments();
               // A null listing is treated like an empty directory.
               if (children == null) {
                    return files;
               }

               for (DocumentFile item : children) {
                    if (item.isFile()) {
                         if (!item.exists() || containsSameFile(list, item)) {
                              continue;
                         }
                    } else {
                         if (!item.isDirectory() || !item.exists()) {
                              continue;
                         }
                         // Recursively add files from child directories
                         List<DocumentFile> childFiles = collectFiles(item, list);
                         if (!AppUtils.isEmpty(childFiles)) {
                              files.addAll(childFiles);
                         }

                         // Only empty directories inside the working data folders are removed
                         if (!AppUtils.StringUtils.endsWithAny(item.getParentFile().getName(),
                             ".app_multi_data",
                             ".app_hls_data",
                             ".app_conversion_data",
                             ".app_muxing_data") || item.listDocuments().length != 0) {
                              // The emptiness check runs before anything is deleted. For example,
                              // if .app_hls_data/x holds one stale file, only that file is
                              // collected; x is kept until a later run finds it empty.
                              continue;
                         }
                    }
                    // Reached only for unreferenced existing files and for empty working
                    // directories.
                    files.add(item);
               }
          }
          return files;
     }

     /**
      * Gathers the existing files a project still uses, so they stay off the delete list. These
      * are the project's own entries plus the files of the stored download task for each entry's
      * hash.
      */
     private List<DocumentFile> collectFromRecords(ApkInfo project) {
          List<DocumentFile> list = new ArrayList<>();
          if (project != null && project.getFiles() != null) {
               // Add files from the main project
               for (FileEntry fileEntry : project.getFiles()) {
                    DocumentFile file = fileEntry.toDescriptor();
                    if (file.exists()) {
                         list.add(file);
                    }
               }

               // Add related files
               DownloadTaskStore taskStore = new DownloadTaskStore();
               for (FileEntry fileEntry : project.getFiles()) {
                    PlaylistInfo task = taskStore.getTask(fileEntry.getHash());
                    if (task == null) {
                         continue;
                    }
                    // A resumable task keeps one source file per segment. Any other task keeps one
                    // file at the first segment's base URL, so it is expected to have at least one
                    // segment.
                    if (task.isResumable()) {
                         List<SegmentRange> segments = task.getSegments();
                         if (segments != null) {
                              for (var segment : segments) {
                                   DocumentFile file = segment.buildSource();
                                   if (file.exists()) {
                                        list.add(file);
                                   }
                              }
                         }
                    } else {
                         DocumentFile file = new DocumentFile(task.getSegments().get(0).getBaseUrl());
                         if (file.exists()) {
                              list.add(file);
                         }
                    }
               }
          }
          return list;
     }

     /**
      * Builds a keep list from all loaded tasks, then returns only the unreferenced files found by
      * collectFiles. The result is not the keep list.
      */
     private List<DocumentFile> collectAll() {
          List<DocumentFile> list = new ArrayList<>();
          if (!AppUtils.isEmpty(taskList)) {
               for (PlaylistInfo task : taskList) {
                    List<DocumentFile> files = collectFromTask(task);
                    if (!AppUtils.isEmpty(files)) {
                         list.addAll(files);
                    }
               }
          }
          if (!AppUtils.isEmpty(itemList)) {
               for (DownloadTask item : itemList) {
                    List<DocumentFile> files = collectFromItem(item);
                    if (!AppUtils.isEmpty(files)) {
                         list.addAll(files);
                    }
               }
          }
          if (!AppUtils.isEmpty(projectList)) {
               for (ApkInfo project : projectList) {
                    List<DocumentFile> files = collectFromRecords(project);
                    if (!AppUtils.isEmpty(files)) {
                         list.addAll(files);
                    }
               }
          }

          String locationDE = AppPreferences.getDefaultDownloadLocation();
          String locationIE = AppPreferences.defaultDownloadDirectory;

          // Scans the .data entry built from the configured download location; its files are
          // compared against the keep list assembled above.
          List<DocumentFile> files = collectFiles(new DocumentFile(locationDE, ".data"), list);

          // When both locations are equal, the second scan is skipped so the same files are not
          // collected twice.
          if (!locationDE.equals(locationIE)) {
               files.addAll(collectFiles(new DocumentFile(locationIE, ".data"), list));
          }

          // Exceptions in this block are ignored, so the .data results already gathered are still
          // returned.
          try {
               List<DocumentFile> records = collectDownloadRecords();
               if (!AppUtils.isEmpty(records)) {
                    list.addAll(records);
               }

               String DEFlavor = AppUtils.resolveString(getContext(), "force_ie_copyright_id", locationDE);
               if (!locationDE.equals(DEFlavor)) {
                    // The resolved location is scanned as a whole directory, not a .data child,
                    // and only when it differs from the configured location.
                    files.addAll(collectFiles(new DocumentFile(DEFlavor), list));
               }

               String IEFlavor = AppUtils.resolveString(getContext(), "force_ie_copyright_id", locationIE);
               if (!locationDE.equals(IEFlavor)) {
                    files.addAll(collectFiles(new DocumentFile(IEFlavor), list));
               }
          } catch (Exception ignored) {}

          return files;
     }

     /**
      * Returns the output file of each record of the two handled types; any other type adds
      * nothing. An exception partway through keeps the files gathered so far.
      */
     private List<DocumentFile> collectDownloadRecords() {
          List<DocumentFile> files = new ArrayList<>();
          if (AppUtils.isEmpty(recordList)) {
               return files;
          }
          try {
               for (RubbitTask record : recordList) {
                    DocumentFile file = null;
                    switch (record.getType()) {
                         case SIMPLE_HACKED_DOWNLOAD:
                              file = record.getSimpleHackedDownload().getOutputFile();
                              break;
                         case GENERAL_DOWNLOAD:
                              file = record.getGeneralDownload().getDestinationFile();
                              break;
                    }
                    if (file != null) {
                         files.add(file);
                    }
               }
          } catch (Exception ignored) {
          }
          return files;
     }

     private List<DocumentFile> collectFromTask(PlaylistInfo task) {
          List<DocumentFile> files = new ArrayList<>();
          List<SegmentRange> segments = task.getSegments();
          if (!AppUtils.isEmpty(segments)) {
               // Segment sources are added without an existence check. They only go on the keep
               // list, where matching is by path, so a missing file does no harm.
               for (var segment : segments) {
                    files.add(segment.buildSource());
               }
          }
          return files;
     }

     private List<DocumentFile> collectFromItem(DownloadTask item) {
          List<DocumentFile> files = new ArrayList<>();
          DocumentFile file = item.getTargetFile();
          if (file != null) {
               files.add(file);
          }
          return files;
     }

     /**
      * Each store is read in its own try, so one failing store does not stop the others from
      * loading. Null results become empty lists so later steps can iterate without checks.
      */
     private void loadData() {
          try {
               recordList = new TaskStore().loadTasks(false);
          } catch (Exception ignored) {}
          try {
               taskList = new DownloadTaskStore().getAllTasks();
          } catch (Exception ignored) {}
          try {
               itemList = new HlsQueue().getAllTasks();
          } catch (Exception ignored) {}
          try {
               projectList = new DownloadTaskDao().getAllTasks();
          } catch (Exception ignored) {}

          if (recordList == null) {
               recordList = new ArrayList<>();
          }
          if (taskList == null) {
               taskList = new ArrayList<>();
          }
          if (itemList == null) {
               itemList = new ArrayList<>();
          }
          if (projectList == null) {
               projectList = new ArrayList<>();
          }
     }

     /**
      * Keeps the subtitle file each record maps to and deletes everything else collectFiles finds
      * under the subtitle directory. Errors are reported, not thrown.
      */
     public void deleteInvalidFiles(Context context) {
          List<DocumentFile> deleteFiles = new ArrayList<>();
          List<DocumentFile> validFiles = new ArrayList<>();
          try {
               if (!AppUtils.isEmpty(recordList)) {
                    for (RubbitTask element : recordList) {
                         DocumentFile file = DownloadTaskUtils.SubtitleFiles.createSubtitleRunner(element, context);
                         if (file != null) {
                              validFiles.add(file);
                         }
                    }
               }

               DocumentFile root = new DocumentFile(DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context));
               if (root.exists() && root.isDirectory()) {
                    deleteFiles.addAll(collectFiles(root, validFiles));
                    deleteFiles(deleteFiles);
               }

          } catch (Exception e) {
               CrashReporter.reportError(e);
          }
     }

     public void cleanUpFiles() {
          try {
               List<DocumentFile> files = new ArrayList<>();
               files.addAll(collectAll());
               // Any failure while collecting or deleting is reported, so compute still goes on to
               // the subtitle and cache steps.
               deleteFiles(files);
          } catch (Exception e) {
               CrashReporter.reportError(e);
          }
     }

     @Override
     protected Void compute() {
          new StorageInitializer(getContext()).initialize();

          // Must run before both cleanup steps, which read the lists it fills.
          loadData();
          cleanUpFiles();
          deleteInvalidFiles(getContext());
          runNetworkCheck();

          resetLimits();

          return null;
     }
}
