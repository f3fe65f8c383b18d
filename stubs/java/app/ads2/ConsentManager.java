// Stand-in for the ad SDK's settings store interface: the calls
// DualDelegate routes to one of its two stores.
package app.ads2;

import org.json.JSONObject;

public interface ConsentManager {
    String getName();
    int getCount();
    void setCount(int i);
    long getTimestamp();
    boolean isEnabled();
    void setTimestamp(long l);
    void putFlag(String str, String str2, boolean z);
    int getMode();
    void setMode(String str);
    long getDuration();
    void setDuration(int i);
    boolean isActive();
    void setLabel(String str);
    void setExpiry(long l);
    String getLabel();
    void setVisible(boolean b);
    boolean isVisible();
    String getToken();
    void setReady(boolean z);
    StoreInfo getStore();
    void clear();
    void post(Runnable runnable);
    ContentFetchTask getExecutorInfo();
    void setKey(String str);
    void setAutoRefresh(boolean z);
    JSONObject getJson();
    void setJson(String jsonString);
}
