/*
 * Holds a fixed playlist state and pushes it into whichever view is attached. Release forwards to
 * that view's close.
 */
package preview.model;

import app.playlist4.PlaylistState;
import preview.mvp.PreviewView;

public class PreviewModel implements PreviewBinder {

    private PreviewView view;

    private PlaylistState info;

    public PreviewModel(PlaylistState info) {
        this.info = info;
    }

    @Override
    public PlaylistState getInfo() {
        return info;
    }

    @Override
    public void setView(PreviewView view) {
        this.view = view;
        // initialize view properly
        if (view != null) view.bindInfo(info);
    }

    @Override
    public void release() {
        // Needs an attached view, since view is used without a null check.
        view.close();
    }

}
