/*
 * Single-method callback for click events, so a lambda can implement it.
 */
package app.ads2;

public interface ClickHandler {
    void onClick(ClickEvent clickEvent);
}
