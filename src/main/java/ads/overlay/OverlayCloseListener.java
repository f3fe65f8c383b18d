package ads.overlay;

/**
 * An interface for a close button listener.
 */
public interface OverlayCloseListener {
    /**
     * Fired by clicks on both the close button and its surrounding layout.
     */
    void onClose();
}
