// Stand-in for the ad SDK's audio sink: what AudioCodecRenderer writes
// decoded audio to. It takes every buffer without playing it: no AudioTrack is opened, so it
// reports no position and no pending data; of its settings only the playback parameters are kept.
package app.ads2;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.util.MimeTypes;

import java.nio.ByteBuffer;

final class AudioPipeline {
    private final AudioCapabilities audioCapabilities;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    AudioPipeline(AudioCapabilities audioCapabilities, AudioProcessor[] audioProcessors, PlaybackCallback listener) {
        this.audioCapabilities = audioCapabilities;
    }

    boolean isEncodingSupported(String mimeType) {
        return this.audioCapabilities != null && this.audioCapabilities.supportsEncoding(MimeTypes.getEncoding(mimeType, null));
    }

    void configure(String mimeType, int channelCount, int sampleRate, int pcmEncoding, int specifiedBufferSize, int[] outputChannels) throws WrappedException {
    }

    boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs) throws AudioTrackInitException, AudioWriteException {
        buffer.position(buffer.limit());
        return true;
    }

    void handleDiscontinuity() {
    }

    void playToEndOfStream() throws AudioWriteException {
    }

    boolean isReady() {
        return false;
    }

    boolean hasPendingData() {
        return false;
    }

    long getPositionUs(boolean sourceEnded) {
        return Long.MIN_VALUE;
    }

    PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        return playbackParameters;
    }

    PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    void setVolume(float volume) {
    }

    void setAudioSessionId(int audioSessionId) {
    }

    void setSessionId(int tunnelingAudioSessionId) {
    }

    void setDefaultSessionId() {
    }

    void play() {
    }

    void pause() {
    }

    void flush() {
    }

    void release() {
    }
}
