// Stand-in for the ad SDK's throwable helper: writes a throwable's stack
// trace to a writer.
package app.ads2;

import java.io.PrintWriter;

public final class ThrowableUtil {
    private ThrowableUtil() {
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
