/*
 * Holds the video, audio and output specs for muxing, along with the codec names and flags. A null
 * codec is replaced by copy, and the values are read back only through getters.
 */
package app.media.muxav;

import app.ffmpeg.core.FileSpec;

public class MuxAudioVideoParams{

    private FileSpec videoStream, audioStream,
            outputStream;
    private String audioCodec,videoCodec;
    /**
     * The codec fields reach the ffmpeg command only when this is true.
     */
    private boolean transcode;
    private boolean strictMode;

    public MuxAudioVideoParams(FileSpec videoStream, FileSpec audioStream, FileSpec outputStream,
                               boolean transcode, String audioCodec, String videoCodec,boolean strictMode) {
        this.videoStream = videoStream;
        this.audioStream = audioStream;
        this.outputStream = outputStream;

        // With transcode true and both codecs null, the command gets -c:v copy -c:a copy.
        this.videoCodec = videoCodec==null?"copy":videoCodec;
        this.audioCodec = audioCodec==null?"copy":audioCodec;
        this.transcode = transcode;
        this.strictMode = strictMode;
    }

    public FileSpec getAudioStream() {
        return audioStream;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public FileSpec getOutputStream() {
        return outputStream;
    }

    public boolean isTranscode() {
        return transcode;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public FileSpec getVideoStream() {
        return videoStream;
    }
}
