// Stand-in for the analytics SDK's shared-preferences flag source: a preferences file's values.
package analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;

final class ContextSources implements FlagValueSource {
    private final SharedPreferences preferences;

    private ContextSources(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static ContextSources forContext(Context context, String name) {
        return name == null ? null : new ContextSources(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    static void reset() {
    }

    @Override
    public final Object resolve(String name) {
        return this.preferences.getAll().get(name);
    }
}
