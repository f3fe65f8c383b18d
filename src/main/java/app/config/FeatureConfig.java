/*
 * Persisted feature switches: arrays of disabled ad placement ids and ad provider ids, and two
 * on/off flags.
 */
package app.config;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class FeatureConfig {

    @ColumnName("disabledAdPlacements")
    @Persisted
    private int[] disabledAdPlacements;

    @ColumnName("disabledAdProviders")
    @Persisted
    private int[] disabledAdProviders;

    @ColumnName("appCenterEnabled")
    @Persisted
    private boolean appCenterEnabled;

    @ColumnName("firebaseEnabled")
    @Persisted
    private boolean firebaseEnabled;


    /**
     * Returns the stored array itself, so a caller that modifies it changes this object. It is
     * null if the column was never filled.
     */
    public int[] getDisabledAdPlacements() {
        return disabledAdPlacements;
    }

    public int[] getDisabledAdProviders() {
        return disabledAdProviders;
    }

    public boolean isAppCenterEnabled() {
        return appCenterEnabled;
    }

    public boolean isFirebaseEnabled() {
        return firebaseEnabled;
    }
}
