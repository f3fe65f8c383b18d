/*
 * Performs file operations (delete, copy, move, create, probe for write access) on local paths,
 * falling back to the Storage Access Framework when direct java.io access fails on a removable
 * volume. Every public entry point reaches the shared singleton, so init must run before
 * getInstance. Direct attempts come first; only when they fail is the path mapped to a removable
 * root by getVolumeRoot and walked into a DocumentFile by getDocumentFile, using a tree URI saved
 * in default shared preferences. Results go back as FileResult objects carrying the integer codes
 * 0, 1 or 2, and code 2 is returned on every completed path.
 */
package app.file;

import androidx.documentfile.provider.DocumentFile;
import app.mime.MimeTypeUtils;
import app.storage.Category;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every operation reads the single context captured at init; no other state is shared between
 * calls.
 */
final class FileStorageHelper {
    private Context context;
    private PathCache pathCache;
    /**
     * Set once by init and then returned by getInstance for the rest of the process.
     */
    private static FileStorageHelper instance;

    private FileStorageHelper(Context context) {
        this.context = context;
        this.pathCache = new PathCache();
    }

    /**
     * Maps the boolean from deleteFile to code 2 or code 0; a path that did not exist already
     * counts as success.
     */
    FileResult deleteFileResult(File file) {
        return deleteFile(file) ? new FileResult(2) : new FileResult(0);
    }

    /**
     * A missing file is treated as already deleted; any exception along the way gives false.
     */
    private boolean deleteFile(File file) {
        try {
            if (!file.exists()) {
                return true;
            }
            // The result is only combined below, so a failed recursion still leaves the direct
            // delete and the SAF fallback to try.
            boolean success = deleteRecursively(file);
            // Success from either the recursive or the direct delete is enough; only when both
            // fail is the SAF document looked up.
            if (!file.delete() && !success) {
                if (isInExternalStorage(file)) {
                    DocumentFile documentFile = getDocumentFile(file, false);
                    if (documentFile == null) {
                        return false;
                    }
                    return documentFile.delete();
                } else {
                    // Off a removable volume there is no fallback, so the answer is simply whether
                    // the path has disappeared.
                    return !file.exists();
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tries a plain rename first, then a SAF rename within the same parent, and only then a byte
     * copy followed by deleting the source. With overwrite set, the destination is removed before
     * any attempt.
     */
    FileResult moveFileWithProgress(File sourceFile, File destinationFile, boolean overwrite, app.file.DocumentFile.ProgressListener progressListener) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        OutputStream outputStream = null;
        if (overwrite) {
            deleteFileResult(destinationFile);
        }
        // A rename across mount points returns false, which drops through to the slower strategies
        // below.
        boolean success = renameFile(sourceFile, destinationFile);
        if (success) {
            return new FileResult(2);
        }
        // The SAF rename only changes the display name, so it is tried only when source and
        // destination share a parent directory.
        if (sourceFile.getParent().equals(destinationFile.getParent())) {
            if (isInExternalStorage(sourceFile)) {
                DocumentFile sourceDocumentFile = getDocumentFile(sourceFile, false);
                if (sourceDocumentFile != null) {
                    if (sourceDocumentFile.renameTo(destinationFile.getName())) {
                        return new FileResult(2);
                    }
                }
            }
        }
        // This call creates the destination as an empty file when it is missing; an existing
        // directory at that path makes the move fail with code 1.
        FileResult result = probeWriteAccess(destinationFile);
        if (result.getCode() != 2) {
            return new FileResult(1);
        }
        try {
            fileInputStream = openInputStream(sourceFile);
            // Append is false, so an existing destination is truncated before the copy.
            fileOutputStream = openOutputStream2(destinationFile, false);
            outputStream = fileOutputStream;
            if (fileOutputStream == null || fileInputStream == null) {
                return new FileResult(1);
            }
            // The null check above runs on the unbuffered stream, so the buffer only ever wraps a
            // real stream.
            outputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[8192];
            long fileSize = sourceFile.length();
            long totalRead = 0;
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                if (progressListener != null) {
                    // Percent of bytes copied so far. For example, a 20000-byte source after two
                    // 8192-byte reads has totalRead 16384, giving 81; the final 3616-byte read
                    // brings it to 100.
                    progressListener.onProgress((int) (totalRead / (float) fileSize * 100));
                }
            }
            outputStream.flush();
            // The source is removed only after all bytes are written and flushed; a read or write
            // failure leaves the source in place.
            deleteFileResult(sourceFile);
        } catch (IOException e) {
            e.printStackTrace();
            // A partial destination is removed so that a failed move does not leave a truncated
            // copy behind.
            deleteFileResult(destinationFile);
            return new FileResult(1);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return new FileResult(2);
    }

    /**
     * Same streaming copy and progress reporting as moveFileWithProgress, without the rename
     * attempts and without deleting the source.
     */
    FileResult copyFileWithProgress(File sourceFile, File destinationFile, boolean overwrite, app.file.DocumentFile.ProgressListener progressListener) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        OutputStream outputStream = null;
        if (overwrite) {
            deleteFileResult(destinationFile);
        }
        // A destination that is an existing directory, or that cannot be created, ends the copy
        // with code 1 before any stream is opened.
        FileResult result = probeWriteAccess(destinationFile);
        if (result.getCode() != 2) {
            return new FileResult(1);
        }
        try {
            fileInputStream = openInputStream(sourceFile);
            fileOutputStream = openOutputStream2(destinationFile, false);
            outputStream = fileOutputStream;
            if (fileOutputStream == null || fileInputStream == null) {
                return new FileResult(1);
            }
            outputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[8192];
            long fileSize = sourceFile.length();
            long totalRead = 0;
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                if (progressListener != null) {
                    progressListener.onProgress((int) (totalRead / (float) fileSize * 100));
                }
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            deleteFileResult(destinationFile);
            return new FileResult(1);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return new FileResult(2);
    }

    /**
     * Rewrites an absolute path into a display form, using the mappings that findEntries returns
     * for the two given labels. The first mapping whose root prefixes the path wins; with no
     * mapping, or no match, the absolute path comes back unchanged.
     */
    public String toRealPath(final File src, String fromTemp, String toTemp) {
        List<Category> pathMappings = app.file.DocumentFile.findEntries(fromTemp, toTemp);
        if (pathMappings == null || pathMappings.size() == 0) {
            return src.getAbsolutePath();
        }
        for (Category pathMapping : pathMappings) {
            if (src.getAbsolutePath().startsWith(pathMapping.getRoot().getAbsolutePath())) {
                // Strips the root prefix and collapses doubled slashes. A root of /storage/sdcard1
                // and a source of /storage/sdcard1/Music/a.mp3 leave /Music/a.mp3, which is
                // appended to the mapping's title.
                String relativePath = src.getAbsolutePath().replaceFirst(pathMapping.getRoot().getAbsolutePath(), "").replace("//", "/");
                return pathMapping.getTitle() + relativePath;
            }
        }
        return src.getAbsolutePath();
    }

    /**
     * Returns code 2 when the path is, or can be made, a regular file; 1 when it is a directory or
     * creation fails; 0 when the parent directory is not writable. When the file was missing, a
     * successful probe leaves an empty file behind.
     */
    FileResult probeWriteAccess(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                return new FileResult(1);
            } else {
                return new FileResult(2);
            }
        } else {
            try {
                // A false return or an IOException falls through to the parent check and the
                // SAF-aware creation below.
                if (file.createNewFile()) {
                    return new FileResult(2);
                }
            } catch (IOException e) {
            }
            // The parent is checked only after direct creation fails, so the usual local case
            // needs no dummy-file probe.
            if (!probeDirectoryWritable(file.getParentFile())) {
                return new FileResult(0);
            }
            if (createFileSafe(file)) {
                return new FileResult(2);
            } else {
                return new FileResult(1);
            }
        }
    }

    /**
     * Returns null instead of throwing when the file cannot be opened; the copy methods check for
     * that null.
     */
    FileInputStream openInputStream(File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    Context getContext() {
        return context;
    }

    /**
     * Free space in bytes on the filesystem holding the path; any StatFs failure yields 0.
     */
    long getAvailableBytes(File file) {
        long size = 0;
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlock = stat.getAvailableBlocksLong();
            // Available blocks times block size; 1000 free blocks of 4096 bytes give 4096000.
            size = blockSize * availableBlock;
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Derives the roots of secondary volumes from the per-app external files directories, skipping
     * the primary one. Each entry is cut just before its /Android/data segment, so a directory
     * under /storage/X/Android/data/... gives /storage/X. When no secondary volume is found, the
     * single fixed path /storage/sdcard1 is used.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private File[] getExternalRoots() {
        List<String> roots = new ArrayList<>();
        File[] externalFileDirs = context.getExternalFilesDirs("external");
        for (File externalFileDir : externalFileDirs) {
            // Null entries stand for volumes that are currently unavailable; the primary volume's
            // directory is skipped so only removable roots stay in the list.
            if (externalFileDir == null || externalFileDir.equals(context.getExternalFilesDir("external"))) {
                continue;
            }
            int index = externalFileDir.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0) {
                continue;
            }
            String path = externalFileDir.getAbsolutePath().substring(0, index);
            try {
                path = new File(path).getCanonicalPath();
            } catch (IOException e) {
                // Keep non-canonical path.
            }
            roots.add(path);
        }
        // A list that is never empty lets getVolumeRoot always have at least one root to compare
        // against.
        if (roots.isEmpty()) {
            roots.add("/storage/sdcard1");
        }
        File[] rootsArray = new File[roots.size()];
        int i = 0;
        for (String path : roots) {
            rootsArray[i++] = new File(path);
        }
        return rootsArray;
    }

    /**
     * Returns the root file of the first External-to-Internal mapping whose root prefixes the
     * path, not a path below that root; with no match, the input comes back unchanged.
     */
    File mapToInternal(File file) {
        List<Category> pathMappings = app.file.DocumentFile.findEntries("External", "Internal");
        if (pathMappings == null || pathMappings.size() == 0) {
            return file;
        }
        for (Category pathMapping : pathMappings) {
            if (!file.getAbsolutePath().startsWith(pathMapping.getRoot().getAbsolutePath())) {
                continue;
            }
            // The remainder of the path below the root is dropped here.
            return pathMapping.getRoot().getFile();
        }
        return file;
    }

    boolean isDirectoryWritable(File file) {
        return probeDirectoryWritable(file);
    }

    /**
     * Opens the file directly when a plain append-mode open works; otherwise it makes up to 5 SAF
     * attempts. Each attempt resolves, and if needed creates, the document and returns a
     * content-resolver stream in mode rw or w. Returns null after 5 failed attempts, on an
     * interrupted sleep, or on any other exception.
     */
    FileOutputStream openOutputStream2(File file, boolean append) {
        FileOutputStream fos = null;
        try {
            if (canWriteFile(file)) {
                fos = new FileOutputStream(file, append);
            } else {
                // Each attempt sleeps between 1 and 3 seconds on a name mismatch, or between 1 and
                // 2 seconds on an exception, so the worst case blocks the calling thread for
                // several seconds.
                for (int i = 0; i < 5; i++) {
                    try {
                        DocumentFile doc = getDocumentFile(file, false);
                        // A null document throws here; that is caught and counted as a failed
                        // attempt.
                        if (file.getName().equals(doc.getName())) {
                            return (FileOutputStream) context.getContentResolver().openOutputStream(doc.getUri(), append ? "rw" : "w");
                        } else {
                            // The resolved document's name differs from the requested one, so the
                            // loop waits and resolves the path again.
                            Thread.sleep(new Random().nextInt(2000)+1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(new Random().nextInt(1000)+1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fos;
    }

    /**
     * True when the canonical path falls under one of the removable roots from getExternalRoots.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    boolean isInExternalStorage(File file) {
        return getVolumeRoot(file) != null;
    }

    boolean isParentNotWritable(File file) {
        return !probeDirectoryWritable(file.getParentFile());
    }

    boolean checkFileWritable(File file) {
        return canWriteFile(file);
    }

    /**
     * Same code scheme as probeWriteAccess: 2 if the directory exists or can be made, 0 if the
     * parent is not writable, and 1 otherwise. An existing path counts as success even if it is a
     * regular file.
     */
    FileResult ensureDirectoryResult(File file) {
        if (file.exists()) {
            return new FileResult(2);
        }
        if (file.mkdirs()) {
            return new FileResult(2);
        }
        if (!probeDirectoryWritable(file.getParentFile())) {
            return new FileResult(0);
        }
        if (ensureDirectory(file)) {
            return new FileResult(2);
        } else {
            return new FileResult(1);
        }
    }

    /**
     * Throws IllegalStateException until init has run once.
     */
    static FileStorageHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("OperationHelper must be init before performing any operation");
        }
        return instance;
    }

    /**
     * Only the first call has any effect; the context passed in later calls is ignored.
     */
    static void init(Context context) {
        if (instance == null) {
            instance = new FileStorageHelper(context);
        }
    }

    /**
     * Maps a local path to a DocumentFile by walking the saved SAF tree URI one component at a
     * time. Missing components are created on the way: intermediate ones as directories, and the
     * last one as a directory or a file according to isDirectory. Any failure gives null, so a
     * lookup for an existing path can still create entries as a side effect.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private DocumentFile getDocumentFile(File file, boolean isDirectory) {
        try {
            String volumeRoot = getVolumeRoot(file).getAbsolutePath();
            if (volumeRoot == null) {
                return null;
            }
            boolean isRootFile;
            String thisPath;
            try {
                String fp = file.getCanonicalPath();
                if (!volumeRoot.equals(fp)) {
                    // The +1 drops the separator. A root of /storage/sdcard1 and a file at
                    // /storage/sdcard1/Music/x.mp3 give Music/x.mp3.
                    thisPath = fp.substring(volumeRoot.length() + 1);
                    isRootFile = false;
                } else {
                    thisPath = null;
                    isRootFile = true;
                }
            } catch (IOException e) {
                return null;
            } catch (Exception e) {
                thisPath = null;
                isRootFile = true;
            }
            // The tree URI granted earlier is read from default shared preferences under the key
            // from SafPermissionManager; without it, there is nothing to resolve against.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String uriString = prefs.getString(SafPermissionManager.getSavedUriKey(context), null);
            Uri uri = null;
            if (uriString != null) {
                uri = Uri.parse(uriString);
            }
            if (uri == null) {
                return null;
            }
            // Use Storage Access Framework.
            DocumentFile df = DocumentFile.fromTreeUri(context, uri);
            if (isRootFile) {
                return df;
            }
            // For Music/x.mp3 the parts are Music and x.mp3, looked up in turn starting at the
            // tree root.
            String[] parts = thisPath.split("\\/");
            for (int i = 0; i < parts.length; i++) {
                DocumentFile nextDocument = df.findFile(parts[i]);
                if (nextDocument == null) {
                    // A missing intermediate part must become a directory for the walk to
                    // continue; the last part is a directory only when the caller asked for one.
                    if ((i < parts.length - 1) || isDirectory) {
                        nextDocument = df.createDirectory(parts[i]);
                    } else {
                        // New files get the fixed MIME type image, whatever their extension.
                        nextDocument = df.createFile("image", parts[i]);
                    }
                }
                df = nextDocument;
            }
            return df;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first removable root whose path prefixes the file's canonical path, or null when
     * none matches or canonicalisation fails.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private File getVolumeRoot(File file) {
        File[] roots = getExternalRoots();
        for (int i = 0; i < roots.length; i++) {
            try {
                if (!file.getCanonicalPath().startsWith(roots[i].getAbsolutePath())) {
                    continue;
                }
            } catch (IOException e) {
                return null;
            }
            return roots[i];
        }
        return null;
    }

    /**
     * True when the path ends up as a directory. On a removable volume, the SAF walk creates each
     * missing level.
     */
    private boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }
        if (directory.exists()) {
            return directory.isDirectory();
        }
        if (directory.mkdirs()) {
            return true;
        }
        if (isInExternalStorage(directory)) {
            DocumentFile documentFile = getDocumentFile(directory, true);
            if (documentFile == null) {
                return false;
            }
            // The walk creates any missing levels as directories, so existence here means the
            // whole chain was made.
            return documentFile.exists();
        } else {
            return false;
        }
    }

    /**
     * True when the path is, or becomes, a regular file. On a removable volume the SAF creation
     * goes through the parent directory's document, using the MIME type from MimeTypeUtils.
     */
    private boolean createFileSafe(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return !file.isDirectory();
        }
        try {
            if (file.createNewFile()) {
                return true;
            }
        } catch (IOException e) {
        }
        // A null parent document throws inside the try below and gives false.
        if (isInExternalStorage(file)) {
            DocumentFile parent = getDocumentFile(file.getParentFile(), true);
            try {
                return parent.createFile(MimeTypeUtils.getMimeType(file), file.getName()) != null;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Tests a directory by actually writing a fresh dummy file into it and then deleting it. An
     * existing non-directory at the path fails at once.
     */
    private boolean probeDirectoryWritable(File directory) {
        if (directory.exists() && !directory.isDirectory()) {
            return false;
        }
        File bogus;
        int i = 0;
        // The counter rises until the name is unused, so an existing file is never touched:
        // dummyDiagnosisFile1, then dummyDiagnosisFile2, and so on.
        do {
            bogus = new File(directory, "dummyDiagnosisFile" + (++i));
        } while (bogus.exists());
        // canWriteFile already removes a file it created; the delete here also clears anything it
        // left.
        if (canWriteFile(bogus)) {
            deleteFile(bogus);
            return true;
        } else {
            // Resolving the dummy through SAF creates it, so a readable document together with a
            // now-visible local file shows SAF writes land in this directory.
            DocumentFile documentFile = getDocumentFile(bogus, false);
            if (documentFile == null) {
                return false;
            }
            // Both checks are needed: the document must be reachable, and the write through SAF
            // must show up at the local path.
            boolean result = documentFile.canRead() && bogus.exists();
            deleteFile(bogus);
            return result;
        }
    }

    /**
     * Probes by opening in append mode, which creates a missing file but never truncates an
     * existing one. A file that did not exist beforehand is deleted again afterwards.
     */
    private boolean canWriteFile(File file) {
        boolean exists = file.exists();
        FileOutputStream fos = null;
        try {
            // FileNotFoundException covers both a missing parent and a permission denial; either
            // one means not writable.
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            return false;
        }
        try {
            fos.close();
        } catch (IOException e) {
        }
        boolean result = file.canWrite();
        // Only a file created by this probe is removed, so probing an existing file leaves it
        // intact.
        if (!exists) {
            file.delete();
        }
        return result;
    }

    /**
     * Depth-first delete: children first, then the directory. Failures on children are not
     * reported on their own; they only show up as the directory's own delete failing.
     */
    private boolean deleteRecursively(File originalFile) {
        try {
            if (originalFile.isDirectory()) {
                File[] files = originalFile.listFiles();
                // A null listing throws here and is caught below as false.
                for (File child : files) {
                    deleteRecursively(child);
                }
                // A directory with any child left behind cannot be deleted, so this reports
                // whether the whole tree went.
                if (!originalFile.delete()) {
                    return false;
                }
            } else {
                if (!originalFile.delete()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * File.renameTo fails without throwing, for example across mount points, which callers use to
     * decide whether to copy instead.
     */
    private boolean renameFile(File src, File dest) {
        return src.renameTo(dest);
    }

    /**
     * Copies one regular file. It uses a channel transfer when the destination can be written
     * directly, and otherwise streams into the destination's SAF document. Returns true only when
     * the chosen path completes without an exception.
     */
    private boolean copyFile(File src, File dst) {
        FileInputStream inStream = null;
        OutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean result = false;

        try {
            inStream = new FileInputStream(src);
            if (canWriteFile(dst)) {
                FileOutputStream fileOutStream = new FileOutputStream(dst);
                outStream = fileOutStream;
                inChannel = inStream.getChannel();
                outChannel = fileOutStream.getChannel();
                // Transfers from position 0 for the source's full size in one call.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } else {
                // Resolving the document also creates it when missing; a null document throws and
                // is caught, giving false.
                DocumentFile documentFile = getDocumentFile(dst, false);
                outStream = context.getContentResolver().openOutputStream(documentFile.getUri());
                if (outStream != null) {
                    // Buffered loop until end of stream, since a content-resolver stream offers no
                    // channel to transfer into.
                    byte[] buffer = new byte[16384];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);
                    }
                } else {
                    return false;
                }
            }
            result = true;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch(Exception e) {
            }
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
            } catch(Exception e) {
            }
            try {
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch(Exception e) {
            }
        }
        return result;
    }

    /**
     * Wraps one MediaScannerConnection: connect, scan the path once connected, then disconnect
     * when the scan completes.
     */
    private static class MediaScanner {

        private MediaScannerConnection mConnection;
        private Context mContext;

        public MediaScanner(Context context) {
            mContext = context;
        }

        /**
         * Reports onFailed only when the path is not a regular file; the callback is never invoked
         * on success.
         */
        public void scanFile(final String path, final ScanCallback callback) {
            // A new scan replaces any earlier connection held by this scanner instead of running
            // beside it.
            if (mConnection != null) {
                mConnection.disconnect();
            }
            File file = new File(path);
            if (!file.isFile()) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
            // The client callbacks read mConnection, which is assigned before connect is called,
            // so it is set by the time they run.
            mConnection = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    // A null MIME type leaves the type for the scanner to work out.
                    mConnection.scanFile(path, null);
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Disconnecting after the single scan releases the service binding.
                    mConnection.disconnect();
                }
            });
            mConnection.connect();
        }

        public static interface ScanCallback {
            void onFailed();
        }
    }

    /**
     * Each call uses a new scanner with no callback, so scans on different paths do not disconnect
     * one another.
     */
    public void scanFile(String path) {
        new MediaScanner(context).scanFile(path, null);
    }

    /**
     * Removes audio MediaStore rows whose DATA column equals any of the given paths. It does
     * nothing on Android Q and later, or when no paths are given; all errors are swallowed.
     */
    public void deleteAudioEntries(String... paths) {
        try {
            // Returning early skips both the query and the per-row deletes on these versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return;
            }
            String[] mediaColumns = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE};
            if (paths == null || paths.length == 0) {
                return;
            }
            // One placeholder clause per path, joined with OR. Two paths give _data=? OR _data=?,
            // and the paths array itself supplies the bound arguments in the same order.
            StringBuilder where = new StringBuilder();
            for (String path : paths) {
                if (!where.toString().equals("")) {
                    where.append(" OR ");
                }
                where.append(MediaStore.Files.FileColumns.DATA + "=?");
            }
            Uri external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String args[] = paths;
            // A null cursor throws on the next call and is swallowed by the outer catch.
            Cursor cursor = context.getContentResolver().query(external, mediaColumns, where.toString(), args, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    Uri content = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    // Rows are deleted one by one through their id-based content URI rather than
                    // through a single bulk where-clause delete.
                    context.getContentResolver().delete(content, null, null);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves a directory. It tries a plain rename, then a SAF rename within the same parent, then
     * creates the destination, copies each entry with copyFile and deletes the source entries.
     * With overwrite set, the destination tree is deleted first.
     */
    FileResult moveDirectory(File sourceDirectory, File destinationDirectory, boolean overwrite) {
        if (overwrite) {
            deleteFileResult(destinationDirectory);
        }
        boolean success = renameFile(sourceDirectory, destinationDirectory);
        if (success) {
            return new FileResult(2);
        }
        // The do-while(false) only scopes this block; its body runs exactly once.
        if (sourceDirectory.getParent().equals(destinationDirectory.getParent())) {
            do {
                if (isInExternalStorage(sourceDirectory)) {
                    DocumentFile sourceDocumentFile = getDocumentFile(sourceDirectory, true);
                    if (sourceDocumentFile == null) {
                        return new FileResult(1);
                    }
                    if (sourceDocumentFile.renameTo(destinationDirectory.getName())) {
                        return new FileResult(2);
                    }
                }
            } while (false);
        }
        // An existing destination path is accepted here, which matters when overwrite is false.
        FileResult result = ensureDirectoryResult(destinationDirectory);
        if (result.getCode() != 2) {
            return new FileResult(1);
        }
        File[] files = sourceDirectory.listFiles();
        // An unreadable or empty listing is treated as nothing to move, and the call succeeds.
        if (files == null) {
            return new FileResult(2);
        }
        // The first failed copy stops the move before anything is deleted, so the source stays
        // complete.
        for (File file: files) {
            String newFileName = file.getName();
            File newFile = new File(destinationDirectory, newFileName);
            success = copyFile(file, newFile);
            if (!success) {
                return new FileResult(1);
            }
        }
        // Deletion starts only after every entry has been copied; a failed delete returns code 1,
        // leaving some source entries in place.
        for (File fileToDelete: files) {
            FileResult deleteResult = deleteFileResult(fileToDelete);
            if (deleteResult.getCode() != 2) {
                return new FileResult(1);
            }
        }
        return new FileResult(2);
    }
}
