/*
 * Contract for reading one boolean switch through isEnabled.
 */
package analytics.internal;

public abstract interface GlobalCollectionFlag
{
  public abstract boolean isEnabled();
}
