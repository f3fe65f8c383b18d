/*
 * Holds two file specs for a conversion. getOutputStream returns the first constructor argument
 * and getInputStream returns the second.
 */
package app.media.convert;

import app.ffmpeg.core.FileSpec;

public class ConvertParams {
    private FileSpec  inputStream,outputStream;

    public ConvertParams(FileSpec  inputStream, FileSpec outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    public FileSpec getOutputStream() {
        return inputStream;
    }

    public FileSpec getInputStream() {
        return outputStream;
    }
}
