/*
 * Contract for two boolean checks, alwaysEnabled and isEnabled.
 */
package analytics.internal;

public abstract interface GaAppIdFlag
{
  public abstract boolean alwaysEnabled();

  public abstract boolean isEnabled();
}
