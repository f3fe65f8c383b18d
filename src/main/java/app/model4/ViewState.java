/*
 * Parcelable bundle of page state: a MediaItemsData profile, ShareLinks, a Session, a
 * MediaListData theme, an int mode, a label, five boolean flags and a long lastUpdated. The
 * defaults are mode 1, enabled true, the other flags false and lastUpdated -99, which
 * resetLastUpdated restores. The Media-based constructor derives the ShareLinks immediately. The
 * Parcel constructor and writeToParcel must keep one field order.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import app.response3.MediaItemsData;

import app.media2.MediaListData;

import app.media3.Media;

// 页面状态的可打包缓存。
public class ViewState implements Parcelable {
    private MediaItemsData profile;

    private ShareLinks links;
    private Session session;

    private MediaListData theme;

    private int mode = 1;

    private String label;

    private boolean enabled = true; // 是否可用
    private boolean pinned = false; // 是否置顶
    private boolean muted = false; // 是否静音
    private boolean locked = false; // 是否锁定
    private boolean hidden = false; // 是否隐藏

    private long lastUpdated = -99;

    public ViewState() {

    }

    /**
     * Nested objects come first, then mode, then the five flags as single bytes in the order
     * enabled, pinned, muted, locked, hidden, then lastUpdated and label, mirroring writeToParcel.
     */
    protected ViewState(Parcel in) {
        profile = in.readParcelable(MediaItemsData.class.getClassLoader());
        links = in.readParcelable(ShareLinks.class.getClassLoader());
        session = in.readParcelable(Session.class.getClassLoader());
        theme = in.readParcelable(MediaListData.class.getClassLoader());

        mode = in.readInt();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        enabled = in.readByte() != 0;
        pinned = in.readByte() != 0;
        muted = in.readByte() != 0;
        locked = in.readByte() != 0;
        hidden = in.readByte() != 0;

        lastUpdated = in.readLong();
        label = in.readString();
    }

    public ViewState(Media item, String label) {
        // ShareLinks parses the item's action data right away, so a null item gives links with
        // every option null. Profile, session and theme stay null.
        links = new ShareLinks(item);

        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ShareLinks getLinks() {
        return links;
    }

    public int getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }

    public MediaItemsData getProfile() {
        return profile;
    }

    public Session getSession() {
        return session;
    }

    public MediaListData getTheme() {
        return theme;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void resetLastUpdated() {
        this.lastUpdated = -99;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Replaces theme and profile with new objects built from their current media lists, and leaves
     * either one untouched when it is null.
     */
    public void refreshCopies() {
        if (theme != null) {
            theme = new MediaListData(theme.getMedia());
        }
        if (profile != null) {
            profile = new MediaItemsData(profile.getMediaList());
        }
    }

    public boolean isLocked() {
        return locked;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setLinks(ShareLinks links) {
        this.links = links;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setProfile(MediaItemsData profile) {
        this.profile = profile;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTheme(MediaListData theme) {
        this.theme = theme;
    }

    /**
     * Any value is accepted, including -99, which then looks the same as a reset.
     */
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public static final Creator<ViewState> CREATOR = new Creator<ViewState>() {
        @Override
        public ViewState createFromParcel(Parcel in) {
            return new ViewState(in);
        }

        @Override
        public ViewState[] newArray(int size) {
            return new ViewState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so a null profile, links, session or theme is written and
        // comes back null.
        dest.writeParcelable(profile, flags);
        dest.writeParcelable(links, flags);
        dest.writeParcelable(session, flags);
        dest.writeParcelable(theme, flags);
        dest.writeInt(mode);
        // Each flag becomes byte 1 for true and 0 for false. For example, enabled true and pinned
        // false write 1, then 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeLong(lastUpdated);
        dest.writeString(label);
    }
}
