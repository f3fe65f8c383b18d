package ads.overlay;

/**
 * Simple config used to initialize properties on the close button.
 */
public final class CloseButtonConfig {
  public int paddingLeft = 0;
  public int paddingRight = 0;
  public int paddingTop = 0;
  public int paddingBottom = 0;
  /**
   * Values are in dp; CloseButtonLayout converts them to pixels.
   */
  public int buttonSize = 32;
}
