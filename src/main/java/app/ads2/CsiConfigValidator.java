/*
 * Checks that a CsiConfiguration has a context and a non-empty afma version, then hands its
 * context, version, slot id and page id to the sink's initialize.
 */
package app.ads2;

import android.text.TextUtils;

public final class CsiConfigValidator {
    public static void configure(CsiSink csiSink, CsiConfiguration csiConfiguration) {
        if (csiConfiguration.getContext() == null) {
            throw new IllegalArgumentException("Context can't be null. Please set up context in CsiConfiguration.");
        } else if (!TextUtils.isEmpty(csiConfiguration.getAfmaVersion())) {
            csiSink.initialize(csiConfiguration.getContext(), csiConfiguration.getAfmaVersion(), csiConfiguration.getSlotId(), csiConfiguration.getPageId());
        } else {
            throw new IllegalArgumentException("AfmaVersion can't be null or empty. Please set up afmaVersion in CsiConfiguration.");
        }
    }
}
