/*
 * Contract for the collapsible tab control driven by MainPagerPresenter: page sync, showing,
 * expanding and tab animation.
 */
package app.home.view;

public interface PagerController {
    void updateState(boolean topOfTab, int itemCount, boolean animated);

    void setVisibleAnimated(boolean animate, boolean visible);

    boolean isExpanded();

    void setExpanded(boolean expanded);

    void setCurrentTab(boolean animate, int height);

    void animateTab(boolean immediate, int tabIndex);
}
