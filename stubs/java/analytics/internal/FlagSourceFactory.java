// Stand-in for the analytics SDK's GServices flag source: values read through GservicesReader.
package analytics.internal;

import android.content.Context;

final class FlagSourceFactory implements FlagValueSource {
    private static FlagSourceFactory instance;
    private final Context context;

    private FlagSourceFactory(Context context) {
        this.context = context;
    }

    static synchronized FlagSourceFactory sourceFor(Context context) {
        if (instance == null) {
            instance = new FlagSourceFactory(context);
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    @Override
    public final String resolve(String name) {
        if (this.context == null || name == null) {
            return null;
        }
        return GservicesReader.getGservicesValue(this.context.getContentResolver(), name, null);
    }
}
