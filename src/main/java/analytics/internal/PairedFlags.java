/*
 * Two boolean switches, primary and secondary, read through PairedFlagsHolder.
 */
package analytics.internal;

public interface PairedFlags {
  boolean isPrimaryFlagEnabled();

  boolean isSecondaryFlagEnabled();
}
