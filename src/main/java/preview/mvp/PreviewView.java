/*
 * Contract between the preview fragment and its presenter. Lifecycle and visibility calls go to
 * the view, and PreviewHost gives the presenter the activity and the paused state.
 */
package preview.mvp;

import android.app.Activity;
import android.content.res.Configuration;

import app.playlist4.PlaylistState;

public interface PreviewView {

    void bindInfo(PlaylistState info);
    void destroy();
    void setVisibleToUser(boolean value);
    void close();
    void onPause();
    void onResume();
    void onConfigurationChanged(Configuration newConfig);

    interface PreviewHost {
        Activity getActivity();
        boolean isPaused();
    }

}
