// Stand-in for DeepLinkDispatch's dispatch result: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

/**
 * Whether a link was dispatched, the link, and why not when it wasn't.
 */
public final class DeepLinkResult {

    private final boolean successful;
    private final String uriString;
    private final String error;

    public DeepLinkResult(boolean successful, String uriString, String error) {
        this.successful = successful;
        this.uriString = uriString;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String uriString() {
        return uriString;
    }

    public String error() {
        return error;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{successful=" + successful + ", uri=" + uriString + ", error=" + error + "}";
    }
}
