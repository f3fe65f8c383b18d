/*
 * Contract for reading one boolean switch through isEnabled.
 */
package analytics.internal;

public abstract interface ConfigFeatureFlag
{
  public abstract boolean isEnabled();
}
