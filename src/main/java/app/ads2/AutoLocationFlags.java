/*
 * Two boolean flags with opposite defaults: the dynamite one off, the gmscore one on.
 */
package app.ads2;

public final class AutoLocationFlags {
    public static Flag<Boolean> autoLocationByDynamite = Flag.booleanFlag("gads:auto_location_by_dynamite", false);
    public static Flag<Boolean> autoLocationByGmscore = Flag.booleanFlag("gads:auto_location_by_gmscore", true);
}
