/*
 * Extends ChannelSettings with one persistent flag and keeps that flag through Parcel round trips.
 * writeToParcel writes the superclass fields first, then one byte for the flag. The Parcel
 * constructor reads the superclass part through super(in) and then that byte, so both must keep
 * the same order. The copying constructor passes an existing ChannelSettings' five values into the
 * main constructor by position.
 */
package app.subtitle.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.media3.MediaWrapper;

import app.message.ChannelSettings;

public class SubtitleOptions extends ChannelSettings {
    /**
     * Android uses this public static field to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<SubtitleOptions> CREATOR = new Parcelable.Creator<SubtitleOptions>() {
        @Override
        public SubtitleOptions createFromParcel(Parcel in) {
            return new SubtitleOptions(in);
        }

        @Override
        public SubtitleOptions[] newArray(int size) {
            return new SubtitleOptions[size];
        }
    };

    private boolean persistent;

    public SubtitleOptions(MediaWrapper source, boolean autoPlay, boolean autoScan, boolean showInfo, boolean showHeader, boolean persistent) {
        super(source, autoPlay, autoScan, showInfo, showHeader);
        this.persistent = persistent;
    }

    public SubtitleOptions(ChannelSettings source, boolean persistent) {
        // Maps getRef, isEnabled, isMuted, isVibrate and isSound by position onto source,
        // autoPlay, autoScan, showInfo and showHeader.
        this(source.getRef(), source.isEnabled(), source.isMuted(), source.isVibrate(), source.isSound(), persistent);
    }

    protected SubtitleOptions(Parcel in) {
        super(in);
        // Any nonzero byte reads back as true, which matches the 1 or 0 written in writeToParcel.
        persistent = in.readByte() != 0;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(persistent ? (byte) 1 : 0);
    }
}
