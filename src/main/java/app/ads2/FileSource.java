/*
 * Returns the File given at construction; the host argument is not kept.
 */
package app.ads2;

import java.io.File;

final class FileSource implements FileSource2 {
    private final File file;

    FileSource(FileHost host, File file) {
        this.file = file;
    }

    @Override
    public final File getFile() {
        return this.file;
    }
}
