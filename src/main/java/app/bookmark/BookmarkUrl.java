/*
 * A url bookmark node. url comes from the places row the bookmark points at, and title from the
 * bookmark row.
 */
package app.bookmark;

public class BookmarkUrl extends BookmarkNode {
    public String title;
    public String url;

    public BookmarkUrl(String id, int type, int position, String guid, long dataAdded, long lastModify, String title, String url) {
        super(id, type, position, guid, dataAdded, lastModify);
        this.title = title;
        this.url = url;
    }
}
