/*
 * Binder interface returning a list of NativeAdImage objects and a text string.
 */
package app.ads2;

import android.os.IInterface;

import java.util.List;

public interface AttributionInfo extends IInterface {
    List<NativeAdImage> getImages();
    String getText();
}
