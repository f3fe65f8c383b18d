/*
 * Pairs a name with a version as a parcelable value. The effective version is versionCode, unless
 * that is -1, in which case the legacy int is used. equals, hashCode and toString all use the name
 * and the effective version. writeToParcel sends the name, the legacy int and the effective
 * version as fields 1 to 3, and NameVersionCreator reads them back.
 */
package app.security.cert;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.client.ObjectHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public class NameVersion
    extends AbstractSafeParcelable {

    public static final Parcelable.Creator<NameVersion> CREATOR = new NameVersionCreator();
    private final String name;
    private final long versionCode;

    /**
     * For example, versionCode -1 with legacyVersion 7 gives 7, while versionCode 12 gives 12
     * whatever legacyVersion holds.
     */
    public long getVersion() { return versionCode == -1 ? legacyVersion : versionCode; }
    public String getName() { return name; }


    @Deprecated
    private final int legacyVersion;

    /**
     * Constructs this object with the given name and version.
     *
     * @param name       the name.
     * @param version    the legacy version, used when versionr is -1.
     * @param versionr   the version code.
     */
   public NameVersion(final String name, final int version, final long versionr) {
    this.name = name;
   this.legacyVersion = version;
   this.versionCode = versionr;
    }

    @Override
    public boolean equals(final Object object) {
        if (object instanceof NameVersion) {
            final NameVersion other = (NameVersion) object;

            // Names match when both are null or equal, and versions are compared by getVersion. So
            // NameVersion("a", 5, -1) equals NameVersion("a", 0, 5).
            return (getName() != null && getName().equals(other.getName())
                || (getName() == null && other.getName() == null))
                && getVersion() == other.getVersion();
        }
        return false;
    }

    @Override
    public int hashCode() { return ObjectHelper.hashCode(getName(), getVersion()); }

    @Override
    public String toString() {
        return ObjectHelper.toStringHelper(this)
            .add("name", getName())
            .add("version", getVersion())
            .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginBlock(dest);
       ParcelWriter.writeString(dest, 1, getName(), false);
        ParcelWriter.writeInt(dest, 2, this.legacyVersion);
        // Field 3 carries the effective version, so after a round trip versionCode is -1 only if
        // legacyVersion was -1 too.
        ParcelWriter.writeLong(dest, 3, getVersion());
       ParcelWriter.finishBlock(dest, start);
   }
}
