/*
 * Holds three boolean flags, all defaulting to false, so each reads false unless the installed
 * FlagReader supplies another value for its key.
 */
package app.ads2;

public final class AttestationFlags {
    private static Flag<Boolean> requestEnabled = Flag.booleanFlag("gads:gma_attestation:request:enable", false);
    private static Flag<Boolean> requestJavascriptEnabled = Flag.booleanFlag("gads:gma_attestation:request:enable_javascript", false);
    public static Flag<Boolean> impressionEnabled = Flag.booleanFlag("gads:gma_attestation:impression:enable", false);
}
