package app.ads2;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Stand-in for the ad SDK's media format: one track's format as the player's extractors, renderers and track selector read it; ParcelCreator4 rebuilds it from a parcel.
public final class MediaTrackFormat implements Parcelable {
    public static final int NO_VALUE = -1;
    public static final Parcelable.Creator<MediaTrackFormat> CREATOR = new ParcelCreator4();

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int selectionFlags;
    public final String language;
    public final int accessibilityChannel;
    public final long subsampleOffsetUs;

    private MediaFormat mediaFormat;

    private MediaTrackFormat(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
            List<byte[]> initializationData, DrmInitData drmInitData, int width, int height, int channelCount,
            int sampleRate, int pcmEncoding, int selectionFlags, String language, int accessibilityChannel,
            long subsampleOffsetUs) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.drmInitData = drmInitData;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.accessibilityChannel = accessibilityChannel;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    MediaTrackFormat(Parcel in) {
        this.id = in.readString();
        this.sampleMimeType = in.readString();
        this.codecs = in.readString();
        this.bitrate = in.readInt();
        this.maxInputSize = in.readInt();
        int count = in.readInt();
        List<byte[]> data = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            data.add(in.createByteArray());
        }
        this.initializationData = data;
        this.drmInitData = in.readParcelable(DrmInitData.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.channelCount = in.readInt();
        this.sampleRate = in.readInt();
        this.pcmEncoding = in.readInt();
        this.selectionFlags = in.readInt();
        this.language = in.readString();
        this.accessibilityChannel = in.readInt();
        this.subsampleOffsetUs = in.readLong();
    }

    public static MediaTrackFormat createAudioFormatWithOptions(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int channelCount, int sampleRate, List<byte[]> initializationData,
            DrmInitData drmInitData, int selectionFlags, String language) {
        return new MediaTrackFormat(id, sampleMimeType, codecs, bitrate, maxInputSize, initializationData,
                drmInitData, NO_VALUE, NO_VALUE, channelCount, sampleRate, NO_VALUE, selectionFlags, language,
                NO_VALUE, Long.MAX_VALUE);
    }

    public final MediaTrackFormat withSubsampleOffsetUs(long subsampleOffsetUs) {
        return new MediaTrackFormat(id, sampleMimeType, codecs, bitrate, maxInputSize, initializationData,
                drmInitData, width, height, channelCount, sampleRate, pcmEncoding, selectionFlags, language,
                accessibilityChannel, subsampleOffsetUs);
    }

    // NO_VALUE when either dimension is unknown.
    public final int getPixelCount() {
        return width == NO_VALUE || height == NO_VALUE ? NO_VALUE : width * height;
    }

    // The platform codec's format: the MIME type, and each known value under its MediaFormat key.
    @TargetApi(16)
    public final synchronized MediaFormat getMediaFormat() {
        if (mediaFormat == null) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, sampleMimeType);
            if (language != null) {
                format.setString(MediaFormat.KEY_LANGUAGE, language);
            }
            setInteger(format, MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
            setInteger(format, MediaFormat.KEY_WIDTH, width);
            setInteger(format, MediaFormat.KEY_HEIGHT, height);
            setInteger(format, MediaFormat.KEY_CHANNEL_COUNT, channelCount);
            setInteger(format, MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            for (int i = 0; i < initializationData.size(); i++) {
                format.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
            }
            mediaFormat = format;
        }
        return mediaFormat;
    }

    @TargetApi(16)
    private static void setInteger(MediaFormat format, String key, int value) {
        if (value != NO_VALUE) {
            format.setInteger(key, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaTrackFormat other = (MediaTrackFormat) obj;
        if (bitrate != other.bitrate || maxInputSize != other.maxInputSize || width != other.width
                || height != other.height || channelCount != other.channelCount || sampleRate != other.sampleRate
                || pcmEncoding != other.pcmEncoding || selectionFlags != other.selectionFlags
                || accessibilityChannel != other.accessibilityChannel || subsampleOffsetUs != other.subsampleOffsetUs
                || !Util.areEqual(id, other.id) || !Util.areEqual(sampleMimeType, other.sampleMimeType)
                || !Util.areEqual(codecs, other.codecs) || !Util.areEqual(language, other.language)
                || !Util.areEqual(drmInitData, other.drmInitData)
                || initializationData.size() != other.initializationData.size()) {
            return false;
        }
        for (int i = 0; i < initializationData.size(); i++) {
            if (!Arrays.equals(initializationData.get(i), other.initializationData.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {id, sampleMimeType, codecs, bitrate, width, height, channelCount,
                sampleRate, language, accessibilityChannel, drmInitData});
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sampleMimeType);
        dest.writeString(codecs);
        dest.writeInt(bitrate);
        dest.writeInt(maxInputSize);
        dest.writeInt(initializationData.size());
        for (byte[] data : initializationData) {
            dest.writeByteArray(data);
        }
        dest.writeParcelable(drmInitData, 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(channelCount);
        dest.writeInt(sampleRate);
        dest.writeInt(pcmEncoding);
        dest.writeInt(selectionFlags);
        dest.writeString(language);
        dest.writeInt(accessibilityChannel);
        dest.writeLong(subsampleOffsetUs);
    }
}
