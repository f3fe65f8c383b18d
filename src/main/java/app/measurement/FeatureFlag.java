/*
 * One-method interface reporting through isEnabled whether something is switched on.
 */
package app.measurement;

public interface FeatureFlag {
    boolean isEnabled();
}
