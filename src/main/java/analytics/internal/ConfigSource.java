/*
 * Abstract pairing of an Android context with a producer of an optional override map keyed by URI.
 */
package analytics.internal;

import android.content.Context;

abstract class ConfigSource {
    abstract Context getContext();

    abstract Producer<OptionalValue<UriValueMap>> getConfigProvider();
}
