/*
 * Tracks the folder that a picker is showing and reports each move to a Callback. Every navigation
 * goes through navigateTo. It reloads the target from TreeStore by path, filters and sorts its
 * children, and passes the node, that list, whether the node has a parent and the starting root to
 * the callback. current starts at the options' parent if one is given, otherwise at the
 * constructor node.
 */
package app.tree.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.tree.Node2;
import app.tree.TreeStore;

public class NodeNavigator {

    private NodeOptions options;

    private List<Node2> children;

    private Node2 root;

    private Node2 current;

    private Callback callback;

    private static class NameComparator implements Comparator<Node2> {
       @Override
       public int compare ( Node2 first, Node2 second ) {
          return first.getTitle().compareTo(second.getTitle());
       }
    }

    public interface Callback {
        void onNavigated(Node2 node, List<Node2> items, boolean hasParent, Node2 root);
    }

    public NodeNavigator( Callback switchListener,
                          NodeOptions options,
                          Node2 node ) {
        this.callback = switchListener;
        this.options = options;
        this.root = node;
        if(options != null && options.getParent() != null){
            current = options.getParent();
        }
        else{
            current = node;
        }
    }

    /**
     * Keeps folders always and other nodes only when the options allow hidden items, then sorts by
     * title; with no children it returns an empty list, never null.
     */
    private List<Node2> filterChildren(Node2 node){
        List<Node2> all = node.getChildren();
        List<Node2> filtered = new ArrayList<>();
        if(all != null) {
            for (Node2 item : all) {
                if (item.isFolder() || (options != null && options.isShowHidden())) {
                    filtered.add(item);
                }
            }
            Collections.sort(filtered, new NameComparator());
        }
        return filtered;
    }

    public void reload(){
        navigateTo(current);
    }

    public boolean hasParent(Node2 node){
        return node.getParentPath() != null;
    }

    /**
     * Passes the name to resolvePath under the current folder and opens the node found at the
     * returned id; nothing happens when that lookup yields null.
     */
    public void openChild( String name) {
        String id = TreeStore.getInstance()
                .resolvePath(current.getPath(),name,0);
        Node2 node = TreeStore.getInstance().findNode(id, false);
        if(node != null) {
            navigateTo(node);
        }
    }

    public Node2 getCurrent() {
        return current;
    }

    public Node2 getRoot() {
        return root;
    }

    public boolean navigateUp(){
        if(hasParent(current)) {
            Node2 parent = TreeStore.getInstance().findNode(current.getParentPath(), false);
            navigateTo(parent);
            return true;
        }
        return false;
    }

    /**
     * Searches the list stored by the last navigateTo, so navigateTo or reload must run first.
     */
    public boolean hasChildNamed(String name){
        for(int i = 0 ; i < children.size() ; i++){
            if(children.get(i).getTitle().equals(name)){
                return true;
            }
        }
        return false;
    }

    public void navigateTo(Node2 node){
        // Reloading by path means that a Node2 passed in with stale or absent children still shows
        // the stored data.
        current = TreeStore.getInstance().findNode(node.getPath(),false);
        children = filterChildren(current);
        callback.onNavigated(current, children, hasParent(current), root);
    }
}
