/*
 * Describes a file as a directory, a base name and an optional extension, and turns them into a
 * DocumentFile. The fourth constructor argument is only stored, and no method shown here reads it.
 */
package app.ffmpeg.core;

import android.text.TextUtils;

import app.file.DocumentFile;

public class FileSpec {
    private final String directory;
    private final String baseName;
    private final String extension;
    private final String extra;

    public FileSpec(String directory, String filename, String extension) {
        this.directory = directory;
        this.baseName = filename;
        this.extension = extension;
        this.extra = null;
    }

    public FileSpec(String directory, String baseName, String extension, String extra) {
        this.directory = directory;
        this.baseName = baseName;
        this.extension = extension;
        this.extra = extra;
    }

    public String getExtension() {
        return extension;
    }

    public DocumentFile toFile() {
        // The dot is added only when the extension is neither null nor empty. For example,
        // ("song", "mp3") gives "song.mp3", while ("song", "") gives just "song".
        return new DocumentFile(directory, baseName + (TextUtils.isEmpty(extension) ? "" : "." + extension));
    }

    public String getDirectory() {
        return directory;
    }

    public String getBaseName() {
        return baseName;
    }
}
