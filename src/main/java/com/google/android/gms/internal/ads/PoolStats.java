package com.google.android.gms.internal.ads;

import ads.search.AdServiceLocator;
import app.ads2.CloneableState;

/**
 * Creation, access and retrieval statistics for a cache entry.
 */
final class PoolStats {
  /**
   * The time at which this entry was created.
   */
  private final long createdMillis;

  /**
   * The last time that the corresponding entry was accessed.
   */
  private long lastAccessMillis;

  /**
   * The number of times the corresponding entry was accessed.
   */
  private int accessCount = 0;

  /**
   * The number of times a valid entry was retrieved.
   */
  private int validRetrievals = 0;

  /**
   * The number of times a stale entry was retrieved.
   */
  private int staleRetrievals = 0;

  /**
   * State that is copied and reset by {@link #takeSnapshot()}.
   */
  private final CloneableState state = new CloneableState();

  public PoolStats() {
    createdMillis = AdServiceLocator.getClock().currentTimeMillis();
    // Last access starts equal to the creation time, so an entry that was never accessed reports
    // its creation time.
    lastAccessMillis = createdMillis;
  }

  /**
   * @return the creation time
   */
  public final long getCreatedMillis() {
    return createdMillis;
  }

  /**
   * @return the last access time
   */
  public final long getLastAccessMillis() {
    return lastAccessMillis;
  }

  /**
   * @return the cumulative number of accesses made to the corresponding cache
   *         entry.
   */
  public final int getAccessCount() {
    return accessCount;
  }

  /**
   * @return a description of this entry's creation and access times and
   *         access/hit statistics.
   */
  public final String describe() {
    final StringBuilder descriptionBuilder = new StringBuilder();
    // The description spans two lines: times and access count first, then the valid and stale
    // retrieval counts.
    descriptionBuilder.append("Created: ").append(createdMillis)
        .append(" Last accessed: ").append(lastAccessMillis)
        .append(" Accesses: ").append(accessCount).append("\n")
        .append("Entries retrieved: Valid: ").append(validRetrievals)
        .append(" Stale: ").append(staleRetrievals);

    return descriptionBuilder.toString();
  }

  /**
   * Records a retrieval of a valid entry.
   */
  public final void recordValidRetrieval() {
    validRetrievals++;
    // A valid retrieval sets the flag and a stale one bumps the count. Both persist until takeSnapshot
    // clears them.
    state.enabled = true;
  }

  /**
   * Records an access and its time.
   */
  public final void recordAccess() {
    lastAccessMillis = AdServiceLocator.getClock().currentTimeMillis();
    accessCount++;
  }

  /**
   * Records a retrieval of a stale entry.
   */
  public final void recordStaleRetrieval() {
    staleRetrievals++;
    state.count++;
  }

  /**
   * Returns the state recorded since the previous call, then starts over, so each snapshot covers
   * only its own interval.
   */
  public final CloneableState takeSnapshot() {
    // Copy the state, then reset it.
    CloneableState returnValue = (CloneableState) state.clone();
    // The state is cleared only after the clone is taken, so the next interval starts from false
    // and zero.
    state.enabled = false;
    state.count = 0;

    return returnValue;
  }
}
