/*
 * Contract for reading one boolean switch through isEnabled.
 */
package analytics.internal;

public abstract interface TaskThreadCleanupFlag
{
  public abstract boolean isEnabled();
}
