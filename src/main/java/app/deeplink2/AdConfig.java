/*
 * Holds one ad's HTML, in a default and a night-mode variant, together with its expiry and repeat
 * rules. It is built either from a string map, parsing each value with a fallback, or from a JSON
 * object that writeToJson produced, and it also round-trips through a Parcel. isExpired combines
 * the configured limits with two progress counters, currentDuration and currentSessionCount.
 * Callers advance those counters through the setters, and only the JSON and Parcel forms carry
 * them.
 */
package app.deeplink2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.util2.AppUtils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig implements Parcelable {
    private String defaultHtml, nightModeHtml;
    private long expiry, duration;
    private int displayRepeatMode, sessionsCount;
    private long currentDuration, currentSessionCount;
    private boolean replaceAd ;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other assigns values to the wrong fields.
     */
    protected AdConfig(Parcel in) {
        defaultHtml = in.readString();
        nightModeHtml = in.readString();
        expiry = in.readLong();
        displayRepeatMode = in.readInt();
        sessionsCount = in.readInt();
        duration = in.readLong();
        replaceAd = in.readByte() != 0;
        currentDuration = in.readLong();
        currentSessionCount = in.readLong();
    }

    /**
     * A missing key takes the default passed to readString, and the same value is handed to the
     * StringUtils parser as its fallback: expiry -99, displayRepeatMode 1, sessionsCount 0,
     * duration 0. The progress counters start at 0.
     */
    public AdConfig(Map<String, String> defaultObject) {
        defaultHtml = readString(defaultObject, "defaultHtml", "");
        nightModeHtml = readString(defaultObject, "nightModeHtml", "");
        expiry = StringUtils.parseLong(readString(defaultObject, "expiry", String.valueOf(-99)), -99L);
        displayRepeatMode = StringUtils.parseIntOrDefault(readString(defaultObject, "displayRepeatMode", String.valueOf(1)), 1);
        sessionsCount = StringUtils.parseIntOrDefault(readString(defaultObject, "sessionsCount", String.valueOf(0)), 0);
        duration = StringUtils.parseLong(readString(defaultObject, "duration", String.valueOf(0)), 0L);
        String replaceAd = readString(defaultObject, "replaceAd", "true");
        // matches needs the whole string, so only "1" or "true" in any letter case gives true;
        // "yes" or "true " gives false. A missing key defaults to "true".
        this.replaceAd = replaceAd != null && replaceAd.matches("1|(?:[Tt][Rr][Uu][Ee])");
    }

    /**
     * Reads the keys writeToJson writes, including the progress counters. Missing keys take the
     * optXxx defaults, so values differ from the map constructor. Numbers become 0, which means no
     * expiry and a repeat mode that no case in isExpired matches. Strings become "" and replaceAd
     * becomes false.
     */
    public AdConfig(JSONObject defaultObject) {
        defaultHtml = defaultObject.optString("defaultHtml");
        nightModeHtml = defaultObject.optString("nightModeHtml");
        expiry = defaultObject.optLong("expiry");
        displayRepeatMode = defaultObject.optInt("displayRepeatMode");
        sessionsCount = defaultObject.optInt("sessionsCount");
        duration = defaultObject.optLong("duration");
        replaceAd = defaultObject.optBoolean("replaceAd");
        currentDuration = defaultObject.optLong("currentDuration");
        currentSessionCount = defaultObject.optLong("currentSessionCount");
    }

    public int getSessionsCount() {
        return sessionsCount;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public long getCurrentSessionCount() {
        return currentSessionCount;
    }

    public String getDefaultHtml() {
        return defaultHtml;
    }

    public int getDisplayRepeatMode() {
        return displayRepeatMode;
    }

    public long getExpiry() {
        return expiry;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Falls back to defaultHtml when night mode is requested but nightModeHtml is empty.
     */
    public String getHtml(boolean isNightMode) {
        if (isNightMode && !StringUtils.isEmpty(nightModeHtml)) {
            return nightModeHtml;
        }
        return defaultHtml ;
    }

    public String getNightModeHtml() {
        return nightModeHtml;
    }

    /**
     * The default applies only when the key is absent or mapped to null; a present value is
     * returned unchanged, even if blank.
     */
    String readString(Map<String, String> json, String key, String defaultValue) {
        String value = json.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * With both HTML strings empty, the ad is expired at once. Otherwise the repeat mode decides:
     * 1 never expires, 2 expires once currentDuration reaches duration, and 3 once
     * currentSessionCount reaches sessionsCount. For example, mode 3 with sessionsCount 3 and
     * currentSessionCount 3 is expired; mode 3 with the map default sessionsCount 0 is expired
     * immediately.
     */
    public boolean isExpired() {
        if (StringUtils.isEmpty(defaultHtml) && StringUtils.isEmpty(nightModeHtml)) return true;
        long now = System.currentTimeMillis();
        // Expiry is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds; zero or negative values, such as the map default -99, skip this check.
        if (expiry > 0 && now >= expiry) {
            return true;
        }
        switch (displayRepeatMode) {
            case 1:
                return false;
            case 2:
                return currentDuration >= duration;
            case 3:
                return currentSessionCount >= sessionsCount;
        }
        return false;
    }

    public void setCurrentDuration(long currentDuration) {
        this.currentDuration = currentDuration;
    }

    /**
     * Writes the progress counters too, so a config restored through the JSON constructor resumes
     * its counts.
     */
    public void writeToJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("defaultHtml", defaultHtml);
        jsonObject.put("nightModeHtml", nightModeHtml);
        jsonObject.put("expiry", expiry);
        jsonObject.put("displayRepeatMode", displayRepeatMode);
        jsonObject.put("sessionsCount", sessionsCount);
        jsonObject.put("duration", duration);
        jsonObject.put("replaceAd", replaceAd);
        jsonObject.put("currentDuration", currentDuration);
        jsonObject.put("currentSessionCount", currentSessionCount);
    }

    public void setCurrentSessionCount(long currentSessionCount) {
        this.currentSessionCount = currentSessionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality ignores replaceAd and both progress counters, so the same ad at different progress
     * compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdConfig)) return false;
        AdConfig other = (AdConfig) obj;
        return StringUtils.isEqual(this.defaultHtml , other.getDefaultHtml()) &&
            StringUtils.areEqual(this.nightModeHtml, other.getNightModeHtml()) &&
            this.expiry == other.getExpiry() &&
            this.displayRepeatMode == other.getDisplayRepeatMode() &&
            this.sessionsCount == other.getSessionsCount() &&
            this.duration == other.getDuration();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultHtml);
        dest.writeString(nightModeHtml);
        dest.writeLong(expiry);
        dest.writeInt(displayRepeatMode);
        dest.writeInt(sessionsCount);
        dest.writeLong(duration);
        // The boolean travels as one byte; the Parcel constructor treats any nonzero byte as true.
        dest.writeByte((byte) (replaceAd ? 1 : 0));
        dest.writeLong(currentDuration);
        dest.writeLong(currentSessionCount);
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel in) {
            return new AdConfig(in);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}
