/*
 * Abstracts a closeable database that compiles statements, runs raw or bound queries returning
 * cursors, and exposes explicit begin, mark-successful and end transaction calls.
 */
package app.sqlite;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

	SqlStatement compileStatement(String sql);

	void beginTransaction();

	void endTransaction();

	void setTransactionSuccessful();

	void execSQL(String sql) ;

	Cursor rawQuery(String query);

	/**
	 * Accepts an SqlQuery, so the SQL and its bind arguments travel together.
	 */
	Cursor query(SqlQuery query);

	boolean inTransaction();

    boolean isOpen();

    List<Pair<String, String>> getAttachedDatabases();

	String getPath();

}
