package app.ads2;

// Stand-in for the ad SDK's response parse failure: thrown when the ad
// server's reply can't be read.
public final class ResponseParseException extends Exception {
    public ResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
