/*
 * Reads the device UUID from preferences on the first call, then returns the copy cached in a
 * static field.
 */
package app.adapter5;

import app.settings3.AppPreferences;

public class DeviceIdHolder {

    private static String cachedId;

    public static String getCachedId() {
        if (cachedId == null) {
            synchronized (DeviceIdHolder.class) {
                if (cachedId == null) {
                    cachedId = AppPreferences.getDeviceUuid();
                }
            }
        }
        return cachedId;
    }
}
