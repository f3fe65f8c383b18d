/*
 * In this stub, fromRequest keeps only the request's URL, so both header arrays it sends are
 * empty.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's request to the HTTP assets cache service: URL, header names and header values, written with the ids HttpAssetsRequestCreator reads.
public final class HttpAssetsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<HttpAssetsRequest> CREATOR = new HttpAssetsRequestCreator();
    public final String url;
    public final String[] headerNames;
    public final String[] headerValues;

    public HttpAssetsRequest(String url, String[] headerNames, String[] headerValues) {
        this.url = url;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
    }

    static HttpAssetsRequest fromRequest(CollectionUtils<?> request) {
        return new HttpAssetsRequest(request.getUrl(), new String[0], new String[0]);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.url, false);
        SafeParcelWriter.writeStringArray(dest, 2, this.headerNames, false);
        SafeParcelWriter.writeStringArray(dest, 3, this.headerValues, false);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }
}
