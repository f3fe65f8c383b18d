/*
 * SafeParcelable version descriptor that holds an "afma-sdk-a-v" string, major and minor numbers,
 * and development and experimental flags. writeToParcel writes them as fields 2 to 6, and the
 * CREATOR reads them back. Every public constructor goes through the private five-argument one,
 * which builds the string and sets experimental to false.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VersionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new FiveFieldParcelCreator();
    public int major;
    public String afmaVersion;
    public boolean development;
    public int minor;
    private boolean experimental;

    VersionInfo(String version, int major, int minor, boolean development, boolean experimental) {
        this.afmaVersion = version;
        this.major = major;
        this.minor = minor;
        this.development = development;
        this.experimental = experimental;
    }

    public VersionInfo(int major, int minor, boolean development) {
        this(major, minor, development, false, false);
    }

    private VersionInfo(int major, int minor, boolean development, boolean unusedFlag, boolean unusedExperimental) {
        // The suffix is ".0" when development is true and ".1" otherwise. For example, major 1,
        // minor 2 and development true give "afma-sdk-a-v1.2.0". The capacity of 36 plus the
        // suffix length is only a sizing hint.
        this(new StringBuilder(36 + (development ? "0" : "1").length()).append("afma-sdk-a-v").append(major).append(".").append(minor).append(".").append(development ? "0" : "1").toString(), major, minor, development, false);
    }

    public static VersionInfo createCurrent() {
        // The same number is passed as both major and minor, with development set to true.
        return new VersionInfo(12451009, 12451009, true);
    }

    @Override // app.parcel.AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so that finishObjectHeader can write the object's total
        // length once all fields are written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null afmaVersion writes no field at all, and the reader then leaves its
        // default.
        SafeParcelWriter.writeString(parcel, 2, this.afmaVersion, false);
        SafeParcelWriter.writeInt(parcel, 3, this.major);
        SafeParcelWriter.writeInt(parcel, 4, this.minor);
        SafeParcelWriter.writeBoolean(parcel, 5, this.development);
        SafeParcelWriter.writeBoolean(parcel, 6, this.experimental);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    /**
     * Behaves the same as the three-argument constructor; the fourth argument has no effect.
     */
    public VersionInfo(int major, int minor, boolean development, boolean ignored) {
        this(major, minor, development, false, false);
    }
}
