/*
 * Typed, lazily read flag whose value comes from a content-provider or context source, then
 * GServices, then the default, then an optional override map. A static generation counter
 * invalidates every flag at once: init() with a new context and invalidate() bump it, and get()
 * recomputes only when its stored generation is older, using double-checked locking on the flag
 * instance. init() must run before get(), or get() throws IllegalStateException; subclasses supply
 * convert() to turn a raw object into T.
 */
package analytics.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.Suppliers;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PhenotypeFlag<T> {
    public static final int initialVersion;
    private static final Object initLock;
    private static final AtomicReference<Collection<PhenotypeFlag<?>>> registeredFlags;
    private static final FallbackConverter fallbackConverter;
    private static final AtomicInteger generation;
    /**
     * Written only inside init() under initLock; volatile so get() on other threads sees the new
     * provider.
     */
    private static volatile ConfigSource configProvider;
    private volatile T cachedValue;
    /**
     * Starts at -1 while the generation starts at 0, so the first get() always computes.
     */
    private volatile int cachedGeneration;
    final FlagBuilder config;
    final String flagName;
    private final T defaultValue;
    private final boolean allowNullName;

    static {
        initialVersion = 0;
        initLock = new Object();
        registeredFlags = new AtomicReference<>();
        fallbackConverter = new FallbackConverter(Defaults.INSTANCE, null);
        generation = new AtomicInteger();
    }

    /**
     * The allowNullName argument is ignored and the field is always true, so the null-name check
     * in get() never throws.
     */
    PhenotypeFlag(FlagBuilder flagBuilder, String name, Object defaultValue, boolean allowNullName, UnusedPlaceholder unusedPlaceholder) {
        this.cachedGeneration = -1;
        if (flagBuilder.uri == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.config = flagBuilder;
        this.flagName = name;
        this.defaultValue = (T) defaultValue;
        this.allowNullName = true;
    }

    @Deprecated
    public static void init(Context context) {
        synchronized (initLock) {
            ConfigSource current = configProvider;
            // Prefers the application context, so later calls from different activities of the
            // same app pass the same object to the identity check below.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            // Reference comparison: rebuilding happens on the first call or when a different
            // context object arrives; repeated calls with the same context change nothing.
            if (current == null || current.getContext() != context) {
                ResolverSources.reset();
                ContextSources.reset();
                FlagSourceFactory.reset();
                // Memoized, so the override map is produced at most once per provider.
                Producer configProducer = Suppliers.memoize(new ContextHolder(context));
                configProvider = new PhenotypeConfigProvider(context, configProducer);
                // Bumping the generation makes every flag recompute against the new provider on
                // its next get().
                generation.incrementAndGet();
            }
        }
    }

    static void invalidate() {
        generation.incrementAndGet();
    }

    abstract T convert(Object obj);

    // Reads the flag once per generation: provider value, then GServices, then the default; overrides win last.
    public final T get() {
        if (!this.allowNullName && this.flagName == null) {
            throw new NullPointerException("flagName must not be null");
        }
        // Read once, so a bump during the computation stores the older generation and the next
        // get() recomputes again.
        int currentGeneration = generation.get();
        if (this.cachedGeneration < currentGeneration) {
            synchronized (this) {
                // Rechecked under the lock so only one thread recomputes per generation; others
                // wait and then return the stored value.
                if (this.cachedGeneration < currentGeneration) {
                    ConfigSource configSource = configProvider;
                    if (configSource == null) {
                        throw new IllegalStateException("Must call PhenotypeFlag.init() first");
                    }
                    // When the debug bypass setting matches the true pattern, the provider read is
                    // skipped and lookup falls through to GServices and the default.
                    String bypassValue = FlagSourceFactory.sourceFor(configSource.getContext()).resolve("gms:phenotype:phenotype_flag:debug_bypass_phenotype");
                    T value;
                    if (bypassValue != null && GservicesReader.TRUE_PATTERN.matcher(bypassValue).matches()) {
                        if (Log.isLoggable("PhenotypeFlag", Log.DEBUG)) {
                            String name = String.valueOf(getFlagName());
                            Log.d("PhenotypeFlag", name.length() != 0 ? "Bypass reading Phenotype values for flag: ".concat(name) : new String("Bypass reading Phenotype values for flag: "));
                        }
                        value = null;
                    } else {
                        FlagValueSource source;
                        if (this.config.uri != null) {
                            // An inaccessible URI leaves source null, so the value falls through
                            // to GServices.
                            if (UriAccess.isAccessible(configSource.getContext(), this.config.uri)) {
                                source = ResolverSources.forResolver(configSource.getContext().getContentResolver(), this.config.uri);
                            } else {
                                source = null;
                            }
                        } else {
                            Context context = configSource.getContext();
                            source = ContextSources.forContext(context, null);
                        }
                        if (source != null) {
                            Object raw = source.resolve(getFlagName());
                            if (raw != null) {
                                value = convert(raw);
                            } else {
                                value = null;
                            }
                        } else {
                            value = null;
                        }
                    }
                    if (value == null) {
                        String gservicesValue;
                        // skipGservices true skips this lookup; otherwise the ternary always
                        // yields flagName, since this branch requires skipGservices false.
                        if (!this.config.skipGservices && (gservicesValue = FlagSourceFactory.sourceFor(configSource.getContext()).resolve(this.config.skipGservices ? null : this.flagName)) != null) {
                            value = convert(gservicesValue);
                        } else {
                            value = null;
                        }
                        if (value == null) {
                            value = this.defaultValue;
                        }
                    }
                    // Runs after the default is chosen: if the map is present, its entry for this
                    // uri, path and name wins, and a missing entry resets to the default even when
                    // the provider gave a value, e.g. provider "x" with no map entry yields the
                    // default.
                    OptionalValue<UriValueMap> optionalValue = (OptionalValue<UriValueMap>) configSource.getConfigProvider().get();
                    if (optionalValue.isPresent()) {
                        UriValueMap uriValueMap = optionalValue.get();
                        FlagBuilder flagBuilder = this.config;
                        String override = uriValueMap.getValue(flagBuilder.uri, null, flagBuilder.path, this.flagName);
                        if (override == null) {
                            value = this.defaultValue;
                        } else {
                            value = convert(override);
                        }
                    }
                    // Value is written before the volatile generation, so an unlocked reader that
                    // sees the new generation also sees this value.
                    this.cachedValue = value;
                    this.cachedGeneration = currentGeneration;
                }
            }
        }
        return this.cachedValue;
    }

    public final String getFlagName() {
        return this.flagName;
    }
}
