/*
 * Holds three file specs for subtitle muxing. MuxSubtitleTask passes the video and audio specs as
 * inputs, uses the subtitle spec as the output target, and reads its extension to choose a
 * subtitle codec.
 */
package app.media.muxsub;

import app.ffmpeg.core.FileSpec;

public class MuxSubtitleParams{

    private FileSpec videoStream, audioStream,
            subtitleStream;

    public MuxSubtitleParams(FileSpec videoStream, FileSpec audioStream, FileSpec subtitleStream) {
        this.videoStream = videoStream;
        this.audioStream = audioStream;
        this.subtitleStream = subtitleStream;
    }

    public FileSpec getSubtitleStream() {
        return subtitleStream;
    }

    public FileSpec getAudioStream() {
        return audioStream;
    }

    public FileSpec getVideoStream() {
        return videoStream;
    }
}
