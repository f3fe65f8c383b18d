/*
 * Immutable holder of a flag source URI and lookup options from which typed PhenotypeFlag
 * instances are made; each flag keeps this builder and reads its uri, path and skipGservices while
 * resolving a value.
 */
package analytics.internal;

import android.content.Context;
import android.net.Uri;

public final class FlagBuilder {
    final boolean allowNullName;
    final boolean bypass;
    final boolean cached;
    final String gservicesPrefix;
    final String path;
    final String prefix = null;
    final boolean skipGservices;
    final Uri uri;

	public FlagBuilder(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    /**
     * Only uri and skipGservices come from the arguments: gservicesPrefix and path are always set
     * empty, the other booleans false, and prefix stays null.
     */
    private FlagBuilder(String prefix, Uri uri, String gservicesPrefix, String path, boolean skipGservices, boolean allowNullName, boolean cached, boolean bypass, Converter<Context, Boolean> converter) {
        this.uri = uri;
        this.gservicesPrefix = "";
        this.path = "";
        this.skipGservices = skipGservices;
        this.allowNullName = false;
        this.cached = false;
        this.bypass = false;
    }

    public final FlagBuilder withSkipGservices() {
        // gservicesPrefix is always empty, so this check passes and a new builder with
        // skipGservices true is returned, leaving the receiver unchanged.
        if (this.gservicesPrefix.isEmpty()) {
            return new FlagBuilder(null, this.uri, this.gservicesPrefix, this.path, true, false, false, false, null);
        }
        throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
    }

    /**
     * Each factory passes this builder, the name, the boxed default and true; a builder made with
     * a null Uri makes the PhenotypeFlag constructor throw.
     */
    public final PhenotypeFlag<Double> doubleFlag(String name, double defaultValue) {
        return new DoubleFlag(this, name, Double.valueOf(defaultValue), true);
    }

    public final PhenotypeFlag<Long> longFlag(String name, long defaultValue) {
        return new LongFlag(this, name, Long.valueOf(defaultValue), true);
    }

    public final PhenotypeFlag<String> stringFlag(String name, String defaultValue) {
        return new StringFlag(this, name, defaultValue, true);
    }

    public final PhenotypeFlag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, Boolean.valueOf(defaultValue), true);
    }
}
