/*
 * Declares the contract for an overlay on an ad view: it handles clicks and touches, and exposes
 * the overlay frame, maps of asset views held by weak references, an ad session wrapper and
 * view-state callbacks.
 */
package app.ads2;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdOverlayListener extends View.OnClickListener, View.OnTouchListener {
    FrameLayout getOverlayFrameLayout();

    void onAdViewStateChanged(String str, View view, boolean z);

    IObjectWrapper getAdSession();

    Map<String, WeakReference<View>> getAssetViews();

    Map<String, WeakReference<View>> getClickableAssetViews();

    Map<String, WeakReference<View>> getNonClickableAssetViews();

    String getCustomTemplateId();

    View getAdChoicesView();

    View wrap(String str);

    ViewVisibilityWatcher getVideoController();
}
