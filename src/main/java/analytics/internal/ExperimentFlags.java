/*
 * Primary and secondary experiment switches, read through ExperimentFlagsHolder.
 */
package analytics.internal;

public interface ExperimentFlags {
  boolean isExperimentPrimaryEnabled();

  boolean isExperimentSecondaryEnabled();
}
