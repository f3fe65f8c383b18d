/*
 * Builds a ConfigResult from three required properties that are set through fluent setters, each
 * returning this. build collects the name of every property still unset into one space-separated
 * list and throws IllegalStateException carrying that list. Only when nothing is missing does it
 * create a ConfigValue, unboxing the two Boolean fields.
 */
package app.ads2;

final class AutoValueBuilder extends ConfigBuilder {
    private String clientVersion;
    /**
     * Boolean rather than boolean, so that null can mark a property that was never set.
     */
    private Boolean isGooglePlayServicesAvailable;
    private Boolean shouldGetAdvertisingId;

    @Override
    public final ConfigResult build() {
        // Example: if only clientVersion is unset, concat is " clientVersion" and the message
        // becomes "Missing required properties: clientVersion".
        String concat = this.clientVersion == null ? String.valueOf("").concat(" clientVersion") : "";
        if (this.shouldGetAdvertisingId == null) {
            concat = String.valueOf(concat).concat(" shouldGetAdvertisingId");
        }
        if (this.isGooglePlayServicesAvailable == null) {
            concat = String.valueOf(concat).concat(" isGooglePlayServicesAvailable");
        }
        if (concat.isEmpty()) {
            return new ConfigValue(this.clientVersion, this.shouldGetAdvertisingId.booleanValue(), this.isGooglePlayServicesAvailable.booleanValue());
        }
        throw new IllegalStateException(concat.length() != 0 ? "Missing required properties:".concat(concat) : new String("Missing required properties:"));
    }

    @Override
    public final ConfigBuilder setShouldGetAdvertisingId(boolean z) {
        this.shouldGetAdvertisingId = Boolean.valueOf(z);
        return this;
    }

    @Override
    public final ConfigBuilder setIsGooglePlayServicesAvailable(boolean z) {
        this.isGooglePlayServicesAvailable = Boolean.valueOf(true);
        return this;
    }

    @Override
    public final ConfigBuilder setClientVersion(String str) {
        // A null argument is rejected here, so build never sees a null clientVersion coming from
        // this setter.
        if (str != null) {
            this.clientVersion = str;
            return this;
        }
        throw new NullPointerException("Null clientVersion");
    }
}
