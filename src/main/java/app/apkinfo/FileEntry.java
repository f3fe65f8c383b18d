/*
 * Describes one stored part of a package: its location (base directory, file name and optional
 * suffix), its index, size and type. The constructor hashes the location and index once, so the
 * hash stays fixed when setSize later changes the size. toDescriptor turns the location into a
 * DocumentFile and leaves the index out.
 */
package app.apkinfo;

import app.file.DocumentFile;

import android.text.TextUtils;
import app.util2.AppUtils;


public class FileEntry {
    private String name;
    private String hash;
    private String baseDir;
    private String fileName;
    private String suffix;
    private int index;
    private long size;
    private String type;

    /**
     * The hash is computed once here. With baseDir "a/", fileName "b" and index 2, the hashed text
     * is "a/b.2", and with suffix "ts" it is "a/b.2.ts".
     */
    public FileEntry(String name, int index, String type, String baseDir, String fileName, String suffix, long size) {
        this.name = name;
        this.type = type;
        this.baseDir = baseDir;
        this.index = index;
        this.fileName = fileName;
        this.suffix = suffix;
        this.size = size;
        computeHash();
    }

    public String getType() {
        return type;
    }

    public FileEntry(FileEntry other) {
        this.name = other.name;
        this.baseDir = other.baseDir;
        this.index = other.index;
        this.fileName = other.fileName;
        this.suffix = other.suffix;
        this.size = other.size;
        this.type = other.type;
        // The hash is taken as stored rather than recomputed, so the copy keeps it exactly.
        this.hash = other.hash;
    }

    private void computeHash() {
        // The dot is added only for a non-empty suffix, so the hashed text never ends with a dot.
        final String suffix = TextUtils.isEmpty(this.suffix) ? "" : ("." + this.suffix);
        this.hash = AppUtils.StringUtils.hash(String.format("%s%s.%s%s", baseDir, fileName, index, suffix));
    }

    public String getSuffix() {
        return suffix;
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getFileName() {
        return fileName;
    }

    public DocumentFile toDescriptor() {
        // With fileName "b" and suffix "ts", the name is "b.ts". Unlike the hash, the index plays
        // no part here, so entries that differ only by index map to the same file.
        final String suffix = TextUtils.isEmpty(this.suffix) ? "" : ("." + this.suffix);
        return new DocumentFile(baseDir, String.format("%s%s", fileName, suffix));
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
