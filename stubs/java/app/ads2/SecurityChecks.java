package app.ads2;

import android.app.KeyguardManager;
import android.content.Context;

// Stand-in for the ad SDK's device security check: whether the device is protected by a secure lock screen, as DeviceInfo records it.
final class SecurityChecks {
    private SecurityChecks() {
    }

    static boolean isSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
