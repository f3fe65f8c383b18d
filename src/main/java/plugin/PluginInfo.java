/*
 * Holds one plugin's metadata and its download progress as public mutable fields, and carries them
 * across Android Parcels. PluginDownloader fills totalSize, downloadedBytes and state, names its
 * temp file with getKey and stops once isComplete holds.
 */
package plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginInfo implements Parcelable {
    /**
     * Values for state: the downloader sets DOWNLOADING at the start of each attempt and COMPLETE
     * once isComplete holds.
     */
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_DOWNLOADING = 0;
    public boolean installed;

    public String name;
    public String packageName;
    public String backupUrl;
    public String url;
    public String checksum;
    public boolean verified;
    /**
     * -99 marks a number that is not known yet; getProgress treats any size or byte count at or
     * below zero as no progress.
     */
    public long totalSize = -99;
    public int maxVersionCode = -99;
    public int minVersionCode = -99;
    public int targetVersionCode = -99;
    public int pluginVersionCode = -99;
    public int minSdk = -99;
    public int maxSdk = -99;
    public long downloadedBytes = -99;
    public String versionName;
    public int state = STATE_DOWNLOADING;
    public int pluginId;

    public PluginInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must go at
     * the same position in both.
     */
    protected PluginInfo(Parcel in) {
        packageName = in.readString();
        state = in.readInt();
        name = in.readString();
        versionName = in.readString();
        pluginId = in.readInt();
        url = in.readString();
        backupUrl = in.readString();
        installed = in.readByte() != 0;
        checksum = in.readString();
        verified = in.readByte() != 0;
        totalSize = in.readLong();
        downloadedBytes = in.readLong();
        maxVersionCode = in.readInt();
        targetVersionCode = in.readInt();
        minSdk = in.readInt();
        maxSdk = in.readInt();
        pluginVersionCode = in.readInt();
        minVersionCode = in.readInt();
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel in) {
            return new PluginInfo(in);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };

    public String getCompleteKey() {
        // For pluginId 7 and name foo this gives 7_complete_foo, which differs from the 7_foo that
        // getKey returns.
        return pluginId + "_complete_" + name;
    }

    public String getKey() {
        return pluginId + "_" + name;
    }

    public float getProgress() {
        // This also guards the division: with the -99 defaults or a zero size the result is 0.
        if (totalSize <= 0 || downloadedBytes <= 0) {
            return 0;
        }
        // Worked in float: 2,500 of 10,000 bytes gives 0.25, which is returned as 25.0.
        float progress = downloadedBytes;
        progress /= totalSize;
        return progress * 100f;
    }

    public boolean isComplete() {
        float progress = getProgress();
        // A value at or above 100 counts as complete, so a file that grew past totalSize counts as
        // well.
        return progress >= 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name + " : " + versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(state);
        dest.writeString(name);
        dest.writeString(versionName);
        dest.writeInt(pluginId);
        dest.writeString(url);
        dest.writeString(backupUrl);
        // Each boolean is written as one byte and read back as true when that byte is nonzero.
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeString(checksum);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeLong(totalSize);
        dest.writeLong(downloadedBytes);
        dest.writeInt(maxVersionCode);
        dest.writeInt(targetVersionCode);
        dest.writeInt(minSdk);
        dest.writeInt(maxSdk);
        dest.writeInt(pluginVersionCode);
        dest.writeInt(minVersionCode);
    }
}
