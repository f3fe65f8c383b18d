/*
 * Holds the description of one downloadable media format (which of video, audio, image and
 * subtitle streams it carries, their codecs, sizes and bitrates, plus container, extension, MIME
 * type and language) and carries it through JSON storage and Android Parcels. The field
 * constructor checks that at least one of video, audio or image is present and that an extension
 * is set. It then derives formatInfoId as a SHA-256 of a few identifying fields. The copy, JSON
 * and Parcel constructors skip both steps and keep whatever id they are given. toJson and the JSON
 * constructor share one set of key names, and writeToParcel and the Parcel constructor share one
 * field order, so each pair must be changed together.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util2.AppUtils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FormatInfo implements Parcelable {
    /**
     * These fields are package-private, so any class in app.media3 can read or assign them
     * directly without going through the setters or the checks in the field constructor.
     */
    long audioBitrate;
    String audioCodec;
    String audioEncodingExtra;
    String containerFormat;
    String containerFormatExtra;
    String extension;
    /**
     * This is set from the hash only by the field constructor. None of the other setters write a
     * hashed field, so only setFormatInfoId or the copy, JSON and Parcel paths can make it differ
     * from the hash of the current fields.
     */
    String formatInfoId;
    boolean hasAudioStream;
    boolean hasImageStream;
    boolean hasSubtitleStream;
    boolean hasVideoStream;
    int imageHeight;
    int imageWidth;
    String mediaId;
    String quality;
    String subtitleLanguageCode;
    String tag;
    long totalBitrate;
    long videoBitrate;
    String videoCodec;
    String videoEncodingExtra;
    int videoFrameRate;
    int videoHeight;
    int videoWidth;
    /**
     * These three are private and are reached only through their getters and the constructors.
     */
    private String mimeType;
    private String languageCode;
    private String languageLabel;

    /**
     * This assigns every field first, because both validate and computeFormatInfoId read the
     * fields and not the parameters. hashMediaId is stored unchanged as mediaId.
     */
    public FormatInfo(String tag, String quality, String hashMediaId,
               boolean hasVideoStream, int videoWidth, int videoHeight, String videoCodec,
               String videoEncodingExtra, long videoBitrate, int videoFrameRate, boolean hasAudioStream,
               String audioCodec, String audioEncodingExtra, long audioBitrate, boolean hasImageStream,
               int imageWidth, int imageHeight, String containerFormat, String containerFormatExtra,
               long totalBitrate, String extension, boolean hasSubtitleStream, String subtitleLanguageCode,
               String mimeType,
               String languageCode, String languageLabel) {

        this.tag = tag;
        this.quality = quality;

        this.mediaId = hashMediaId;
        this.hasVideoStream = hasVideoStream;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoCodec = videoCodec;
        this.videoEncodingExtra = videoEncodingExtra;
        this.videoBitrate = videoBitrate;
        this.videoFrameRate = videoFrameRate;

        this.hasAudioStream = hasAudioStream;
        this.audioCodec = audioCodec;
        this.audioEncodingExtra = audioEncodingExtra;
        this.audioBitrate = audioBitrate;

        this.hasImageStream = hasImageStream;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        this.containerFormat = containerFormat;
        this.containerFormatExtra = containerFormatExtra;
        this.totalBitrate = totalBitrate;
        this.extension = extension;
        this.hasSubtitleStream = hasSubtitleStream;
        this.subtitleLanguageCode = subtitleLanguageCode;
        this.mimeType = mimeType;
        this.languageCode = languageCode;
        this.languageLabel = languageLabel;

        // Validation runs before hashing, so a rejected combination throws a RuntimeException out
        // of the constructor and no object or id is ever produced for it.
        validate();
        computeFormatInfoId();
    }


    /**
     * This copies field by field. String references are shared, which is harmless because strings
     * are immutable. formatInfoId is copied, not recomputed, and nothing is validated, so a source
     * built from incomplete JSON copies without error.
     */
    public FormatInfo(final FormatInfo another) {
        this.mediaId = another.getMediaId();
        this.formatInfoId = another.getFormatInfoId();
        this.quality = another.getQuality();
        this.tag = another.getTag();
        this.hasVideoStream = another.hasVideoStream();
        this.videoWidth = another.getVideoWidth();
        this.videoHeight = another.getVideoHeight();
        this.videoCodec = another.getVideoCodec();
        this.videoEncodingExtra = another.getVideoEncodingExtra();
        this.videoBitrate = another.getVideoBitrate();
        this.videoFrameRate = another.getVideoFrameRate();

        this.hasAudioStream = another.hasAudioStream();
        this.audioCodec = another.getAudioCodec();
        this.audioEncodingExtra = another.getAudioEncodingExtra();
        this.audioBitrate = another.getAudioBitrate();

        this.hasImageStream = another.hasImageStream();
        this.imageWidth = another.getImageWidth();
        this.imageHeight = another.getImageHeight();

        this.containerFormat = another.getContainerFormat();
        this.containerFormatExtra = another.getContainerFormatExtra();
        this.extension = another.getExtension();
        this.totalBitrate = another.getTotalBitrate();


        hasSubtitleStream = another.hasSubtitleStream;
        subtitleLanguageCode = another.subtitleLanguageCode;
        mimeType = another.mimeType;
        languageCode = another.languageCode;
        languageLabel = another.languageLabel;

    }


    /**
     * This reads the keys that toJson writes. org.json fills missing keys with "" for strings, 0
     * for numbers and false for booleans. toJson's put with a null value removes the key, so a
     * null string written out comes back as "", not null. No validation or hashing runs here, so a
     * record with no streams or no extension is accepted, and the stored formatInfoId is kept as
     * read (or "" if absent).
     */
    public FormatInfo(final JSONObject json) {
        mediaId = json.optString("mediaId");
        formatInfoId = json.optString("formatInfoId");
        quality = json.optString("quality");
        tag = json.optString("tag");
        hasVideoStream = json.optBoolean("hasVideoStream");
        videoWidth = json.optInt("videoWidth");
        videoHeight = json.optInt("videoHeight");
        videoCodec = json.optString("videoCodec");
        videoEncodingExtra = json.optString("videoEncodingExtra");
        videoBitrate = json.optLong("videoBitrate");
        videoFrameRate = json.optInt("videoFrameRate");

        hasAudioStream = json.optBoolean("hasAudioStream");
        audioCodec = json.optString("audioCodec");
        audioEncodingExtra = json.optString("audioEncodingExtra");
        audioBitrate = json.optLong("audioBitrate");

        hasImageStream = json.optBoolean("hasImageStream");
        imageWidth = json.optInt("imageWidth");
        imageHeight = json.optInt("imageHeight");

        containerFormat = json.optString("containerFormat");
        containerFormatExtra = json.optString("containerFormatExtra");
        extension = json.optString("extension");
        totalBitrate = json.optLong("totalBitrate");

        hasSubtitleStream = json.optBoolean("hasSubtitleStream");
        subtitleLanguageCode = json.optString("subtitleLanguageCode");
        mimeType = json.optString("mimeType");

        languageCode = json.optString("languageCode");
        languageLabel = json.optString("languageLabel");

    }


    /**
     * This reads fields in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so adding, removing or reordering a field on one side only shifts every later value.
     * Booleans arrive as a byte where any non-zero value means true. Strings keep null here,
     * unlike the JSON path.
     */
    protected FormatInfo(final Parcel in) {
        audioBitrate = in.readLong();
        audioCodec = in.readString();
        audioEncodingExtra = in.readString();
        containerFormat = in.readString();
        containerFormatExtra = in.readString();
        extension = in.readString();
        formatInfoId = in.readString();
        hasAudioStream = in.readByte() != 0;
        hasImageStream = in.readByte() != 0;
        hasSubtitleStream = in.readByte() != 0;
        hasVideoStream = in.readByte() != 0;
        imageHeight = in.readInt();
        imageWidth = in.readInt();
        mediaId = in.readString();
        quality = in.readString();
        subtitleLanguageCode = in.readString();
        tag = in.readString();
        totalBitrate = in.readLong();
        videoBitrate = in.readLong();
        videoCodec = in.readString();
        videoEncodingExtra = in.readString();
        videoFrameRate = in.readInt();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
        mimeType = in.readString();
        languageCode = in.readString();
        languageLabel = in.readString();
    }

    /**
     * Parcelable requires this Creator so the platform can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<FormatInfo> CREATOR = new Creator<FormatInfo>() {
        @Override
        public FormatInfo createFromParcel(final Parcel in) {
            return new FormatInfo(in);
        }

        @Override
        public FormatInfo[] newArray(final int size) {
            return new FormatInfo[size];
        }
    };

    /**
     * Either failed check throws an unchecked RuntimeException. TextUtils.isEmpty rejects both
     * null and "", so an extension must have at least one character.
     */
    private void validate() {
        if (!hasVideoStream && !hasAudioStream && !hasImageStream)
            throw new RuntimeException("FormatInfo initiated without video and audio and image. At least one stream is required");
        if (TextUtils.isEmpty(extension))
            throw new RuntimeException("extension cannot be empty or null");
    }


    /**
     * This concatenates tag, extension and mediaId (with null turned into "") and then each
     * bitrate only when it is non-zero, with no separators, and hashes the result. For example,
     * tag "18", extension "mp4", mediaId "abc", audioBitrate 0 and videoBitrate 500000 hash the
     * string "18mp4abc500000". Quality, codecs, sizes and language do not affect the id.
     */
    private void computeFormatInfoId() {
        formatInfoId = StringUtils.sha256(StringUtils.nullToEmpty(tag) +
                StringUtils.nullToEmpty(extension) +
                StringUtils.nullToEmpty(mediaId) +
                (audioBitrate == 0 ? "" : String.valueOf(audioBitrate)) +
                (videoBitrate == 0 ? "" : String.valueOf(videoBitrate)));
    }

    public String getFormatInfoId() {
        return formatInfoId;
    }

    public long getAudioBitrate() {
        return audioBitrate;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getContainerFormat() {
        return containerFormat;
    }

    public String getAudioEncodingExtra() {
        return audioEncodingExtra;
    }

    public String getContainerFormatExtra() {
        return containerFormatExtra;
    }

    public String getExtension() {
        return extension;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getLanguageLabel() {
        return languageLabel;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getQuality() {
        return quality;
    }

    public String getTag() {
        return tag;
    }

    public String getSubtitleLanguageCode() {
        return subtitleLanguageCode;
    }

    public long getTotalBitrate() {
        return totalBitrate;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    public String getVideoEncodingExtra() {
        return videoEncodingExtra;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public boolean hasAudioStream() {
        return hasAudioStream;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean hasImageStream() {
        return hasImageStream;
    }

    public boolean hasVideoStream() {
        return hasVideoStream;
    }

    public boolean hasSubtitleStream() {
        return hasSubtitleStream;
    }


    /**
     * containerFormatExtra is not among the hashed fields, so changing it leaves formatInfoId as
     * it was.
     */
    public void setContainerFormatExtra(final String containerFormatExtra) {
        this.containerFormatExtra = containerFormatExtra;
    }

    /**
     * This replaces the id directly, with no check that it matches the hash of the current fields.
     */
    public void setFormatInfoId(final String formatInfoId) {
        this.formatInfoId = formatInfoId;
    }

    /**
     * This writes every field under the keys the JSON constructor reads. Keys already in json with
     * the same names are overwritten, and other keys are left alone. A null string field removes
     * its key instead of storing null.
     */
    public void toJson(final JSONObject json) throws JSONException {
        json.put("mediaId", mediaId);
        json.put("formatInfoId", formatInfoId);
        json.put("quality", quality);
        json.put("tag", tag);
        json.put("hasVideoStream", hasVideoStream);
        json.put("videoWidth", videoWidth);
        json.put("videoHeight", videoHeight);
        json.put("videoCodec", videoCodec);
        json.put("videoEncodingExtra", videoEncodingExtra);
        json.put("videoBitrate", videoBitrate);
        json.put("videoFrameRate", videoFrameRate);

        json.put("hasAudioStream", hasAudioStream);
        json.put("audioCodec", audioCodec);
        json.put("audioEncodingExtra", audioEncodingExtra);
        json.put("audioBitrate", audioBitrate);

        json.put("hasImageStream", hasImageStream);
        json.put("imageWidth", imageWidth);
        json.put("imageHeight", imageHeight);

        json.put("containerFormat", containerFormat);
        json.put("containerFormatExtra", containerFormatExtra);
        json.put("extension", extension);
        json.put("totalBitrate", totalBitrate);

        json.put("hasSubtitleStream", hasSubtitleStream);
        json.put("subtitleLanguageCode", subtitleLanguageCode);
        json.put("mimeType", mimeType);
        json.put("languageCode", languageCode);
        json.put("languageLabel", languageLabel);
    }

    /**
     * hasSubtitleStream, subtitleLanguageCode and totalBitrate, set here and below, are outside
     * the hash, so they never change formatInfoId.
     */
    public void setHasSubtitleStream(boolean hasSubtitleStream) {
        this.hasSubtitleStream = hasSubtitleStream;
    }

    public void setSubtitleLanguageCode(String subtitleLanguageCode) {
        this.subtitleLanguageCode = subtitleLanguageCode;
    }

    public void setTotalBitrate(long totalBitrate) {
        this.totalBitrate = totalBitrate;
    }

    /**
     * Zero, because the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored. Each boolean is written as the byte 1 or 0, matching the non-zero test on
     * the read side.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(audioBitrate);
        dest.writeString(audioCodec);
        dest.writeString(audioEncodingExtra);
        dest.writeString(containerFormat);
        dest.writeString(containerFormatExtra);
        dest.writeString(extension);
        dest.writeString(formatInfoId);
        dest.writeByte((byte) (hasAudioStream ? 1 : 0));
        dest.writeByte((byte) (hasImageStream ? 1 : 0));
        dest.writeByte((byte) (hasSubtitleStream ? 1 : 0));
        dest.writeByte((byte) (hasVideoStream ? 1 : 0));
        dest.writeInt(imageHeight);
        dest.writeInt(imageWidth);
        dest.writeString(mediaId);
        dest.writeString(quality);
        dest.writeString(subtitleLanguageCode);
        dest.writeString(tag);
        dest.writeLong(totalBitrate);
        dest.writeLong(videoBitrate);
        dest.writeString(videoCodec);
        dest.writeString(videoEncodingExtra);
        dest.writeInt(videoFrameRate);
        dest.writeInt(videoHeight);
        dest.writeInt(videoWidth);
        dest.writeString(mimeType);
        dest.writeString(languageCode);
        dest.writeString(languageLabel);
    }
}
