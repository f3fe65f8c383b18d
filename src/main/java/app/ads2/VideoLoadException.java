package app.ads2;

/**
 * Load failure that always carries ErrorCodes.ERROR_LOAD with the given message.
 */
public final class VideoLoadException extends LoadException {
    public VideoLoadException(String inputMessage) {
        super(ErrorCodes.ERROR_LOAD, inputMessage);
    }
}
