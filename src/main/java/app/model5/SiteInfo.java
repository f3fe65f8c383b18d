/*
 * Carries a site's id, display name and two icon URLs as plain strings, built from raw values, a
 * SiteConfig, another SiteInfo or a Parcel, with a ColumnName on each field. No constructor checks
 * for null, so any field may hold null.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import app.extractor3.SiteConfig;

import app.persistence.ColumnName;

public class SiteInfo implements Parcelable {
    @ColumnName("id")
    private String siteId;
    @ColumnName("displayName")
    private String displayName;
    @ColumnName("iconUrl")
    private String iconUrl;
    @ColumnName("favIconUrl")
    private String favIconUrl;

    public static final Creator<SiteInfo> CREATOR = new Creator<SiteInfo>() {
        @Override
        public SiteInfo createFromParcel(Parcel in) {
            return new SiteInfo(in);
        }

        @Override
        public SiteInfo[] newArray(int size) {
            return new SiteInfo[size];
        }
    };

    /**
     * Reads the four strings in the order writeToParcel writes them; changing one side alone would
     * shift every later field.
     */
    protected SiteInfo(Parcel in) {
        siteId = in.readString();
        displayName = in.readString();
        iconUrl = in.readString();
        favIconUrl = in.readString();
    }

    public SiteInfo(String siteId, String displayName, String iconUrl, String favIconUrl) {
        this.siteId = siteId;
        this.displayName = displayName;
        this.iconUrl = iconUrl;
        this.favIconUrl = favIconUrl;
    }

    /**
     * Copies the four values from the config's getters at construction, so later changes to the
     * config do not reach this object.
     */
    public SiteInfo(SiteConfig config) {
        this.siteId = config.getSiteId();
        this.displayName = config.getDisplayName();
        this.iconUrl = config.getIconUrl();
        this.favIconUrl = config.getFavIconUrl();
    }

    /**
     * Copies through the getters; the id comes from getId, which returns siteId, matching the "id"
     * column name.
     */
    public SiteInfo(SiteInfo siteInfo) {
        this.siteId = siteInfo.getId();
        this.displayName = siteInfo.getDisplayName();
        this.iconUrl = siteInfo.getIconUrl();
        this.favIconUrl = siteInfo.getFavIconUrl();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFavIconUrl() {
        return favIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return siteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteId);
        dest.writeString(displayName);
        dest.writeString(iconUrl);
        dest.writeString(favIconUrl);
    }
}
