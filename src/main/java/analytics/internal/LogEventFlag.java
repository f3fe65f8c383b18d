/*
 * Contract for reading one boolean switch through isEnabled.
 */
package analytics.internal;

public abstract interface LogEventFlag
{
  public abstract boolean isEnabled();
}
