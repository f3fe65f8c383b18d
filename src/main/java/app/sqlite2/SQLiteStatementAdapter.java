/*
 * Adds execution to the binding adapter for compiled statements, keeping a typed SQLiteStatement
 * reference because the parent holds it only as an SQLiteProgram.
 */
package app.sqlite2;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

class SQLiteStatementAdapter extends SQLiteProgramAdapter implements SqlStatement {
    private final SQLiteStatement statement;

    SQLiteStatementAdapter(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }


}
