/*
 * Immutable holder, filled once at construction, that pairs two settings objects with a mediation
 * adapter class name.
 */
package app.ads2;

public final class AdSettings {
    private final FieldPair primary;
    private final AdResponse2 secondary;
    private final String adapterClassName;

    public AdSettings(FieldPair primary, AdResponse2 secondary, String adapterClassName) {
        this.primary = primary;
        this.secondary = secondary;
        // A null name falls back to the fixed adapter class name below, so getAdapterClassName
        // never returns null.
        if (adapterClassName == null) {
            adapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";
        }
        this.adapterClassName = adapterClassName;
    }

    public final FieldPair getPrimary() {
        return this.primary;
    }

    public final AdResponse2 getSecondary() {
        return this.secondary;
    }

    public final String getAdapterClassName() {
        return this.adapterClassName;
    }
}
