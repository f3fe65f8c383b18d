/*
 * Holds one bookmark-table row, either read by BookmarkRowMapper.fromCursor or built for an insert
 * or update. Ids are kept as strings, and -1 in type, position or either timestamp tells the
 * mapper to leave that column out.
 */
package app.bookmark;

public class BookmarkRow {
    public String id;
    public String placeId;
    public String parentId;
    public String guid;
    public int type;
    public int position;
    public String title;
    public long dateAdded;
    public long lastModify;

    public BookmarkRow(String id, String placeId, String parentId, String guid,
                       int type, int position, String title, long dataAdded, long lastModify) {
        this.id = id;
        this.placeId = placeId;
        this.parentId = parentId;
        this.guid = guid;
        this.type = type;
        this.position = position;
        this.title = title;
        this.dateAdded = dataAdded;
        this.lastModify = lastModify;
    }
}
