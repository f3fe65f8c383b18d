/*
 * Declares typed, index-based bind calls for a prepared statement, and is closeable so the holder
 * can release it when done.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlBinder extends Closeable {

    void bindString(int i, String value);

    void bindDouble(int i, double value);

    void bindLong(int i, long value);

    void bindBlob(int i, byte[] value);

    void bindNull(int i);

}
