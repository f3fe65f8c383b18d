/*
 * Builds an immutable notification description from a string-to-string map, such as a push message
 * payload, and carries it between Android components as a Parcelable. The map constructor fills
 * every field with a default when its key is absent: an empty string for text, false for flags and
 * -1 for sizes. The Parcel constructor, reached through CREATOR, reads fields back in exactly the
 * order writeToParcel writes them. That order differs from the declaration order, so the two
 * methods must be edited together.
 */
package app.notification2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class NotificationData implements Parcelable {

    public final String id;
    public final String title;
    public final String subTitle;
    public final String dpLink;
    public final String expandedDpLink;
    public final String uri;
    public final String maxTitle;
    public final String maxSubTitle;
    public final String maxSubTitleMinor;
    public final boolean showWhenUserIsActive;
    public final boolean showForcefully;
    public final boolean isExpandable;
    public final boolean showStandardNotification;
    /**
     * Size fields hold -1 when the map lacked the key, so -1 means no size was given, distinct
     * from any parsed value.
     */
    public final int titleSize;
    public final int maxTitleSize;
    public final int subTitleSize;
    public final int maxSubTitleSize;
    public final int maxSubTitleMinorSize;

    /**
     * Each key is looked up twice, once for the null test and once for the value, so a key mapped
     * to null gets the default just like a missing key.
     */
    public NotificationData(Map<String, String> data) {
        if (data.get("id") != null) {
            this.id = data.get("id");
        } else {
            this.id = "";
        }

        if (data.get("title") != null) {
            this.title = data.get("title");
        } else {
            this.title = "";
        }

        if (data.get("sub_title") != null) {
            this.subTitle = data.get("sub_title");
        } else {
            this.subTitle = "";
        }

        if (data.get("dp_link") != null) {
            this.dpLink = data.get("dp_link");
        } else {
            this.dpLink = "";
        }

        if (data.get("expanded_dp_link") != null) {
            this.expandedDpLink = data.get("expanded_dp_link");
        } else {
            this.expandedDpLink = "";
        }

        if (data.get("uri") != null) {
            this.uri = data.get("uri");
        } else {
            this.uri = "";
        }

        if (data.get("max_title") != null) {
            this.maxTitle = data.get("max_title");
        } else {
            this.maxTitle = "";
        }

        if (data.get("max_sub_title") != null) {
            this.maxSubTitle = data.get("max_sub_title");
        } else {
            this.maxSubTitle = "";
        }

        if (data.get("max_sub_title_minor") != null) {
            this.maxSubTitleMinor = data.get("max_sub_title_minor");
        } else {
            this.maxSubTitleMinor = "";
        }

        if (data.get("show_when_user_is_active") != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; "yes", "1" or
            // an empty string give false, the same as an absent key.
            this.showWhenUserIsActive = Boolean.parseBoolean(data.get("show_when_user_is_active"));
        } else {
            this.showWhenUserIsActive = false;
        }

        if (data.get("show_forcefully") != null) {
            this.showForcefully = Boolean.parseBoolean(data.get("show_forcefully"));
        } else {
            this.showForcefully = false;
        }

        if (data.get("is_expandable") != null) {
            this.isExpandable = Boolean.parseBoolean(data.get("is_expandable"));
        } else {
            this.isExpandable = false;
        }

        if (data.get("show_standard_notification") != null) {
            this.showStandardNotification = Boolean.parseBoolean(data.get("show_standard_notification"));
        } else {
            this.showStandardNotification = false;
        }

        if (data.get("title_size") != null) {
            // Integer.parseInt accepts an optional sign and decimal digits, so "14" gives 14 and
            // "-1" gives the same value as a missing key. Text such as "14sp" or "" throws
            // NumberFormatException out of the constructor, and no object is built.
            this.titleSize = Integer.parseInt(data.get("title_size"));
        } else {
            this.titleSize = -1;
        }

        if (data.get("max_title_size") != null) {
            this.maxTitleSize = Integer.parseInt(data.get("max_title_size"));
        } else {
            this.maxTitleSize = -1;
        }

        if (data.get("sub_title_size") != null) {
            this.subTitleSize = Integer.parseInt(data.get("sub_title_size"));
        } else {
            this.subTitleSize = -1;
        }

        if (data.get("max_sub_title_size") != null) {
            this.maxSubTitleSize = Integer.parseInt(data.get("max_sub_title_size"));
        } else {
            this.maxSubTitleSize = -1;
        }

        if (data.get("max_sub_title_minor_size") != null) {
            this.maxSubTitleMinorSize = Integer.parseInt(data.get("max_sub_title_minor_size"));
        } else {
            this.maxSubTitleMinorSize = -1;
        }

    }

    /**
     * Reads values in write order: id, title and maxTitle, then the two title sizes, then the
     * three subtitle strings and their three sizes, then the three links, then the four flags as
     * bytes. Any mismatch with writeToParcel would shift every later read onto the wrong field.
     */
    protected NotificationData(Parcel in) {
        id = in.readString();
        title = in.readString();
        maxTitle = in.readString();
        titleSize = in.readInt();
        maxTitleSize = in.readInt();
        subTitle = in.readString();
        maxSubTitle = in.readString();
        maxSubTitleMinor = in.readString();
        subTitleSize = in.readInt();
        maxSubTitleSize = in.readInt();
        maxSubTitleMinorSize = in.readInt();
        dpLink = in.readString();
        expandedDpLink = in.readString();
        uri = in.readString();
        // Flags travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        showWhenUserIsActive = in.readByte() != 0;
        showForcefully = in.readByte() != 0;
        isExpandable = in.readByte() != 0;
        showStandardNotification = in.readByte() != 0;
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract read by the Parcel constructor, so a new field must
        // be added at the same position in both methods.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(maxTitle);
        dest.writeInt(titleSize);
        dest.writeInt(maxTitleSize);
        dest.writeString(subTitle);
        dest.writeString(maxSubTitle);
        dest.writeString(maxSubTitleMinor);
        dest.writeInt(subTitleSize);
        dest.writeInt(maxSubTitleSize);
        dest.writeInt(maxSubTitleMinorSize);
        dest.writeString(dpLink);
        dest.writeString(expandedDpLink);
        dest.writeString(uri);
        dest.writeByte((byte) (showWhenUserIsActive ? 1 : 0));
        dest.writeByte((byte) (showForcefully ? 1 : 0));
        dest.writeByte((byte) (isExpandable ? 1 : 0));
        dest.writeByte((byte) (showStandardNotification ? 1 : 0));
    }
}
