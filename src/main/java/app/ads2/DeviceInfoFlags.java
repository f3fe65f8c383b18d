/*
 * One long flag, default 300000 ms (five minutes), for device-info cache expiry.
 */
package app.ads2;

public final class DeviceInfoFlags {
    public static Flag<Long> cacheExpiryMs;

    static {
        cacheExpiryMs = Flag.longFlag("gads:device_info_caching_expiry_ms:expiry", 300000L);
    }
}
