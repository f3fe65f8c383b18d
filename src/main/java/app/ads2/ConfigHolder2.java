/*
 * Keeps one AdTypeProvider, created when this class first initializes.
 */
package app.ads2;

final class ConfigHolder2 {
    static final AdTypeProvider instance = new AdTypeProvider();
}
