/*
 * Wraps one BrowserView, possibly null, for the adapter to read back through getPhoto.
 */
package app.gallery.item;

import app.browser.web.BrowserView;

public class PhotoItem {
    private BrowserView photo;

    public PhotoItem(BrowserView photo) {
        this.photo = photo;
    }

    public BrowserView getPhoto() {
        return photo;
    }
}
