/*
 * Holds a media reference plus four on/off flags and carries them across Android Parcels.
 * writeToParcel writes the reference and then one byte per flag, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Only enabled and muted can change
 * after construction.
 */
package app.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.media3.MediaWrapper;

public class ChannelSettings implements Parcelable {
    private MediaWrapper ref;
    private boolean enabled, muted, vibrate, sound;

    public boolean isVibrate() {
        return vibrate;
    }

    public MediaWrapper getRef() {
        return ref;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public ChannelSettings(MediaWrapper ref, boolean enabled, boolean muted,
                          boolean vibrate, boolean sound) {
        this.ref = ref;
        this.enabled = enabled;
        this.muted = muted;
        this.vibrate = vibrate;
        this.sound = sound;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: reference, enabled, muted,
     * vibrate, sound. Swapping any two reads would give one flag another's byte. Any nonzero byte
     * counts as true.
     */
    protected ChannelSettings(Parcel in) {
        ref = in.readParcelable(MediaWrapper.class.getClassLoader());
        enabled = in.readByte() != 0;
        muted = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
    }

    public static final Creator<ChannelSettings> CREATOR = new Creator<ChannelSettings>() {
        @Override
        public ChannelSettings createFromParcel(Parcel in) {
            return new ChannelSettings(in);
        }

        @Override
        public ChannelSettings[] newArray(int size) {
            return new ChannelSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ref, flags);
        // Each flag becomes one byte, 1 for true and 0 for false; for example, muted=true writes
        // 1.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
    }
}
