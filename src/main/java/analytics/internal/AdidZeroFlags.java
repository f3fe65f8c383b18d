/*
 * Six boolean queries for adid-zero behaviour, answered by AdidZeroFlagsImpl and read through
 * ServiceFlagsHolder.
 */
package analytics.internal;

public interface AdidZeroFlags {
  boolean isAdidUidEnabled();

  boolean isAdidZeroEnabled();

  boolean isAppInstanceIdFixEnabled();

  boolean isAdidServiceEnabled();

  boolean shouldRemoveLairIfAdidZeroFalse();

  boolean shouldRemoveLairIfUserIdCleared();
}
