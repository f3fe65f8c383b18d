// Stand-in for the ad SDK's app settings store: the ConsentManager that
// AdsInitializer keeps and hands to AdRequestManager. It holds its values for the process: the
// session counters and timestamps AdRequestManager and AdSession read and write (count, timestamp,
// duration/expiry), the display cutout (label), the content URL opt-out and the app settings JSON;
// nothing reads the vertical opt-out or the media view states, so they are not kept.
package app.ads2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateTracker implements ConsentManager {
    private int count = -1;
    private long timestamp;
    private long duration;
    private String label;
    private boolean visible;
    private JSONObject json = new JSONObject();

    public final void initialize(Context context, String name, boolean async) {
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final synchronized int getCount() {
        return this.count;
    }

    @Override
    public final synchronized void setCount(int i) {
        this.count = i;
    }

    @Override
    public final synchronized long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final synchronized void setTimestamp(long l) {
        this.timestamp = l;
    }

    @Override
    public final void putFlag(String str, String str2, boolean z) {
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final void setMode(String str) {
    }

    @Override
    public final synchronized long getDuration() {
        return this.duration;
    }

    @Override
    public final void setDuration(int i) {
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final synchronized void setLabel(String str) {
        this.label = str;
    }

    @Override
    public final synchronized void setExpiry(long l) {
        this.duration = l;
    }

    @Override
    public final synchronized String getLabel() {
        return this.label;
    }

    @Override
    public final synchronized void setVisible(boolean b) {
        this.visible = b;
    }

    @Override
    public final synchronized boolean isVisible() {
        return this.visible;
    }

    @Override
    public final String getToken() {
        return null;
    }

    @Override
    public final void setReady(boolean z) {
    }

    @Override
    public final synchronized StoreInfo getStore() {
        return new StoreInfo(this.json);
    }

    @Override
    public final synchronized void clear() {
        this.count = -1;
        this.timestamp = 0;
        this.duration = 0;
    }

    @Override
    public final void post(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final ContentFetchTask getExecutorInfo() {
        return null;
    }

    @Override
    public final void setKey(String str) {
    }

    @Override
    public final void setAutoRefresh(boolean z) {
    }

    @Override
    public final synchronized JSONObject getJson() {
        return this.json;
    }

    @Override
    public final synchronized void setJson(String jsonString) {
        try {
            this.json = new JSONObject(jsonString);
        } catch (JSONException e) {
            AdLog.warn("Could not parse the app settings.", e);
        }
    }
}
