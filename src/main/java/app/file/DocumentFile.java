package app.file;

import app.error.SafPermissionException;

import app.search.BaseDialogFragment;

import app.storage.Category;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Wraps a java.io.File. Many queries read the File directly, while writes, moves and deletes go
 * through the FileStorageHelper singleton and are checked by checkResult.
 */
public class DocumentFile {
    private File file;

    public static String separator = File.separator;

    /**
     * The parent must be non-null, because its File is read immediately.
     */
    public DocumentFile(DocumentFile parent, String str) {
        this.file = new File(parent.getFile(), str);
    }

    public DocumentFile(File file) {
        this.file = file;
    }

    public DocumentFile(File parent, String str) {
        this.file = new File(parent, str);
    }

    public DocumentFile(String pathname) {
        this.file = new File(pathname);
    }

    public DocumentFile(String parent, String str) {
        this.file = new File(parent, str);
    }

    public static DocumentFile[] fromFiles(File... listFiles) {
        // Both a null array and an empty one give an empty result, never null.
        if (listFiles == null || listFiles.length == 0) {
            return new DocumentFile[0];
        }
        DocumentFile[] documentFileArr = new DocumentFile[listFiles.length];
        int i = 0;
        for (File file : listFiles) {
            documentFileArr[i] = new DocumentFile(file);
            i++;
        }
        return documentFileArr;
    }

    /**
     * Hands the context to FileStorageHelper. findEntries later reads it back through getInstance().
     */
    public static void init(Context context) {
        FileStorageHelper.init(context);
    }

    public static List<Category> findEntries(String str, String str2) {
        // The arguments reach find in reverse order: str2 first, then str.
        return new BaseDialogFragment(FileStorageHelper.getInstance().getContext()).find(str2, str);
    }

    /**
     * Code 0 raises SafPermissionException and code 1 a plain IOException. Any other code, such as
     * 2, returns normally.
     */
    private void checkResult(FileResult result) throws IOException {
        int code = result.getCode();
        if (code == 0) {
            throw new SafPermissionException("SAF Permission is required");
        } else if (code == 1) {
            throw new IOException("Error while performing File Operation");
        }
    }

    /**
     * Swallows every Exception, runtime ones included.
     */
    public void deleteQuietly() {
        try {
            delete();
        } catch (Exception unused) {
        }
    }

    public boolean canRead() {
        return this.file.canRead();
    }

    public void copyTo(DocumentFile documentFile, boolean z) throws IOException {
        copyTo(documentFile, z, (ProgressListener) null);
    }

    public void mkdirs() throws IOException {
        checkResult(FileStorageHelper.getInstance().probeWriteAccess(this.file));
    }

    public void delete() throws IOException {
        // Existence is sampled before deleting, because after a successful delete exists() would
        // already be false.
        int i = (this.file.exists() && this.file.isFile()) ? 1 : 0;
        FileResult deleteFileResult = FileStorageHelper.getInstance().deleteFileResult(this.file);
        // Code 2 passes checkResult. It triggers refreshPath only when a regular file was there
        // beforehand.
        if (deleteFileResult.getCode() == 2 && i != 0) {
            refreshPath();
        }
        checkResult(deleteFileResult);
    }

    public boolean exists() {
        return this.file.exists();
    }

    public String getAbsolutePath() {
        return this.file.getAbsolutePath();
    }

    public String getCanonicalPath() throws IOException {
        return this.file.getCanonicalPath();
    }

    public long lastModified() {
        return FileStorageHelper.getInstance().getAvailableBytes(this.file);
    }

    public String resolve(String str, String str2) {
        return FileStorageHelper.getInstance().toRealPath(this.file, str, str2);
    }

    public FileInputStream openInputStream() {
        return FileStorageHelper.getInstance().openInputStream(this.file);
    }

    public String getName() {
        return this.file.getName();
    }

    public String getParent() {
        return this.file.getParent();
    }

    public FileOutputStream openOutputStream(boolean z) {
        return FileStorageHelper.getInstance().openOutputStream2(this.file, z);
    }

    /**
     * For a path with no parent, getParent() is null, and new File(null) throws
     * NullPointerException.
     */
    public DocumentFile getParentFile() {
        return new DocumentFile(this.file.getParent());
    }

    public DocumentFile getParentDocument() {
        return new DocumentFile(FileStorageHelper.getInstance().mapToInternal(this.file));
    }

    public long getTotalSpace() {
        return this.file.getTotalSpace();
    }

    public File getFile() {
        return this.file;
    }

    public boolean isFile() {
        return this.file.isFile();
    }

    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    public boolean isHidden() {
        return this.file.isHidden();
    }

    public boolean canWrite() {
        return FileStorageHelper.getInstance().checkFileWritable(this.file);
    }

    public boolean canExecute() {
        return FileStorageHelper.getInstance().isParentNotWritable(this.file);
    }

    public boolean canDelete() {
        return FileStorageHelper.getInstance().isDirectoryWritable(this.file);
    }

    public long length() {
        return this.file.length();
    }

    /**
     * A path that is not a directory yields an empty array, not null.
     */
    public DocumentFile[] listDocuments() {
        return fromFiles(this.file.listFiles());
    }

    public void createNewFile() throws IOException {
        checkResult(FileStorageHelper.getInstance().ensureDirectoryResult(this.file));
    }

    public void createNewFileQuietly() {
        try {
            createNewFile();
        } catch (Exception unused) {
        }
    }

    public void refreshPath() {
        FileStorageHelper.getInstance().deleteAudioEntries(this.file.getAbsolutePath());
    }

    public void moveTo(DocumentFile documentFile, boolean z) throws IOException {
        moveTo(documentFile, z, (ProgressListener) null);
    }

    /**
     * Only existing regular files are scanned; directories are ignored.
     */
    public void touch() {
        if (isFile()) {
            if (exists()) {
                FileStorageHelper.getInstance().scanFile(getAbsolutePath());
            }
        }
    }

    /**
     * An IOException is printed and turned into false. Runtime exceptions still propagate.
     */
    public boolean copyToQuietly(DocumentFile documentFile, boolean z, ProgressListener progressListener) {
        try {
            copyTo(documentFile, z, progressListener);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void copyTo(DocumentFile documentFile, boolean z, ProgressListener progressListener) throws IOException {
        checkResult(FileStorageHelper.getInstance().copyFileWithProgress(this.file, documentFile.getFile(), z, progressListener));
    }

    public boolean copyToQuietly(DocumentFile documentFile, boolean z) {
        return copyToQuietly(documentFile, z, (ProgressListener) null);
    }

    /**
     * Files and directories use different backend calls, and only the file branch refreshes on
     * code 2.
     */
    public void moveTo(DocumentFile documentFile, boolean z, ProgressListener progressListener) throws IOException {
        FileResult fileResult;
        if (exists()) {
            if (isFile()) {
                FileResult moveFileWithProgress = FileStorageHelper.getInstance().moveFileWithProgress(this.file, documentFile.getFile(), z, progressListener);
                if (moveFileWithProgress.getCode() == 2) {
                    refreshPath();
                }
                checkResult(moveFileWithProgress);
                return;
            }
            if (isDirectory()) {
                fileResult = FileStorageHelper.getInstance().moveDirectory(this.file, documentFile.getFile(), z);
                checkResult(fileResult);
                return;
            }
        }
        // A missing source, or a path that is neither file nor directory, becomes code 1 and so a
        // plain IOException.
        fileResult = new FileResult(1);
        checkResult(fileResult);
    }

    public interface ProgressListener {
        void onProgress(int i);
    }

    /**
     * Bytes free for the app on the file's storage.
     */
    public long getFreeSpace() {
        return FileStorageHelper.getInstance().getAvailableBytes(this.file);
    }
}
