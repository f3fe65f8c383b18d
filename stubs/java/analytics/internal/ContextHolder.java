// Stand-in for the analytics SDK's flag override reader: this build keeps no override file.
package analytics.internal;

import android.content.Context;

final class ContextHolder implements Producer<OptionalValue<UriValueMap>> {
    private final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public final OptionalValue<UriValueMap> get() {
        return OptionalValue.absent();
    }
}
