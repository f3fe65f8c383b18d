package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's CSI configuration: the context, SDK version, slot and page ids CsiConfigValidator hands to the reporter.
public final class CsiConfiguration {
    private final Context context;
    private final String afmaVersion;
    private final String slotId;
    private final String pageId;

    public CsiConfiguration(Context context, String afmaVersion, String slotId, String pageId) {
        this.context = context;
        this.afmaVersion = afmaVersion;
        this.slotId = slotId;
        this.pageId = pageId;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getAfmaVersion() {
        return this.afmaVersion;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final String getPageId() {
        return this.pageId;
    }
}
