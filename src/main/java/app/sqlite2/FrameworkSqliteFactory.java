/*
 * Supplies open helpers by handing each configuration to a new FrameworkSQLiteOpenHelperFactory,
 * so they run on the platform SQLite implementation.
 */
package app.sqlite2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public final class FrameworkSqliteFactory implements SupportSQLiteOpenHelper.Factory {

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }

}
