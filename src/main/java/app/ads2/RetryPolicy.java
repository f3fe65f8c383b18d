/*
 * Grows a timeout on each handled error and rethrows once the error count exceeds the retry limit;
 * the default is 2500 ms, one retry and multiplier 1.0. The getters report the timeout as the
 * major version and the attempt count as the minor version.
 */
package app.ads2;

public final class RetryPolicy implements VersionedCallback {
  private int timeoutMs;
  private int attempts;
  private final int maxRetries;
  private final float backoffMultiplier;

  public RetryPolicy() {
    this(2500, 1, 1.0f);
  }

  private RetryPolicy(int i, int i2, float f) {
    this.timeoutMs = i;
    this.maxRetries = i2;
    this.backoffMultiplier = f;
    this.attempts = 0;
  }

  @Override
  public final void handleError(AdException3 adException3) throws AdException3 {
    this.attempts++;
    // The new timeout is the old one plus multiplier times the old one, truncated to an int. With
    // the defaults, the first error raises 2500 to 5000 and is absorbed; the second error makes
    // attempts 2 and is rethrown.
    this.timeoutMs =
        (((int) (this.backoffMultiplier * ((float) this.timeoutMs))) + this.timeoutMs);
    if (!(this.attempts <= this.maxRetries)) {
      throw adException3;
    }
  }

  @Override
  public final int getMajorVersion() {
    return this.timeoutMs;
  }

  @Override
  public final int getMinorVersion() {
    return this.attempts;
  }
}
