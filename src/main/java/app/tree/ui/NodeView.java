/*
 * Declares the actions a bookmark list can ask for, implemented by NodePresenter. Host is how the
 * implementation reaches a Context and the GalleryView it updates.
 */
package app.tree.ui;

import android.content.Context;

import app.filemenu.ActionCallback;
import app.gallery.view.GalleryView;
import app.tree.Node2;

public interface NodeView {

    interface Host {
        Context getContext();
        GalleryView getBrowser();
    }

    void openUrl(String url);

    void showOptions(int position, Node2 node);

    void showMessage(String msg);

    void setPopup(ActionCallback popup);

    void removeNode( int position, Node2 node);

    void openFolder(String url, boolean newFolder);

    void showSubtitle(Node2 node);

    void openLink(String url);

    void pickFolder(Node2 child);

    void dismiss();

}
