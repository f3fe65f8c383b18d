/*
 * Creates and opens the bookmark SQLite database through one process-wide helper. init must create
 * it before getInstance is called, and getInstance throws until then. init keeps the first Context
 * it is given and ignores later calls.
 */
package app.bookmark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    private static int DATABASE_VERSION = 1;
    private static String DATABASE_NAME = "bookmarkManager";

    private static BookmarkDatabaseHelper instance;

    private BookmarkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized BookmarkDatabaseHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BookmarkDatabaseHelper must be init before use");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BookmarkDatabaseHelper(context);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Without this, SQLite ignores REFERENCES clauses, so deleting a folder would not cascade
        // to the rows below it.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type is limited to 0 (url) and 1 (folder). parentId points at another bookmark's _id,
        // and placeId holds a places._id with no declared foreign key.
        final String bookmarkTable = "CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, placeId INTEGER, parentId INTEGER REFERENCES bookmark(_id) ON DELETE CASCADE, guid TEXT NOT NULL, type INTEGER CHECK(TYPE = 0 OR TYPE = 1), position INTEGER, title TEXT NOT NULL, date_added INTEGER, last_modify INTEGER);";

        // UNIQUE(url_hash) ON CONFLICT REPLACE means that inserting a row whose url_hash is
        // already stored deletes the old row and keeps the new one under a new _id.
        final String placesTable = "CREATE TABLE places (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT NOT NULL, last_visit_date INTEGER, guid TEXT ,url_hash INTEGER, foreign_count INTEGER, UNIQUE (url_hash) ON CONFLICT REPLACE)";
        db.execSQL(bookmarkTable);
        db.execSQL(placesTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
