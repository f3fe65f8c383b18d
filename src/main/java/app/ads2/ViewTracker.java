/*
 * Contract for tracking an ad's views. It covers registering a container with string-keyed asset
 * views, routing touches and clicks, following start, stop, pause, resume and destroy, and saving
 * and restoring state through a Bundle. The view maps hold WeakReferences, so the maps do not keep
 * views alive on their own.
 */
package app.ads2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface ViewTracker {
    void trackView(View view, View overlayView, Map<String, WeakReference<View>> asset, Map<String, WeakReference<View>> map, boolean flag);

    void registerClickListeners(View view, Map<String, WeakReference<View>> views, Map<String, WeakReference<View>> map, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    void saveState(Bundle bundle);

    void untrackView(View view);

    void pause();

    void prepareView(View view, Map<String, WeakReference<View>> map);

    void resume();

    void stop();

    void handleTouch(View view, MotionEvent event, View view2);

    void trackClicks(View view, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2);

    void trackOverlay(View view, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2, boolean flag);

    void handleMessage(String str);

    boolean handleCustomAction(Bundle bundle);

    void restoreState(Bundle bundle);

    void onStart();

    void onStop();

    void destroy();

    void setTouchHandler(TokenService tokenService);

    void setVideoListener(AdRequestCallback AdRequestCallback);

    void setAdListener(UnconfirmedClickListener unconfirmedClickListener);

    boolean isInitialized();
}
