/*
 * Event listener that holds a MediaContent value and returns it as stored from getContent.
 */
package app.ads2;

import app.ads.AdEventListener;

public final class MediaContentHolder implements AdEventListener {
    private MediaContent content;

    public final MediaContent getContent() {
        return content;
    }
}
