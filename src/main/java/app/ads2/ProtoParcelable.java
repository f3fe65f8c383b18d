/*
 * Parcelable wrapper that holds a signals proto either as raw bytes or as the parsed message,
 * never both at once. It starts from bytes. getProto parses them on first use and drops them.
 * writeToParcel writes the version code as field 1 and whichever form is held, serialized, as
 * field 2.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ProtoParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProtoParcelable> CREATOR = new PayloadCreator();
    private final int versionCode;
    /**
     * Null until getProto parses rawBytes.
     */
    private com.google.android.gms.internal.ads.AdShieldSignals fullProto;
    private byte[] rawBytes;

    ProtoParcelable(int i, byte[] bArr) {
        this.versionCode = i;
        this.fullProto = null;
        this.rawBytes = bArr;
        // A null byte array fails here with the empty-representation error.
        checkInvariant();
    }

    // Exactly one of the parsed proto and its raw bytes must be set.
    private final void checkInvariant() {
        com.google.android.gms.internal.ads.AdShieldSignals proto = this.fullProto;
        if (proto == null && this.rawBytes != null) {
            return;
        }
        if (proto != null && this.rawBytes == null) {
            return;
        }
        if (proto != null && this.rawBytes != null) {
            throw new IllegalStateException("Invalid internal representation - full");
        }
        if (proto == null && this.rawBytes == null) {
            throw new IllegalStateException("Invalid internal representation - empty");
        }
        // Reached by no input, because the four cases above cover every combination.
        throw new IllegalStateException("Impossible");
    }

    public final com.google.android.gms.internal.ads.AdShieldSignals getProto() {
        if (!(this.fullProto != null)) {
            try {
                this.fullProto = com.google.android.gms.internal.ads.AdShieldSignals.parseFrom(this.rawBytes, com.google.android.gms.internal.ads.i8.getEmptyRegistry());
                // Clearing the bytes after a successful parse keeps exactly one form set, which
                // the check below verifies.
                this.rawBytes = null;
            } catch (com.google.android.gms.internal.ads.u8 e) {
                // A parse failure is rethrown unchecked, and rawBytes stays as it was.
                throw new IllegalStateException(e);
            }
        }
        checkInvariant();
        return this.fullProto;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        byte[] bArr = this.rawBytes;
        // The bytes are re-serialized from the proto only when getProto has already parsed them
        // away.
        if (bArr == null) {
            bArr = this.fullProto.toByteArray();
        }
        SafeParcelWriter.writeByteArray(parcel, 2, bArr, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
