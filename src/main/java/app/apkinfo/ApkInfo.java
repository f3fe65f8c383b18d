/*
 * Holds metadata for one package build (package name, version name, certificate, suffix, sizes and
 * two int counters) plus the list of FileEntry parts that make it up. The key identifies the
 * record: it is either supplied or hashed from the package name, version name, certificate and
 * suffix joined together. isComplete ties the counters to the files by checking that each part's
 * DocumentFile exists. The copy constructor gives the copy its own FileEntry objects, so later
 * changes to one object's entries do not reach the other.
 */
package app.apkinfo;

import app.file.DocumentFile;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import app.util2.AppUtils;


public class ApkInfo {

    private String packageName;
    private String versionName;
    private String suffix;
    private int versionCode;
    /**
     * Marked volatile so that a size written on one thread is seen by reads on another; the other
     * fields have no such guarantee.
     */
    private volatile long fileSize;
    private long dataOffset;
    private long timestamp;
    private long updatedAt;
    private int installState;
    private String certificate;
    private Object tag;
    private String key;
    private List<FileEntry> files;
    private List<Pair<String, String>> extras;

    public ApkInfo(String packageName, List<Pair<String, String>> extras, long fileSize, String versionName, String certificate, String suffix, String key) {
        this.packageName = packageName;
        this.extras = extras;
        this.versionName = versionName;
        this.certificate = certificate;
        // A null or empty suffix is stored as an empty string, so objects built here never hold a
        // null suffix.
        this.suffix = TextUtils.isEmpty(suffix) ? "" : suffix;
        // Derive the key from the identifying fields when none is given
        this.key = TextUtils.isEmpty(key) ? AppUtils.StringUtils.hash(packageName + versionName + certificate + (TextUtils.isEmpty(suffix) ? "" : suffix)) : key;
        // A negative size is clamped to 0 here, but setFileSize stores any value unchecked.
        this.fileSize = fileSize < 0 ? 0 : fileSize;
        this.files = new ArrayList<>();
    }

    public ApkInfo(ApkInfo other) {
        this.packageName = other.packageName;
        // extras points to the same list as the source, while files below receives fresh FileEntry
        // copies.
        this.extras = other.extras;
        this.versionName = other.versionName;
        this.certificate = other.certificate;
        this.suffix = other.suffix;
        this.key = other.key;
        this.fileSize = other.fileSize;
        this.dataOffset = other.dataOffset;
        this.installState = other.installState;
        this.versionCode = other.versionCode;
        this.timestamp = other.timestamp;
        this.updatedAt = other.updatedAt;
        this.tag = other.getTag();
        // When the source has no file list, this copy's files stays null; addFile creates a list
        // on first use.
        if (other.files != null) {
            this.files = new ArrayList<>();
            for (FileEntry filesEntry : other.files) {
                this.files.add(new FileEntry(filesEntry));
            }
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getKey() {
        return key;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDataOffset(long dataOffset) {
        this.dataOffset = dataOffset;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setInstallState(int installState) {
        this.installState = installState;
    }

    public int getInstallState() {
        return installState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<FileEntry> getFiles() {
        return files;
    }

    public List<Pair<String, String>> getExtras() {
        return extras;
    }

    // Complete when both counters match and every file exists
    public boolean isComplete() {
        // Example: with versionCode 3, installState 3 and two files, the result is true only if
        // both descriptors exist. With 3 and 2, no file is checked and the result is false. With
        // no files and equal counters, the result is true.
        int versionCode = getVersionCode();
        int installState = getInstallState();
        boolean result = versionCode == installState;
        if (result) {
            for (FileEntry files : files) {
                result = result && files.toDescriptor().exists();
            }
        }
        return result;

    }

    public void setFiles(List<FileEntry> files) {
        if (null != files) {
            if (null != this.files) {
                this.files = new ArrayList<>();
            }
            this.files.clear();
            this.files.addAll(files);
        }
    }

    public DocumentFile createDescriptor() {
        // The version name alone is passed to DocumentFile, unlike FileEntry, which also passes a
        // base directory.
        return new DocumentFile(versionName);
    }

    public Object getTag() {
        return tag;
    }

    public void addFile(FileEntry entry) {
        // Creates the list lazily, which covers objects copied from a source whose files was null.
        if (null == files) {
            files = new ArrayList<>();
        }
        files.add(entry);
    }

    public int getVersionCode() {
        return versionCode;
    }
}
