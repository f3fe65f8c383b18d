/*
 * Interface for showing or hiding the page's bottom bar and its header.
 */
package app.ui.tabs;

public interface ChromeController {

    void setBottomBarVisible(boolean visible);

    void setHeaderVisible(boolean visible, boolean animated);
}
