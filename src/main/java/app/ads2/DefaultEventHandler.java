/*
 * Subclass of AdException3 with one no-argument constructor and one that passes an
 * HttpAssetsResponse to super.
 */
package app.ads2;

public class DefaultEventHandler extends AdException3 {
  public DefaultEventHandler() {
  }

  public DefaultEventHandler(HttpAssetsResponse cancelableTask) {
    super(cancelableTask);
  }
}
