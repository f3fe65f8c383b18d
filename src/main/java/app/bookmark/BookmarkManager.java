/*
 * Reads and writes bookmarks through the shared BookmarkDatabaseHelper, turning bookmark and
 * places rows into BookmarkFolder and BookmarkUrl nodes. Public lookups find the bookmark row by
 * guid, map it with BookmarkRowMapper.fromCursor and branch on type: 0 goes to readUrl and any
 * other value to readFolder or readFolderWithChildren. Each reader resolves the parent's _id to
 * its guid and, for urls, the placeId to the stored url. Writes go the other way: guids become _id
 * values, a places row is found or inserted for each url, and the bookmark row refers to it by
 * placeId.
 */
package app.bookmark;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.util2.Logger2;

import app.clip.CrashReporter;

import app.tree.RootId;
import app.util2.AppUtils;

public class BookmarkManager {
    private BookmarkDatabaseHelper dbHelper;

    /**
     * Throws IllegalStateException when BookmarkDatabaseHelper.init has not been called yet.
     */
    public BookmarkManager() {
        dbHelper = BookmarkDatabaseHelper.getInstance();
    }

    /**
     * Builds a folder node without children. The node's id receives the parent row's guid, not its
     * _id. A folder with no parentId, such as the root, gets null there, and a folder whose
     * parentId matches no row yields null.
     */
    private BookmarkFolder readFolder(BookmarkRow bookmarkRow) {
        String parentId = null;
        if (bookmarkRow.parentId != null) {
            Cursor cursor = dbHelper.getReadableDatabase().query("bookmark", null, "_id = ?", new String[]{bookmarkRow.parentId}, null, null, null);
            try {
                if (cursor != null && cursor.moveToNext()) {
                    parentId = cursor.getString(cursor.getColumnIndex("guid"));
                } else {
                    return null;
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(cursor);
            }
        }
        return new BookmarkFolder(parentId, bookmarkRow.type, bookmarkRow.position, bookmarkRow.guid, bookmarkRow.lastModify, bookmarkRow.dateAdded, null, null, bookmarkRow.title);
    }

    /**
     * Loads the folder plus one level of children. Each child is read from its own row, so
     * sub-folders arrive without their own children.
     */
    private BookmarkFolder readFolderWithChildren(BookmarkRow bookmarkRow) {
        // The parent lookup matches readFolder, but a failed read here is not reported, and only a
        // missing parent row returns null.
        String parentId = null;
        if (bookmarkRow.parentId != null) {
            Cursor cursor = dbHelper.getReadableDatabase().query("bookmark", null, "_id = ?", new String[]{bookmarkRow.parentId}, null, null, null);
            try {
                if (cursor != null && cursor.moveToNext()) {
                    parentId = cursor.getString(cursor.getColumnIndex("guid"));
                } else {
                    return null;
                }
            } catch (Exception e) {
                // 读取失败时父节点guid保持为空
            } finally {
                AppUtils.closeCursor(cursor);
            }
        }
        // Children are the rows whose parentId equals this row's _id. No ordering is requested, so
        // they come in the order SQLite returns them, not sorted by position.
        Cursor cursor = dbHelper.getReadableDatabase().query("bookmark", null, "parentId = ?", new String[]{bookmarkRow.id}, null, null, null);
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return null;
        }
        try {
            List<BookmarkNode> children = new ArrayList<BookmarkNode>();
            List<String> childGuids = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String childGuid = cursor.getString(cursor.getColumnIndex("guid"));
                BookmarkRow childRow = BookmarkRowMapper.fromCursor(cursor);
                BookmarkNode bookmarkNode = childRow.type == 0 ? readUrl(childRow) : readFolder(childRow);
                // A child whose reader returns null is dropped from both lists, so children.get(i)
                // always has the guid childGuids.get(i).
                if (bookmarkNode != null) {
                    children.add(bookmarkNode);
                    childGuids.add(childGuid);
                }
            }
            return new BookmarkFolder(parentId, bookmarkRow.type, bookmarkRow.position, bookmarkRow.guid, bookmarkRow.lastModify, bookmarkRow.dateAdded, childGuids, children, bookmarkRow.title);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }
        // Reached only after an exception in the child loop, which has already been reported.
        return null;
    }

    /**
     * Returns the places _id for an exact url match as a string, or null when the url is not
     * stored. addUrl and updateBookmark use it to reuse places rows.
     */
    private String findPlaceId(String url) {
        Cursor cursor = dbHelper.getReadableDatabase().query("places", new String[]{"_id"}, "url = ?", new String[]{url}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("_id"));
            }
        } finally {
            AppUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Builds a url node from its bookmark row: first the parent's guid, then the url from the
     * places row that placeId points at. Either row missing gives null, so such a bookmark is not
     * returned by findBookmark or getBookmark and is skipped among a folder's children.
     */
    private BookmarkUrl readUrl(BookmarkRow bookmarkRow) {
        String parentId = null;
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().query("bookmark", null, "_id = ?", new String[]{bookmarkRow.parentId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    parentId = cursor.getString(cursor.getColumnIndex("guid"));
                } else {
                    return null;
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(cursor);
            }
        } else {
            AppUtils.closeCursor(cursor);
            return null;
        }
        Cursor placeCursor = null;
        String url = null;
        BookmarkUrl bookmarkUrl = null;
        placeCursor = dbHelper.getReadableDatabase().query("places", new String[]{"url"}, "_id = ?", new String[]{bookmarkRow.placeId}, null, null, null);
        if (placeCursor != null) {
            try {
                if (placeCursor.moveToNext()) {
                    url = placeCursor.getString(placeCursor.getColumnIndex("url"));
                    bookmarkUrl = new BookmarkUrl(parentId, bookmarkRow.type, bookmarkRow.position, bookmarkRow.guid, bookmarkRow.lastModify, bookmarkRow.dateAdded, bookmarkRow.title, url);
                    return bookmarkUrl;
                } else {
                    return null;
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(placeCursor);
            }
            return null;
        } else {
            AppUtils.closeCursor(placeCursor);
            return null;
        }
    }

    /**
     * Lists every bookmark that points at the places row stored for this exact url. The place _id
     * is found first; an unknown url, or an _id that could not be read, gives an empty list rather
     * than null.
     */
    public List<BookmarkUrl> getBookmarksByUrl(String url) {
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().query("places", new String[]{"_id"}, "url = ?", new String[]{url}, null, null, null);
        List<BookmarkUrl> list = new ArrayList<BookmarkUrl>();
        String placeId = null;
        if (cursor != null && cursor.moveToNext()) {
            try {
                placeId = cursor.getString(cursor.getColumnIndex("_id"));
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(cursor);
            }
        } else {
            AppUtils.closeCursor(cursor);
            return list;
        }

        if (placeId == null) {
            return list;
        }
        cursor = dbHelper.getReadableDatabase().query("bookmark", null, "placeId = ?", new String[]{placeId}, null, null, null);
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                BookmarkRow row = BookmarkRowMapper.fromCursor(cursor);
                // Parent guids are not resolved here, so each node's id is null. The url is the
                // argument itself, which equals the stored one because the places query matched it
                // exactly.
                BookmarkUrl bookmarkUrl = new BookmarkUrl(null, row.type, row.position, row.guid, row.lastModify, row.dateAdded, row.title, url);
                list.add(bookmarkUrl);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Adds a url bookmark under the folder whose guid is parentStr and returns the new bookmark's
     * guid, the decimal string of url.hashCode(); for url "a" that is "97". Returns null when the
     * places insert fails, when no folder has guid parentStr, or when the bookmark insert fails.
     */
    public String addUrl(String parentStr, String url, String title, int position) {
        String parentId = null;
        int hashcode = url.hashCode();
        // The same hash also becomes the place's guid and url_hash. foreign_count starts at 1 and
        // last_visit_date at the current time.
        PlaceRow placeRow = new PlaceRow(null, url, title, System.currentTimeMillis(), String.valueOf(hashcode), hashcode, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = BookmarkRowMapper.toPlaceContentValues(placeRow);
        // An existing places row for this url is reused.
        String placeId = findPlaceId(url);
        // SQLiteDatabase.insert returns -1 on failure. 0 stands for "no insert needed", so the
        // check passes when the place already exists.
        long rowId = placeId == null ? db.insert("places", null, values) : 0;
        if (rowId < 0) {
            return null;
        }
        // last_insert_rowid() is per connection, so it must run right after the insert on the same
        // database, and the helper hands out one shared SQLiteDatabase. The query yields one
        // identical row per places row, so only the first is read.
        Cursor cursor = placeId != null ? null : dbHelper.getWritableDatabase().rawQuery("select last_insert_rowid() FROM places", null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                placeId = cursor.getString(0);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }
        // parentStr is a guid, but the bookmark row stores the folder's integer _id in parentId.
        cursor = dbHelper.getReadableDatabase().query("bookmark", null, "guid = ?", new String[]{parentStr}, null, null, null);
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                parentId = cursor.getString(cursor.getColumnIndex("_id"));
            } else {
                return null;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }

        // Both timestamps start equal, and type 0 marks the row as a url.
        long dataAdded = System.currentTimeMillis();
        long lastModify = dataAdded;
        BookmarkRow row = new BookmarkRow(null, placeId, parentId, String.valueOf(hashcode), 0, position, title, dataAdded, lastModify);//数据库默认开启了自增属性
        values = BookmarkRowMapper.toContentValues(row);
        long id = db.insert("bookmark", null, values);
        // insert returns the new rowid, or -1 on failure. AUTOINCREMENT ids start at 1, so > 0
        // means success.
        if (id > 0) {
            return String.valueOf(hashcode);
        }
        return null;
    }

    /**
     * 创建文件夹
     * guid 由 title+parentGUID 的 hash 决定；parentGUID 为空时创建根目录
     */
    public String createFolder(String parentGUID, String title, int position) {
        String guid = null;
        String parentId = null;
        long dateAdded = System.currentTimeMillis();
        long lastModify = dateAdded;
        // The root folder takes the fixed id from RootId.Root and keeps a null parentId.
        if (parentGUID == null) {
            guid = RootId.Root.getId();
        } else {
            Cursor cursor = dbHelper.getReadableDatabase().query("bookmark", null, "guid = ?", new String[]{parentGUID}, null, null, null);
            if (cursor == null) {
                AppUtils.closeCursor(cursor);
                return null;
            }

            try {
                if (cursor.moveToNext()) {
                    parentId = cursor.getString(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(cursor);
            }
            // Example: title "a" under parent "b" hashes "ab" to 3105, so the guid is "3105". The
            // same title in the same parent always yields the same guid.
            guid = String.valueOf((title + parentGUID).hashCode());
            // A parentGUID that matches no row, or whose _id could not be read, returns null
            // before anything is inserted.
            if (parentId == null) {
                return null;
            }
        }
        // Type 1 marks a folder, and placeId stays null because folders have no places row.
        BookmarkRow row = new BookmarkRow(null, null, parentId, guid, 1, position, title, dateAdded, lastModify);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = BookmarkRowMapper.toContentValues(row);
        long id = db.insert("bookmark", null, values);
        if (id > 0) {
            return guid;
        }
        return null;
    }

    /**
     * Deletes by guid. With foreign keys enabled in BookmarkDatabaseHelper.onConfigure, ON DELETE
     * CASCADE also removes every row below a deleted folder. Returns true when at least one row
     * was deleted.
     */
    public boolean removeBookmark(String guid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete("bookmark", "guid = ?", new String[]{guid});
        return count > 0;
    }

    //根据guid获取书签，不获取子书签集合
    public BookmarkNode findBookmark(String guid) {
        // Folders come back from readFolder, so their child lists are null. A url whose parent or
        // place row is missing gives null.
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().query("bookmark", null, "guid = ?", new String[]{guid}, null, null, null);
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return null;
        }

        BookmarkNode node = null;
        try {
            if (cursor.moveToNext()) {
                BookmarkRow row = BookmarkRowMapper.fromCursor(cursor);
                if (row.type == 0) {
                    node = readUrl(row);
                } else {
                    node = readFolder(row);
                }
                return node;
            } else {
                return null;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }
        return null;
    }

    //获取书签,通过withChild指定是否需要读取子节点
    public BookmarkNode getBookmark(String guid, boolean withChild) {
        // Folders are read through readFolderWithChildren, so they carry one level of children.
        Cursor cursor = null;
        cursor = dbHelper.getReadableDatabase().query("bookmark", null, "guid = ?", new String[]{guid}, null, null, null);
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return null;
        }

        BookmarkNode node = null;
        try {
            if (cursor.moveToNext()) {
                BookmarkRow row = BookmarkRowMapper.fromCursor(cursor);
                if (row.type == 0) {
                    node = readUrl(row);
                } else {
                    node = readFolderWithChildren(row);
                }
                return node;
            } else {
                return null;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Rewrites the bookmark with this guid: moves it under the folder whose guid is parentStr and
     * sets position, title and last_modify, plus the url when one is given. Nothing changes when
     * no folder has guid parentStr.
     */
    public void updateBookmark(String guid, String parentStr, int position, String title, String url) {
        Cursor cursor = dbHelper.getReadableDatabase().query("bookmark", null, "guid = ?", new String[]{parentStr}, null, null, null);
        String parentId = null;
        if (cursor == null) {
            AppUtils.closeCursor(cursor);
            return;
        }

        try {
            if (cursor.moveToNext()) {
                parentId = cursor.getString(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeCursor(cursor);
        }

        if (parentId == null) {
            return;
        }

        String placeId = null;
        // A non-empty url is resolved to a places row exactly as in addUrl: the stored one is
        // reused, or a new one is inserted and its rowid read back. A new place takes the
        // bookmark's title.
        if (!AppUtils.StringUtils.isEmpty(url)) {
            int hashcode = url.hashCode();
            // A url that is already stored keeps its places row and _id.
            placeId = findPlaceId(url);
            PlaceRow placeRow = new PlaceRow(null, url, title, System.currentTimeMillis(), String.valueOf(hashcode), hashcode, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = BookmarkRowMapper.toPlaceContentValues(placeRow);
            long p = placeId == null ? db.insert("places", null, values) : 0;
            if (p < 0) {
                Logger2.log("RubbitLog", "update places error");
                // A failed places insert logs and returns before the bookmark row is touched.
                return;
            }

            cursor = placeId != null ? null : dbHelper.getWritableDatabase().rawQuery("select last_insert_rowid() FROM places", null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    placeId = cursor.getString(0);
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                AppUtils.closeCursor(cursor);
            }
        }

        long lastModify = System.currentTimeMillis();
        // type and date_added are -1, so BookmarkRowMapper leaves them out and the stored values
        // stay; a position of -1 is left out the same way. placeId and parentId are always
        // written, so with an empty url the row's placeId becomes NULL.
        BookmarkRow row = new BookmarkRow(null, placeId, parentId, guid, -1, position, title, -1, lastModify);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = BookmarkRowMapper.toContentValues(row);
        // Rows are matched by guid, so every row sharing that guid receives the same values.
        long id = db.update("bookmark", values, "guid = ?", new String[]{guid});
        if (id < 0) {
            Logger2.log("RubbitLog", "update bookmark error");
        }
    }
}
