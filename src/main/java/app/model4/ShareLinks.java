/*
 * Derives up to five ServiceOption objects from a Media item's action data strings: the like,
 * dislike, indifferent, watch-later and add-to-playlist JSON each go through parseLink. The first
 * three are kept only as a complete set, while the watch-later and playlist options stand alone.
 * Building from a Media or calling setSource reparses everything, whereas the Parcel constructor
 * restores the stored options without parsing.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;


import app.service.option.ServiceOption;

import app.media3.Media;

import org.json.JSONObject;
import app.util2.AppUtils;

public class ShareLinks implements Parcelable {
    private Media source;

    private ServiceOption primary;
    private ServiceOption secondary;
    private ServiceOption tertiary;
    private ServiceOption quaternary;
    private ServiceOption fallback;

    protected ShareLinks(Parcel in) {
        source = in.readParcelable(Media.class.getClassLoader());
        primary = in.readParcelable(ServiceOption.class.getClassLoader());
        secondary = in.readParcelable(ServiceOption.class.getClassLoader());
        tertiary = in.readParcelable(ServiceOption.class.getClassLoader());
        quaternary = in.readParcelable(ServiceOption.class.getClassLoader());
        fallback = in.readParcelable(ServiceOption.class.getClassLoader());
    }

    public ShareLinks(Media source) {
        this.source = source;
        parseLinks();
    }

    private void parseLinks() {
        if (source == null) {
            // With no source, every option is null.
            this.primary = null;
            this.secondary = null;
            this.tertiary = null;
            this.quaternary = null;
            this.fallback = null;
        } else {
            this.primary = parseLink(source.getLikeActionData());
            this.secondary = parseLink(source.getDislikeActionData());
            // Watch-later data maps to quaternary and indifferent data maps to tertiary.
            this.quaternary = parseLink(source.getWatchLaterActionData());
            this.tertiary = parseLink(source.getIndifferentActionData());

            this.fallback = parseLink(source.getAddPlaylistActionData());

            // 前三项必须同时存在，否则一并清空。
            if (this.primary == null || this.secondary == null || this.tertiary == null) {
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
            }
        }
    }

    /**
     * Returns an option only for non-empty data that parses as a JSON object into a ServiceOption
     * with a toggle or button sub-option. Otherwise it returns null, including when JSONObject or
     * the ServiceOption constructor throws.
     */
    private ServiceOption parseLink(String data) {
        try {
            if (AppUtils.StringUtils.isEmpty(data)) {
                return null;
            }
            ServiceOption option = new ServiceOption(new JSONObject(data));
            if (option.getToggleServiceOption() != null || option.getButtonServiceOption() != null) {
                return option;
            }
        } catch (Exception e) {
            // 解析失败时返回 null。
        }
        return null;
    }

    public ServiceOption getFallback() {
        return fallback;
    }

    public ServiceOption getSecondary() {
        return secondary;
    }

    public ServiceOption getTertiary() {
        return tertiary;
    }

    public ServiceOption getQuaternary() {
        return quaternary;
    }

    public Media getSource() {
        return source;
    }

    public ServiceOption getPrimary() {
        return primary;
    }

    public void setSource(Media source) {
        this.source = source;
        // Reparsing here keeps the options in step with the new source.
        parseLinks();
    }

    public static final Parcelable.Creator<ShareLinks> CREATOR = new Parcelable.Creator<ShareLinks>() {
        @Override
        public ShareLinks createFromParcel(Parcel in) {
            return new ShareLinks(in);
        }

        @Override
        public ShareLinks[] newArray(int size) {
            return new ShareLinks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them, with the options stored as
        // parsed rather than rebuilt from source.
        dest.writeParcelable(source, flags);
        dest.writeParcelable(primary, flags);
        dest.writeParcelable(secondary, flags);
        dest.writeParcelable(tertiary, flags);
        dest.writeParcelable(quaternary, flags);
        dest.writeParcelable(fallback, flags);
    }
}
