/*
 * Three boolean flags, all off by default, assigned in a static initializer; each is looked up by
 * its key string exactly as written.
 */
package app.ads2;

public final class DynamiteFlags {
    public static Flag<Boolean> csiWriteToFile;
    public static Flag<Boolean> forceDynamiteLoading;
    public static Flag<Boolean> uriQueryRewrite;

    static {
        forceDynamiteLoading = Flag.booleanFlag("gad:force_dynamite_loading_enabled", false);
        uriQueryRewrite = Flag.booleanFlag("gads:uri_query_to_map_rewrite:enabled", false);
        csiWriteToFile = Flag.booleanFlag("gads:sdk_csi_write_to_file", false);
    }
}
