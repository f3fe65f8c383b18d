/*
 * Callbacks for showing an item's options, reporting a removal outcome, and reloading.
 */
package app.filemenu;

import java.util.List;

import app.tree.Node2;

public interface ActionCallback {
    void showOptions(int index, Node2 item, List<String> options);

    void onRemoved(int index, Node2 item, boolean success);

    void refresh();
}
