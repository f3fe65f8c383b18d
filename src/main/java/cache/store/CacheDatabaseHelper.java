/*
 * Holds one process-wide SQLite helper for the cache database, which has two tables of identical
 * shape: one for the general cache and one for the elite cache. Callers must call init with a
 * Context before getInstance, which otherwise throws. reset closes the current helper and builds a
 * new one. Each table stores a key, its blob, the write time and a validity duration in
 * milliseconds.
 */
package cache.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static CacheDatabaseHelper instance = null;

    public static final String GENERAL_CACHE = "general_cache";
    public static final String ELITE_CACHE = "elite_cache";
    
    private static final String DATABASE_NAME = "cache.db";
    private static final int DATABASE_VERSION = 1;

    public static final String KEY = "key";
    public static final String BLOB = "blob";
    public static final String CREATE_TIMESTAMP = "create_timestamp";
    public static final String VALID_DURATION = "valid_duration";

    private CacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public synchronized static CacheDatabaseHelper getInstance() {
        
        if(instance == null){
            throw new NullPointerException("CacherDatabaseHelper should be init before use");
        }
        
        return instance;
    }
    
    public synchronized static void init(Context context) {
        instance = new CacheDatabaseHelper(context);
    }
    
    public static boolean isInitialized() {
        return instance != null;
    }
    
    /**
     * Closing first releases the old helper's open database before init swaps in a new instance.
     * Any exception is printed and swallowed, so the caller cannot tell whether the reset
     * happened.
     */
    public static void reset(Context context) {
        try{
            
            if(instance != null){
                instance.close();
            }   
            
           init(context);
            
        }catch(Exception e){
           e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {

        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE ").append(GENERAL_CACHE).append(" (");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(KEY).append(" TEXT NOT NULL,");
        sb.append(BLOB).append(" BLOB NOT NULL,");
        sb.append(CREATE_TIMESTAMP).append(" INTEGER NOT NULL,");
        sb.append(VALID_DURATION).append(" INTEGER NOT NULL,");
        
        // The key is unique with ON CONFLICT REPLACE, so inserting a row whose key already exists
        // deletes the old row and inserts the new one. A second put for the same key therefore
        // overwrites the first.
        sb.append("UNIQUE (").append(KEY).append(") ON CONFLICT REPLACE");
        sb.append(")");

        sqliteDatabase.execSQL(sb.toString());

        sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(ELITE_CACHE).append(" (");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(KEY).append(" TEXT NOT NULL,");
        sb.append(BLOB).append(" BLOB NOT NULL,");
        sb.append(CREATE_TIMESTAMP).append(" INTEGER NOT NULL,");
        sb.append(VALID_DURATION).append(" INTEGER NOT NULL,");
        
        sb.append("UNIQUE (").append(KEY).append(") ON CONFLICT REPLACE");
        sb.append(")");

        sqliteDatabase.execSQL(sb.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any change of DATABASE_VERSION discards all cached rows in both tables and recreates
        // them empty through onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+GENERAL_CACHE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ELITE_CACHE);
        onCreate(sqLiteDatabase);

    }


}
