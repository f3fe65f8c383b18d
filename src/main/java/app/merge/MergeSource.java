/*
 * Holds the list of part files to be joined and the single output file they are merged into,
 * stored exactly as passed.
 */
package app.merge;

import java.util.List;

import app.ffmpeg.core.FileSpec;

public class MergeSource {

    private List<FileSpec> parts;
    private FileSpec output;
    public MergeSource(List<FileSpec> parts, FileSpec output){
        this.parts = parts;
        this.output = output;
    }

    public List<FileSpec> getParts() {
        return parts;
    }

    public FileSpec getOutput() {
        return output;
    }
}
