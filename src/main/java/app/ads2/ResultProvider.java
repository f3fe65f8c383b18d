/*
 * Each get() calls getWebViewHolder on the AdViewHelper given to create and returns that result as
 * Object.
 */
package app.ads2;

public final class ResultProvider implements Provider3 {
  private final AdViewHelper source;

  private ResultProvider(AdViewHelper adViewHelper) {
    this.source = adViewHelper;
  }

  public static ResultProvider create(AdViewHelper adViewHelper) {
    return new ResultProvider(adViewHelper);
  }

  @Override
  public final Object get() {
    return source.getWebViewHolder();
  }
}
