/*
 * Preview model contract: supplies playlist state, accepts its view, and releases.
 */
package preview.model;

import app.playlist4.PlaylistState;
import preview.mvp.PreviewView;

public interface PreviewBinder {
    PlaylistState getInfo();
    void setView(PreviewView view);
    void release();
}
