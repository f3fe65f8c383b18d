package com.google.android.gms.internal.ads;

import ads.search.AdServiceLocator;
import app.ads2.CloneableState;

/**
 * Creation, access and retrieval statistics for a cache entry.
 */
final class ooooO0O0 {
  /**
   * The time at which this entry was created.
   */
  private final long OooO00o;

  /**
   * The last time that the corresponding entry was accessed.
   */
  private long OooO0OO;

  /**
   * The number of times the corresponding entry was accessed.
   */
  private int OooO0Oo = 0;

  /**
   * The number of times a valid entry was retrieved.
   */
  private int OooO0o0 = 0;

  /**
   * The number of times a stale entry was retrieved.
   */
  private int OooO0o = 0;

  /**
   * State that is copied and reset by {@link #OooO0oo()}.
   */
  private final CloneableState OooO0O0 = new CloneableState();

  public ooooO0O0() {
    OooO00o = AdServiceLocator.getClock().currentTimeMillis();
    // Last access starts equal to the creation time, so an entry that was never accessed reports
    // its creation time.
    OooO0OO = OooO00o;
  }

  /**
   * @return the creation time
   */
  public final long OooO00o() {
    return OooO00o;
  }

  /**
   * @return the last access time
   */
  public final long OooO0O0() {
    return OooO0OO;
  }

  /**
   * @return the cumulative number of accesses made to the corresponding cache
   *         entry.
   */
  public final int OooO0OO() {
    return OooO0Oo;
  }

  /**
   * @return a description of this entry's creation and access times and
   *         access/hit statistics.
   */
  public final String OooO0Oo() {
    final StringBuilder descriptionBuilder = new StringBuilder();
    // The description spans two lines: times and access count first, then the valid and stale
    // retrieval counts.
    descriptionBuilder.append("Created: ").append(OooO00o)
        .append(" Last accessed: ").append(OooO0OO)
        .append(" Accesses: ").append(OooO0Oo).append("\n")
        .append("Entries retrieved: Valid: ").append(OooO0o0)
        .append(" Stale: ").append(OooO0o);

    return descriptionBuilder.toString();
  }

  /**
   * Records a retrieval of a valid entry.
   */
  public final void OooO0o() {
    OooO0o0++;
    // A valid retrieval sets the flag and a stale one bumps the count. Both persist until OooO0oo
    // clears them.
    OooO0O0.enabled = true;
  }

  /**
   * Records an access and its time.
   */
  public final void OooO0o0() {
    OooO0OO = AdServiceLocator.getClock().currentTimeMillis();
    OooO0Oo++;
  }

  /**
   * Records a retrieval of a stale entry.
   */
  public final void OooO0oO() {
    OooO0o++;
    OooO0O0.count++;
  }

  /**
   * Returns the state recorded since the previous call, then starts over, so each snapshot covers
   * only its own interval.
   */
  public final CloneableState OooO0oo() {
    // Copy the state, then reset it.
    CloneableState returnValue = (CloneableState) OooO0O0.clone();
    // The state is cleared only after the clone is taken, so the next interval starts from false
    // and zero.
    OooO0O0.enabled = false;
    OooO0O0.count = 0;

    return returnValue;
  }
}
