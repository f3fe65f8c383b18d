package app.ads2;

/**
 * Load failure that always carries the internal error code (IntConstantsFive.ONE) with the given message.
 */
public final class VideoLoadException extends AdsException {
    public VideoLoadException(String inputMessage) {
        super(IntConstantsFive.ONE, inputMessage);
    }
}
