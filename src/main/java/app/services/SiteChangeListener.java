/*
 * Callback contract: receives site change events and supplies a key that identifies the
 * registration.
 */
package app.services;

public interface SiteChangeListener {
    void onChanged();
    String getKey();
}
