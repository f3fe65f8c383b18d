/*
 * Forwards each SqlBinder call unchanged to a platform SQLiteProgram, so parameter indices follow
 * SQLite and start at 1.
 */
package app.sqlite2;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SqlBinder;

class SQLiteProgramAdapter implements SqlBinder {
    private final SQLiteProgram program;

    SQLiteProgramAdapter(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void close() {
        this.program.close();
    }


}
