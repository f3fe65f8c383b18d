// Stand-in for the listener of ad metadata changes that AdManager takes:
// it hands on the notifier that hears the changes.
package app.ads;

import app.callback2.EventNotifier;

public abstract class AdMetadataListener {
    public abstract EventNotifier getListener();
}
