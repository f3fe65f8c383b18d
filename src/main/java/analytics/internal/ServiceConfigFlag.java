/*
 * Contract for two boolean checks, alwaysEnabled and isEnabled.
 */
package analytics.internal;

public abstract interface ServiceConfigFlag
{
  public abstract boolean alwaysEnabled();

  public abstract boolean isEnabled();
}
