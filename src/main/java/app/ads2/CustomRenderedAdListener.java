/*
 * Binder callback that receives a loaded CustomRenderedAd.
 */
package app.ads2;

import android.os.IInterface;

public interface CustomRenderedAdListener extends IInterface {
    void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd);
}
