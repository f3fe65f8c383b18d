/*
 * Represents a single cached value: a key, its bytes, the time it was stored and how long it stays
 * valid. It is built from a database cursor row, from a Parcel, or by callers before storing. An
 * entry with a validDuration of -1 never expires.
 */
package cache.store;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CacheEntry implements Parcelable {
    
    private long createTimestamp;
    private byte[] blob;
    private String key;
    private long validDuration;

    public static final Parcelable.Creator<CacheEntry> CREATOR  = new Parcelable.Creator<CacheEntry>() {
        public CacheEntry createFromParcel(Parcel in) {
            return new CacheEntry(in);
        }

        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };

    
    /**
     * The cursor must be positioned on a row that has all four cache columns. Values are read by
     * column name, so column order in the query does not matter.
     */
    public CacheEntry(Cursor c ){
        key = c.getString(c.getColumnIndex(CacheDatabaseHelper.KEY));
        blob = c.getBlob(c.getColumnIndex(CacheDatabaseHelper.BLOB));
        createTimestamp = c.getLong(c.getColumnIndex(CacheDatabaseHelper.CREATE_TIMESTAMP));
        validDuration = c.getLong(c.getColumnIndex(CacheDatabaseHelper.VALID_DURATION));               
    }
    
    protected CacheEntry(Parcel in) {
        
        // Fields are read in the same order writeToParcel writes them, so changing one order
        // without the other corrupts the entry.
        createTimestamp =  in.readLong();
        blob = in.createByteArray();
        key = in.readString();
        validDuration= in.readLong();
    }

    public CacheEntry(String key, String s) {
        this(key, s.getBytes(), -1);
    }
    
    public CacheEntry(String key, String s, long validDuration) {
        this(key, s.getBytes(), validDuration);
    }
    
    /**
     * The creation timestamp is left at zero here; CacheManager stamps the row with the current
     * time when it is written.
     */
    public CacheEntry(String key, byte[] blob, long validDuration) {
        
        this.key = key;
        this.blob = blob; 
        this.validDuration = validDuration;
    }
    
    public byte[] getBlob() {
        return blob;
    }

    public String getKey() {
        return key;
    }

    public String getBlobAsString() {
        return new String(blob);
    }

    public long getValidDuration() {
        return validDuration;
    }

    public boolean isExpired() {
        // For example, an entry stored at 1000 with a duration of 500 is expired once the clock
        // reads 1501 or later.
        return validDuration != -1 && ( System.currentTimeMillis() - createTimestamp ) > validDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(createTimestamp);
        out.writeByteArray(blob);
        out.writeString(key);
        out.writeLong(validDuration);
    }

   
}
