/*
 * Declares the node operations the UI uses; TreeStore implements each one by forwarding to a
 * BookmarkManager and converting the results to Node2.
 */
package app.tree;

import java.util.List;

public interface TreeRepository {
    Node2 findNode(String path, boolean isFirst);

    boolean exists(String path);

    Node2 findNodeByName(String name);

    String createNode(String rowPath, String name, String children, int parentPath);

    void updateNode(String moveId, NodeInfo args);

    String resolvePath(String parentPath, String name, int position);

    List<Node2> listChildren(String name);
}
