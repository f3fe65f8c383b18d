/*
 * Contract for a gallery screen: its adapter, binding an ad view, leaving edit mode, scrolling, a
 * context, delayed posting and lifecycle callbacks.
 */
package app.gallery;

import android.content.Context;

import ad.container.AdView;

import app.adapter5.CountProvider;

import app.ui.span.ItemHost;

public interface GalleryPage extends CountProvider {
    ItemHost getAdapter();
    void bindItem(AdView v);
    boolean exitEditMode();
    void scrollToPosition(int adapterPosition);

    Context getContext();
    void postDelayed(Runnable action, long delayMillis);

    void onDestroy();
    void onPause();
}
