package app.ads2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.io.InputStream;

// Stand-in for the ad SDK's cache service answer: a parcel carrying the cached entry's file descriptor, read once.
public final class CacheResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CacheResponse> CREATOR = new Parcelable.Creator<CacheResponse>() {
        @Override
        public CacheResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ParcelFileDescriptor contents = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 2) {
                    contents = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CacheResponse(contents);
        }

        @Override
        public CacheResponse[] newArray(int size) {
            return new CacheResponse[size];
        }
    };

    private ParcelFileDescriptor contents;

    public CacheResponse(ParcelFileDescriptor contents) {
        this.contents = contents;
    }

    public final synchronized boolean hasContents() {
        return contents != null;
    }

    public final synchronized InputStream getContents() {
        if (contents == null) {
            return null;
        }
        InputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(contents);
        contents = null;
        return stream;
    }

    @Override
    public final synchronized void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, contents, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
