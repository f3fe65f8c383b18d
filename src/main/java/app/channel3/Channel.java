/*
 * Describes a channel by title, numeric type code and optional URL, built only through static
 * factories that fix the type. Instances compare by all three values and travel between Android
 * components as a Parcel, written and read in the same field order.
 */
package app.channel3;

import android.os.Parcel;
import android.os.Parcelable;


import app.util2.AppUtils;
import app.persistence.ColumnName;
import app.persistence.Persisted;

public class Channel implements Parcelable {

    @Persisted
    @ColumnName("title")
    private String title;

    @Persisted
    @ColumnName("type")
    private int type;

    /**
     * Set only by createLink; every other factory leaves it null.
     */
    @Persisted
    @ColumnName("channelUrl")
    private String channelUrl;

    /**
     * Private so that callers go through the factories, which always assign a type from 1 to 4.
     */
    private Channel() {
    }

    public static Channel createLink(String title, String url) {
        Channel channel = new Channel();
        channel.channelUrl = url;
        channel.title = title;
        channel.type = 1;
        return channel;
    }

    /**
     * Types 2 to 4 differ only in the stored code; none of them sets a URL.
     */
    public static Channel createTypeTwo(String title) {
        Channel channel = new Channel();
        channel.title = title;
        channel.type = 2;
        return channel;

    }

    public static Channel createTypeThree(String title) {
        Channel channel = new Channel();
        channel.title = title;
        channel.type = 3;
        return channel;

    }

    public static Channel createTypeFour(String title) {
        Channel channel = new Channel();
        channel.title = title;
        channel.type = 4;
        return channel;

    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and yields false.
        if (!(obj instanceof Channel)) return false;

        Channel other = (Channel) obj;
        return AppUtils.StringUtils.equal(title, other.title)
            && AppUtils.StringUtils.equal(channelUrl, other.channelUrl)
            && type == other.type;
    }

    @Override
    public int hashCode() {
        // Uses only type, which equals compares exactly, so equal channels share a hash code.
        return type;
    }

    /*************************************************************************************/
    /**************************************** Parcelable**********************************/
    /*************************************************************************************/

    protected Channel(Parcel in) {
        // Reads in the same order writeToParcel writes (type, then title, then URL); changing one
        // order without the other mixes the fields up.
        type = in.readInt();
        title = in.readString();
        channelUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(channelUrl);
    }

    /**
     * Android rebuilds channels from a Parcel through this static field, which Parcelable
     * requires.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

}
