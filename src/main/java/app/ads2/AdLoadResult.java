/*
 * Holds an ad holder and its ExecutorProvider8 together as one immutable result.
 */
package app.ads2;

public final class AdLoadResult<AdT extends BaseAdapter> {
  public final AdHolder<AdT> adLoader;
  public final ExecutorProvider8 adConfig;

  public AdLoadResult(AdHolder<AdT> adLoader, ExecutorProvider8 adConfig) {
    this.adLoader = adLoader;
    this.adConfig = adConfig;
  }
}
