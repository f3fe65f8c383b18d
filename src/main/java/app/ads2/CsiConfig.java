/*
 * Declares three CSI reporting flags: a sampling ratio defaulting to 0.05, a server address, and
 * an enable switch defaulting to false.
 */
package app.ads2;

public final class CsiConfig {
    public static Flag<Double> csiReportingRatio = Flag.doubleFlag("gads:csi_reporting_ratio", 0.05);
    public static Flag<String> sdkCsiServer = Flag.stringFlag("gads:sdk_csi_server", "https://csi.gstatic.com/csi");
    public static Flag<Boolean> enabledSdkCsi = Flag.booleanFlag("gads:enabled_sdk_csi", false);
}
