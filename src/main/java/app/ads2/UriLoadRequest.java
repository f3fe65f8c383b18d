/*
 * Exception type carrying a message and the Uri it concerns.
 */
package app.ads2;

import android.net.Uri;

public final class UriLoadRequest extends ResponseIOException {
    private final Uri uri;

    public UriLoadRequest(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
