/*
 * Hands out a fresh, unconfigured SQLiteQueryBuilder on every call.
 */
package app.storage3;

import android.database.sqlite.SQLiteQueryBuilder;

public class SqlQueryFactory {

    public static SQLiteQueryBuilder createQueryBuilder() {
        return new SQLiteQueryBuilder();
    }
}
