/*
 * Holds one shared DefaultSettings instance, created when the class loads.
 */
package app.ads2;

final class Constants {

    static final DefaultSettings DEFAULT = new DefaultSettings();
}
