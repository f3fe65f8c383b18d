/*
 * Fields shared by folder and url nodes. The manager puts the parent's guid, not an _id, into id.
 * type is 0 for urls, and folders are created with 1.
 */
package app.bookmark;

public class BookmarkNode {
    public String id;
    public int type;
    public int position;
    public String guid;
    public long dateAdded;
    public long lastModify;

    public BookmarkNode(String id, int type, int position, String guid, long dataAdded, long lastModify) {
        this.id = id;
        this.type = type;
        this.position = position;
        this.guid = guid;
        this.dateAdded = dataAdded;
        this.lastModify = lastModify;
    }
}
