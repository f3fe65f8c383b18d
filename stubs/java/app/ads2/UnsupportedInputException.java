package app.ads2;

import java.io.IOException;

// Stand-in for the ad SDK's unrecognized input exception: no extractor
// could read the stream.
final class UnsupportedInputException extends IOException {
    UnsupportedInputException(String message) {
        super(message);
    }
}
