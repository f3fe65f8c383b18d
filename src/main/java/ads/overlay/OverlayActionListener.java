package ads.overlay;

/**
 * Callback for a single parameterless action.
 */
public interface OverlayActionListener {
  /**
   * Takes no input and returns no result to the caller.
   */
  void onAction();
}
