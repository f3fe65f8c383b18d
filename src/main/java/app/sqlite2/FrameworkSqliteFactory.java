package app.sqlite2;

import app.sqlite.SupportOpenHelper;

/**
 * Builds a FrameworkOpenHelper from the configuration's context, name and callback.
 */
public final class FrameworkSqliteFactory implements SupportOpenHelper.Factory {

    @Override
    public SupportOpenHelper create(SupportOpenHelper.Configuration configuration) {
        return new FrameworkOpenHelper(configuration.context, configuration.name, configuration.callback);
    }

}
