/*
 * Base for a view that hides while a list scrolls. Subclasses supply the hide distance,
 * scrollability, state changes and scroll handling, and setEnabled turns the behavior off.
 */
package scroll.hide;

import app.captions.VisibilityMode;

public abstract class ScrollBehavior {

    private boolean enabled = true;

    public abstract int getHideHeight();

    public abstract boolean isScrollable();

    public abstract void setState(VisibilityMode state);

    public abstract void onScrolled(float distance);

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
