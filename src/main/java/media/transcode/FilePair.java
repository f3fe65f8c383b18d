/*
 * Pairs two file specs; TsToMp4Task reads the first as its input and the second as its output
 * destination.
 */
package media.transcode;

import app.ffmpeg.core.FileSpec;

public class FilePair {
    private FileSpec first, second;

    public FilePair(FileSpec first, FileSpec second) {

        this.first = first;
        this.second = second;

    }

    public FileSpec getFirst() {
        return first;
    }

    public FileSpec getSecond() {
        return second;
    }
}
