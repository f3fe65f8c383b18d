/*
 * Holds one places row in memory. The mapper writes every field except id, and the manager sets
 * both guid and urlHash from url.hashCode().
 */
package app.bookmark;

public class PlaceRow {
    public String id;
    public String url;
    public String title;
    public long lastVisitDate;
    public String guid;
    public long urlHash;
    public int foreignCount;

    public PlaceRow(String id, String url, String title, long lastVisitDate, String guid, long urlHash, int foreignCount) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.lastVisitDate = lastVisitDate;
        this.guid = guid;
        this.urlHash = urlHash;
        this.foreignCount = foreignCount;
    }
}
