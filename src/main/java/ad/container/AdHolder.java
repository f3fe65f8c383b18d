/*
 * Holds the container an ad is bound to, a keep-alive flag fixed at construction and an enabled
 * flag that starts true.
 */
package ad.container;

public class AdHolder {
    protected WeakContainer container;
    /**
     * AdView.show reuses a holder only when this is true, pointing it at the new container through
     * setContainer instead of creating a fresh one.
     */
    private boolean keepAlive;
    private boolean enabled= true;

    public AdHolder(WeakContainer container, boolean keepAlive) {
        this.container= container;
        this.keepAlive= keepAlive;
    }

    public WeakContainer getContainer() {
        return container;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContainer(WeakContainer container) {
        this.container= container;
    }

    public void setEnabled(boolean enabled) {
        this.enabled= enabled;
    }
}
