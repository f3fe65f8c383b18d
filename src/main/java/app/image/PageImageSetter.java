/*
 * Shows a page's image; BaseImageLoader reuses it to replay queued requests.
 */
package app.image;

import android.widget.ImageView;

public interface PageImageSetter {
    void setPageImage(ImageView imageView, int pageIndex);
}
