/*
 * An interface for objects that carry a content id, with callback interfaces for ready and changed
 * notifications.
 */
package app.ads.nativead;

public interface ContentProvider {

    public interface ContentReadyListener {
        void onContentReady(ContentProvider contentProvider);
    }

    public interface ContentChangeListener {
        void onContentChanged(ContentProvider contentProvider, String value);
    }

    String getContentId();
}
