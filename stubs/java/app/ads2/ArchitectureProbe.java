// Stand-in for the ad SDK's CPU architecture check: the device's primary
// ABI as the architecture the ad shield signal service is asked for.
package app.ads2;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.ads.GlasEventLogger;

public final class ArchitectureProbe {
    public ArchitectureProbe(Context context, GlasEventLogger logger) {
    }

    public final CpuArchitecture detect() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        switch (abi) {
            case "armeabi-v7a":
                return CpuArchitecture.ARM7;
            case "arm64-v8a":
                return CpuArchitecture.ARM64;
            case "x86":
                return CpuArchitecture.X86;
            case "x86_64":
                return CpuArchitecture.X86_64;
            default:
                return CpuArchitecture.UNSUPPORTED;
        }
    }
}
