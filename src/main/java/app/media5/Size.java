package app.media5;

/**
 * Values are set once. There are no getters, equals or hashCode, so two Sizes compare by identity.
 */
public class Size {

  private int width;
  private int height;

  /**
   * Creates a size with the given width and height.
   *
   * @param width The width of the size
   * @param height The height of the size
   */
  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
