/*
 * Stores, reads and removes cache entries in one of the two tables of the shared database helper,
 * chosen when the manager is built. Reads drop expired rows as they find them, removeExpired
 * sweeps the whole table, and put refuses keys that overlap a static list of recent keys filled by
 * rememberKey. The async variants run get and put through AsyncJob and hand the result to a
 * callback. Errors are printed and turned into false or null rather than thrown.
 */
package cache.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.task3.AsyncJob;
import app.util2.AppUtils;

public class CacheManager {

    CacheDatabaseHelper helper;

    private String tableName;

    /**
     * default constructor for general cache
     */
    public CacheManager() {

        // getInstance throws if CacheDatabaseHelper.init has not run, so a manager can only be
        // built after initialization.
        helper = CacheDatabaseHelper.getInstance();
        tableName = CacheDatabaseHelper.GENERAL_CACHE;

    }

    /**
     * @param elite when true, the cache manager is set to elite mode and operates on the elite cache table; when false, this is equivalent to
     *            CacheManager()
     */
    public CacheManager(boolean elite) {

        tableName = elite ? CacheDatabaseHelper.ELITE_CACHE : CacheDatabaseHelper.GENERAL_CACHE;
        helper = CacheDatabaseHelper.getInstance();

    }

    private ContentValues toContentValues(CacheEntry cacheEntry) {
        ContentValues cv = new ContentValues();

        cv.put(CacheDatabaseHelper.KEY, cacheEntry.getKey());
        cv.put(CacheDatabaseHelper.BLOB, cacheEntry.getBlob());
        cv.put(CacheDatabaseHelper.VALID_DURATION, cacheEntry.getValidDuration());
        // The creation time is always the moment of writing, not anything carried by the entry, so
        // putting an entry again restarts its validity period.
        cv.put(CacheDatabaseHelper.CREATE_TIMESTAMP, System.currentTimeMillis());
        return cv;
    }

    public boolean clear() {

        try {

            SQLiteDatabase db = helper.getWritableDatabase();                
            // Deletes every row of this manager's table only; the other table is untouched.
            db.execSQL("delete from " + tableName);
            return true;

        } catch (Exception e) {   
            e.printStackTrace();
            return false;
        }
    }

    public boolean removeByKey(String key) {
        synchronized (this) {
            try {

                SQLiteDatabase db = helper.getWritableDatabase();              
                
                int result = db.delete(tableName, CacheDatabaseHelper.KEY + " = ? ", new String[] {key});
                return result > 0;

            } catch (Exception e) {       
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean removeKeysContaining(String q) {

        synchronized (this) {
            try {

                SQLiteDatabase db = helper.getWritableDatabase();                
                StringBuilder where = new StringBuilder();
                where.append(CacheDatabaseHelper.KEY).append(" LIKE ?");
                // The wildcards on both sides make this a substring match, so a q of "user"
                // removes keys such as "user/1" and "olduser". Any % or _ inside q also act as
                // wildcards.
                int result = db.delete(tableName, where.toString(), new String[] {"%" + q + "%"});

                return result > 0;

            } catch (Exception e) {           
                e.printStackTrace();
                return false;
            }
        }

    }
    
    

    public synchronized void removeExpired() {

        Cursor c = null;
        List<String> toCleanIds = new ArrayList<>();

        try {

            SQLiteDatabase db = helper.getWritableDatabase();
            StringBuilder sb = new StringBuilder();    
            sb.append("SELECT * FROM ").append(tableName);
            c = db.rawQuery(sb.toString(), new String[] {});

            // Keys are collected first and deleted after the scan, so the cursor is not read while
            // its table is being changed. removeByKey can be called here because Java monitors are
            // reentrant for the thread already holding the manager's lock.
            while (c.moveToNext()) {
                CacheEntry ce = new CacheEntry(c);
                if (ce.isExpired()) {
                    toCleanIds.add(ce.getKey());
                }

            }

            if(toCleanIds.size() > 0) {
                for(String key : toCleanIds) {
                    removeByKey(key);               
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(c);
        }

    }

    public synchronized void getAsync(String key, AsyncJob.ResultCallback<CacheEntry> callback) {

        AsyncJob<String,CacheEntry> run = new AsyncJob<String,CacheEntry>(null,key) {

            @Override
            protected CacheEntry compute() {                
                // argument holds the key given to the job's constructor.
                return CacheManager.this.get(argument);
            }
        };

        run.setCallback(callback);
        run.executeAsync();

    }

    public synchronized CacheEntry get(String key) {

        Cursor c = null;        
        CacheEntry ce = null;
        try {
            
            SQLiteDatabase db = helper.getWritableDatabase();
             StringBuilder sb = new StringBuilder();    
            sb.append("SELECT * FROM ").append(tableName).append(" WHERE ").append(CacheDatabaseHelper.KEY).append(" = ? ");
            c = db.rawQuery(sb.toString(), new String[] { key });            
            if (c.moveToFirst()) {
                ce = new CacheEntry(c);                
            }

            // An expired row is deleted, but the entry is still returned, so callers should check
            // isExpired themselves.
            if (ce != null && ce.isExpired()) {
                removeByKey(key);
            }          

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(c);
        }

        return ce;
    }

    /**
     * Calls put() in an asynchronous task, so the calling thread is not blocked.
     * 
     * @param cacheEntry the cache entry
     * @param callback receives the result of put()
     */
    public void putAsync(CacheEntry cacheEntry, AsyncJob.ResultCallback<Boolean> callback) {

        AsyncJob<CacheEntry,Boolean> run = new AsyncJob<CacheEntry,Boolean>(null,cacheEntry) {

            @Override
            protected Boolean compute() {                
                return CacheManager.this.put(argument);
            }
        };

        run.setCallback(callback);
        run.executeAsync();

    }

    public boolean put(CacheEntry cacheEntry) {
        
        synchronized (this) {
            try {

                SQLiteDatabase db = helper.getWritableDatabase();
                
                // For example, after rememberKey("feed"), putting "feed/page2" or "fe" returns
                // false without writing, since one key contains the other.
                if(matchesRecentKey(cacheEntry.getKey())){                    
                    return false;
                }

                long id = db.insert(tableName, null, toContentValues(cacheEntry));
                // insert returns -1 on failure and row ids start at 1, so a positive id means the
                // row was written.
                return id > 0;

            } catch (Exception e) {               
                e.printStackTrace();
                return false;
            }

        }
    }

    /*
     * Recent keys are the dynamic keys used so far. An entry whose key contains
     * or is contained in one of them is not stored.
     */

    public static List<String> recentKeys = new ArrayList<String>();

    /**
     * This method is static and synchronized on the class, so the check is shared across all
     * managers and both tables.
     */
    private static synchronized boolean matchesRecentKey(String key) {

        for (int i = 0; i < recentKeys.size(); i++) {
            String recentKey = recentKeys.get(i);

            if (key.contains(recentKey) || recentKey.contains(key)) {
                return true;
            }
        }

        return false;
    }

    public static synchronized void rememberKey(String key) {

        // Newest keys sit at index 0, so removing the last element drops the oldest. Because the
        // trim runs only when the size exceeds 50, the list holds at most 51 keys.
        if (recentKeys.size() > 50) {
            recentKeys.remove(recentKeys.size() - 1);
        }

        for (String recentKey : recentKeys) {
            if (recentKey.equals(key))
                return;
        }

        recentKeys.add(0, key);

    }

}
