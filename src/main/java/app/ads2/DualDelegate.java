/*
 * Implements ConsentManager by forwarding every call to one of two delegates, with the target
 * fixed per method. setCount, getTimestamp, isEnabled, setTimestamp, getMode, getDuration,
 * setExpiry and setReady go to secondary; every other method goes to primary. No state is kept
 * here, so anything read back depends on what the chosen delegate holds.
 */
package app.ads2;

import org.json.JSONObject;

public final class DualDelegate implements ConsentManager {

    private ConsentManager primary;
    private ConsentManager secondary;

    public DualDelegate(ConsentManager primary, ConsentManager secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final String getName() {
        return this.primary.getName();
    }

    @Override
    public final int getCount() {
        return this.primary.getCount();
    }

    /**
     * Writes go to secondary while getCount reads primary, so a value set here is only seen
     * through getCount if the two delegates share that state.
     */
    @Override
    public final void setCount(int i) {
        this.secondary.setCount(i);
    }

    @Override
    public final long getTimestamp() {
        return this.secondary.getTimestamp();
    }

    @Override
    public final boolean isEnabled() {
        return this.secondary.isEnabled();
    }

    @Override
    public final void setTimestamp(long l) {
        this.secondary.setTimestamp(l);
    }

    @Override
    public final void putFlag(String str, String str2, boolean z) {
        this.primary.putFlag(str, str2, z);
    }

    @Override
    public final int getMode() {
        return this.secondary.getMode();
    }

    /**
     * setMode writes a String to primary, while getMode returns an int from secondary.
     */
    @Override
    public final void setMode(String str) {
        this.primary.setMode(str);
    }

    @Override
    public final long getDuration() {
        return this.secondary.getDuration();
    }

    /**
     * setDuration takes an int and goes to primary, while getDuration returns a long from
     * secondary.
     */
    @Override
    public final void setDuration(int i) {
        this.primary.setDuration(i);
    }

    @Override
    public final boolean isActive() {
        return this.primary.isActive();
    }

    @Override
    public final void setLabel(String str) {
        this.primary.setLabel(str);
    }

    @Override
    public final void setExpiry(long l) {
        this.secondary.setExpiry(l);
    }

    @Override
    public final String getLabel() {
        return this.primary.getLabel();
    }

    @Override
    public final void setVisible(boolean b) {
        this.primary.setVisible(b);
    }

    @Override
    public final boolean isVisible() {
        return this.primary.isVisible();
    }

    @Override
    public final String getToken() {
        return this.primary.getToken();
    }

    @Override
    public final void setReady(boolean z) {
        this.secondary.setReady(z);
    }

    @Override
    public final StoreInfo getStore() {
        return this.primary.getStore();
    }

    @Override
    public final void clear() {
        this.primary.clear();
    }

    @Override
    public final void post(Runnable runnable) {
        this.primary.post(runnable);
    }

    @Override
    public final ContentFetchTask getExecutorInfo() {
        return this.primary.getExecutorInfo();
    }

    @Override
    public final void setKey(String str) {
        this.primary.setKey(str);
    }

    @Override
    public final void setAutoRefresh(boolean z) {
        this.primary.setAutoRefresh(z);
    }

    @Override
    public final JSONObject getJson() {
        return this.primary.getJson();
    }

    @Override
    public final void setJson(String jsonString) {
        this.primary.setJson(jsonString);
    }
}
