/*
 * Implements Factory for ConfigOption but declares no members of its own.
 */
package app.ads2;

final class ConfigMarker implements Factory<ConfigOption> {
}
