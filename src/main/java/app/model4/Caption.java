/*
 * Holds a primary and a secondary string that can travel in a Parcel. Equality looks only at the
 * primary string, and toString shows the secondary one.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;
import app.util2.AppUtils;


// 轻量的标题对象，承载主标签和补充说明。
public class Caption implements Parcelable {
    private String primary;
    private String secondary;

    public Caption(String primary, String secondary) {
        // Values that AppUtils.StringUtils.isEmpty judges empty are replaced by "DEFAULT". The
        // Parcel constructor below does not apply this substitution.
        this.primary = AppUtils.StringUtils.isEmpty(primary) ? "DEFAULT" : primary;
        this.secondary = AppUtils.StringUtils.isEmpty(secondary) ? "DEFAULT" : secondary;
    }

    /**
     * Reads primary, then secondary, the order writeToParcel writes them.
     */
    protected Caption(Parcel in) {
        primary = in.readString();
        secondary = in.readString();
    }

    public String getSecondary() {
        return secondary;
    }

    public String getPrimary() {
        return primary;
    }

    @Override
    public boolean equals(Object obj) {
        // Two captions with the same primary are equal even if their secondary strings differ.
        return obj instanceof Caption && AppUtils.StringUtils.isEqual(primary, ((Caption) obj).getPrimary());
    }

    @Override
    public String toString() {
        return secondary;
    }

    public static final Creator<Caption> CREATOR = new Creator<Caption>() {
        @Override
        public Caption createFromParcel(Parcel in) {
            return new Caption(in);
        }

        @Override
        public Caption[] newArray(int size) {
            return new Caption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primary);
        dest.writeString(secondary);
    }
}
