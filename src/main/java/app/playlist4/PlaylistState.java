/*
 * Holds a playlist's state as a Parcelable: groups of items, subtitle tracks, a header layout, and
 * selection, position, label, flag and timestamp values that callers set through setters. Each of
 * the three classes writes its fields to a Parcel in a fixed order. Each reads them back in that
 * same order through a protected constructor that its CREATOR calls, so a PlaylistState nests
 * PlaylistGroup lists, which nest PlaylistItem lists. getSelectedGroup and hasActiveTrack read
 * across the group and item lists, while PlaylistItem adds an art fallback and value equality.
 */
package app.playlist4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.model4.Caption;
import app.media3.FormatInfo;
import app.media3.PageLayout;
import app.media3.RequestHeader;
import app.media3.Subtitle;
import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;

/**
 * Fields default to null, 0 and false; tracks, header and selectedIndex get values only from their
 * setters or from the Parcel constructor.
 */
public class PlaylistState implements Parcelable {
    private List<PlaylistGroup> groups;
    private List<Subtitle> tracks;
    private PageLayout header;
    private String title;
    /**
     * Index into groups that getSelectedGroup reads; setSelectedIndex accepts any int, and the
     * range is checked only when it is read.
     */
    private int selectedIndex;
    private int position;
    private String label;
    private boolean active;
    private long timestamp;
    private boolean shuffle;
    private boolean repeat;

    public PlaylistState() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one method without
     * the other shifts every later read. Booleans travel as one byte each, and any nonzero byte
     * means true.
     */
    protected PlaylistState(Parcel in) {
        groups = in.createTypedArrayList(PlaylistGroup.CREATOR);
        tracks = in.createTypedArrayList(Subtitle.CREATOR);
        header = in.readParcelable(PageLayout.class.getClassLoader());
        title = in.readString();
        selectedIndex = in.readInt();
        position = in.readInt();
        label = in.readString();
        active = in.readByte() != 0;
        timestamp = in.readLong();
        shuffle = in.readByte() != 0;
        repeat = in.readByte() != 0;
    }

    /**
     * Leaves tracks and header null and selectedIndex at 0, so getSelectedGroup returns the first
     * group whenever the list is non-empty.
     */
    public PlaylistState(String name, List<PlaylistGroup> groups, int position, String label) {
        this.title = name;
        this.groups = groups;
        this.position = position;
        this.label = label;
    }

    public static final Creator<PlaylistState> CREATOR = new Creator<PlaylistState>() {
        @Override
        public PlaylistState createFromParcel(Parcel in) {
            return new PlaylistState(in);
        }

        @Override
        public PlaylistState[] newArray(int size) {
            return new PlaylistState[size];
        }
    };

    public List<PlaylistGroup> getGroups() {
        return groups;
    }

    public PageLayout getHeader() {
        return header;
    }

    public int getPosition() {
        return position;
    }

    public List<Subtitle> getTracks() {
        return tracks;
    }


    public PlaylistGroup getSelectedGroup() {
        // Example: with three groups, indexes 0 to 2 return a group, while -1 or 3 return null
        // instead of throwing.
        if (selectedIndex >= 0 && selectedIndex < groups.size()) {
            return groups.get(selectedIndex);
        }
        return null;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public boolean isActive() {
        return active;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns true as soon as any item in any group has an empty subtitle and a non-empty name,
     * through isNameOnly. Groups and item lists that AppUtils.isEmpty reports empty are skipped,
     * and the result is false when no item qualifies.
     */
    public boolean hasActiveTrack() {
        if (!AppUtils.isEmpty(groups)) {
            for (PlaylistGroup group : groups) {
                if (!AppUtils.isEmpty(group.getItems())) {
                    for (PlaylistItem item : group.getItems()) {
                        if (item.isNameOnly()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLabel(String currentPlaylistLabel) {
        this.label = currentPlaylistLabel;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setGroups(List<PlaylistGroup> groups) {
        this.groups = groups;
    }


    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public void setHeader(PageLayout header) {
        this.header = header;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTracks(List<Subtitle> tracks) {
        this.tracks = tracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is groups, tracks, header, title, selectedIndex, position, label, active,
        // timestamp, shuffle, repeat, and it must stay in step with the Parcel constructor.
        dest.writeTypedList(groups);
        dest.writeTypedList(tracks);
        dest.writeParcelable(header, flags);
        dest.writeString(title);
        dest.writeInt(selectedIndex);
        dest.writeInt(position);
        dest.writeString(label);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeLong(timestamp);
        dest.writeByte(shuffle ? (byte) 1 : (byte) 0);
        dest.writeByte(repeat ? (byte) 1 : (byte) 0);
    }

    /**
     * One group of the playlist: a Caption source and its items, parcelled as source first, then
     * items.
     */
    public static class PlaylistGroup implements Parcelable {
        public Caption source;
        private List<PlaylistItem> items;

        protected PlaylistGroup(Parcel in) {
            source = in.readParcelable(Caption.class.getClassLoader());
            items = in.createTypedArrayList(PlaylistItem.CREATOR);
        }

        public PlaylistGroup(Caption source, List<PlaylistItem> items) {
            this.source = source;
            this.items = items;
        }

        public static final Creator<PlaylistGroup> CREATOR = new Creator<PlaylistGroup>() {
            @Override
            public PlaylistGroup createFromParcel(Parcel in) {
                return new PlaylistGroup(in);
            }

            @Override
            public PlaylistGroup[] newArray(int size) {
                return new PlaylistGroup[size];
            }
        };

        public Caption getSource() {
            return source;
        }

        public List<PlaylistItem> getItems() {
            return items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(source, flags);
            dest.writeTypedList(items);
        }
    }

    /**
     * One entry in a group. Its parcel carries only name, subtitle, both arts and attributes, so
     * explicit and flagged read back as false after a parcel round trip.
     */
    public static class PlaylistItem implements Parcelable {
        private String name, subtitle;
        private FormatInfo primaryArt, secondaryArt;
        private boolean explicit, flagged;
        private List<RequestHeader> attributes;

        protected PlaylistItem(Parcel in) {
            name = in.readString();
            subtitle = in.readString();
            primaryArt = in.readParcelable(FormatInfo.class.getClassLoader());
            secondaryArt = in.readParcelable(FormatInfo.class.getClassLoader());
            attributes = in.createTypedArrayList(RequestHeader.CREATOR);
        }

        public PlaylistItem(String name, String subtitle, FormatInfo primaryArt, FormatInfo secondaryArt, List<RequestHeader> attributes) {
            this.name = name;
            this.subtitle = subtitle;
            this.primaryArt = primaryArt;
            this.secondaryArt = secondaryArt;
            this.attributes = attributes;
        }

        /**
         * Builds an item with no subtitle and no secondary art, so with a non-empty name
         * isNameOnly is true and getArt returns primaryArt.
         */
        public PlaylistItem(String name, FormatInfo primaryArt, List<RequestHeader> attributes, boolean explicit) {
            this(name, null, primaryArt, null, attributes);
            this.explicit = explicit;
        }

        /**
         * Two arts match when both are null, or when both are present and their getFormatInfoId
         * values are equal. A null paired with a present art never matches.
         */
        private boolean isSameArt(FormatInfo formatInfo1, FormatInfo formatInfo2) {
            return formatInfo1 == null ? formatInfo2 == null : formatInfo2 != null && formatInfo1.getFormatInfoId().equals(formatInfo2.getFormatInfoId());
        }

        /**
         * Example: name "A" with a null or empty subtitle gives true, while any non-empty
         * subtitle, or an empty name, gives false.
         */
        public boolean isNameOnly() {
            return !StringUtils.isNotEmpty(subtitle) && StringUtils.isNotEmpty(name);
        }

        public static final Creator<PlaylistItem> CREATOR = new Creator<PlaylistItem>() {
            @Override
            public PlaylistItem createFromParcel(Parcel in) {
                return new PlaylistItem(in);
            }

            @Override
            public PlaylistItem[] newArray(int size) {
                return new PlaylistItem[size];
            }
        };

        public FormatInfo getSecondaryArt() {
            return secondaryArt;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<RequestHeader> getAttributes() {
            return attributes;
        }

        public FormatInfo getPrimaryArt() {
            return primaryArt;
        }

        public FormatInfo getArt() {
            // Falls back to secondaryArt only when primaryArt is null, and returns null when both
            // are null.
            return primaryArt == null ? secondaryArt : primaryArt;
        }

        public String getName() {
            return name;
        }

        /**
         * True when the item's format, primary or else secondary, has audio and no video.
         */
        public boolean isAudioOnly() {
            // A null art from getArt makes the result false.
            FormatInfo art = getArt();
            return art != null && art.hasAudioStream() && !art.hasVideoStream();
        }

        public boolean isExplicit() {
            return explicit;
        }

        public boolean isFlagged() {
            return flagged;
        }

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares only subtitle, name and both arts; attributes, explicit and flagged have no
            // effect on equality.
            if (obj instanceof PlaylistItem) {
                PlaylistItem other = (PlaylistItem) obj;
                return StringUtils.areEqual(other.subtitle, subtitle)
                        && StringUtils.areEqual(other.name, name)
                        && isSameArt(other.secondaryArt, secondaryArt)
                        && isSameArt(other.primaryArt, primaryArt);
            }
            return false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor: name, subtitle, primaryArt,
            // secondaryArt, attributes.
            dest.writeString(name);
            dest.writeString(subtitle);
            dest.writeParcelable(primaryArt, flags);
            dest.writeParcelable(secondaryArt, flags);
            dest.writeTypedList(attributes);

        }
    }
}
