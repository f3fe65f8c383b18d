package tooltip.core;

/**
 * Callbacks for changes in tooltip state.
 */
public interface StateListener {
    /**
     * Callbacks take no arguments, so implementations must read any state they need themselves.
     */
    void onShow();

    void onHide();

    void onDismiss();

    void onUpdate();
}
