/*
 * Exposes a platform SQLiteDatabase through the app's SupportDatabase interface, passing
 * transaction, exec, path and lifecycle calls straight through. Compiled statements come back
 * wrapped in SQLiteStatementAdapter. Both rawQuery and query go through rawQueryWithFactory so an
 * SqlQuery can bind its own arguments via SQLiteProgramAdapter. Transactions follow the platform
 * order: begin, mark successful, end, where end rolls back if success was never marked.
 */
package app.sqlite2;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Pair;

import java.util.List;

import app.sqlite.SimpleSqlQuery;
import app.sqlite.SupportDatabase;
import app.sqlite.SqlQuery;
import app.sqlite.SqlStatement;

class SQLiteDatabaseAdapter implements SupportDatabase {

    private static final String[] CONFLICT_CLAUSES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ",
            " OR IGNORE ", " OR REPLACE "};
    private static final String[] NO_ARGS = new String[0];
    private final SQLiteDatabase database;

    SQLiteDatabaseAdapter(SQLiteDatabase delegate) {
        this.database = delegate;
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public List<Pair<String, String>> getAttachedDatabases() {
        return database.getAttachedDbs();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public SqlStatement compileStatement(String sql) {
        return new SQLiteStatementAdapter(database.compileStatement(sql));
    }


    @Override
    public Cursor rawQuery(String sql) {

        // Wrapped so plain SQL takes the same cursor path as query.
        return query(new SimpleSqlQuery(sql));
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public Cursor query(final SqlQuery sqlQuery) {

        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                // The platform passes the compiled query to the factory before running it, so the
                // SqlQuery's arguments are bound here rather than through selection arguments.
                sqlQuery.bindTo(new SQLiteProgramAdapter(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, sqlQuery.getSql(), NO_ARGS, null);
    }

    @Override
    public String getPath() {
        return this.database.getPath();
    }

    @Override
    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public void close() {
        this.database.close();
    }

    @Override
    public boolean isOpen() {
        return this.database.isOpen();
    }


}
