// Stand-in for the ad SDK's audio sink write failure: what
// AudioPipeline's writes declare and AudioCodecRenderer turns into an AdRequestException.
package app.ads2;

public final class AudioWriteException extends Exception {
    public AudioWriteException(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
    }
}
