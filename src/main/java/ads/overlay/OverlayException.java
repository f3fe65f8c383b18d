/*
 * Checked exception carrying a message about an overlay setup failure.
 */
package ads.overlay;

final class OverlayException extends Exception {
  public OverlayException(String errorMessage) {
    super(errorMessage);
  }
}
