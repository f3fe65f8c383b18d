/*
 * A folder node with its title. childGuids and children are filled, index-aligned, only by
 * readFolderWithChildren, and are null when the folder is read without children.
 */
package app.bookmark;

import java.util.List;

public class BookmarkFolder extends BookmarkNode {
    public String title;
    public List<String> childGuids;
    public List<BookmarkNode> children;

    public BookmarkFolder(String id, int type, int position, String guid, long dataAdded, long lastModify, List<String> childGuids, List<BookmarkNode> children, String title) {
        super(id, type, position, guid, dataAdded, lastModify);
        this.childGuids = childGuids;
        this.children = children;
        this.title = title;
    }
}
