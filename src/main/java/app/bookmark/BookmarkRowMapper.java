/*
 * Converts between bookmark and places rows and their in-memory forms. toContentValues and
 * toPlaceContentValues build column values for inserts and updates, and fromCursor reads the
 * current row of a bookmark query.
 */
package app.bookmark;

import android.content.ContentValues;
import android.database.Cursor;

public class BookmarkRowMapper {
    /**
     * placeId, parentId, guid and title are always written, even when null, which sets the column
     * to NULL. type, position and both timestamps are written only when not -1, so an update can
     * leave them as stored.
     */
    public static ContentValues toContentValues(BookmarkRow row) {
        ContentValues values = new ContentValues();
        values.put("placeId", row.placeId);
        values.put("parentId", row.parentId);
        values.put("guid", row.guid);
        values.put("title", row.title);
        if (row.type != -1) {
            values.put("type", row.type);
        }
        if (row.position != -1) {
            values.put("position", row.position);
        }
        if (row.lastModify != -1) {
            values.put("last_modify", row.lastModify);
        }
        if (row.dateAdded != -1) {
            values.put("date_added", row.dateAdded);
        }
        return values;
    }

    /**
     * Reads by column name, so the cursor must include every bookmark column; the manager's
     * queries pass a null projection for this. The cursor must already be positioned on a row.
     */
    public static BookmarkRow fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        String placeId = cursor.getString(cursor.getColumnIndex("placeId"));
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        String guid = cursor.getString(cursor.getColumnIndex("guid"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int position = cursor.getInt(cursor.getColumnIndex("position"));
        long lastModify = cursor.getLong(cursor.getColumnIndex("last_modify"));
        long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
        return new BookmarkRow(id, placeId, parentId, guid, type, position, title, dateAdded, lastModify);
    }

    /**
     * id is not written, so an insert gets its _id from AUTOINCREMENT.
     */
    public static ContentValues toPlaceContentValues(PlaceRow place) {
        ContentValues values = new ContentValues();
        values.put("url", place.url);
        values.put("title", place.title);
        values.put("last_visit_date", place.lastVisitDate);
        values.put("url_hash", place.urlHash);
        values.put("guid", place.guid);
        values.put("foreign_count", place.foreignCount);
        return values;
    }
}
