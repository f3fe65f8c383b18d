/*
 * Keeps the CustomRenderedAd given at construction in a final field.
 */
package app.ads2;

public final class ConfigHolder {
    private final CustomRenderedAd config;

    public ConfigHolder(CustomRenderedAd customRenderedAd) {
        this.config = customRenderedAd;
    }
}
