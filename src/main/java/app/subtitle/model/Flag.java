/*
 * Holds one boolean fixed at construction and read through isEnabled.
 */
package app.subtitle.model;

public class Flag {
    private boolean enabled;

    public Flag(boolean state) {
        enabled = state;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
