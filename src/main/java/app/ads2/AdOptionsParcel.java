/*
 * Carries native ad options across a process boundary as a safe parcel. The convenience
 * constructor copies values from a NativeAdOptions, and writeToParcel lays the eight fields out
 * under numbered field ids inside one object header. The reading side must use the same ids for
 * each field.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.nativead.NativeAdOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdOptionsParcel extends AbstractSafeParcelable {
    
    /**
     * Rebuilds instances from a parcel, so its field ids must match the ones written in
     * writeToParcel.
     */
    public static final Parcelable.Creator<AdOptionsParcel> CREATOR = new OptionsParcelCreator();
    public final int version;
	public final boolean returnUrlsForImageAssets;
	public final int imageOrientation;
	public final boolean requestMultipleImages;
	public final int adChoicesPlacement;
	public final BooleanFlagsParcelable videoOptions;
	public final boolean startMuted;
	public final int mediaAspectRatio;
    
    public AdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages, int adChoicesPlacement, BooleanFlagsParcelable videoOptions, boolean startMuted, int mediaAspectRatio) {
        this.version = version;
		this.returnUrlsForImageAssets = returnUrlsForImageAssets;
		this.imageOrientation = imageOrientation;
		this.requestMultipleImages = requestMultipleImages;
		this.adChoicesPlacement = adChoicesPlacement;
		this.videoOptions = videoOptions;
		this.startMuted = startMuted;
		this.mediaAspectRatio = mediaAspectRatio;
    }
    
    public AdOptionsParcel(NativeAdOptions options) {
        // Version is fixed at 4, and the nested flags parcelable is built only when image options
        // exist, otherwise the field stays null.
        this(4,
			options.getCustomControls(),
			options.getImageOrientation(),
			options.getRequestMultipleImages(),
			options.getAdChoicesPlacement(),
			(options.getImageOptions() != null) ? new BooleanFlagsParcelable(options.getImageOptions()) : null,
			options.getStartMuted(),
			options.getMediaAspectRatio()
		);
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is handed to finishObjectHeader so the total object size can be
        // filled in once all fields are written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeBoolean(dest, 2, returnUrlsForImageAssets);
        SafeParcelWriter.writeInt(dest, 3, imageOrientation);
        SafeParcelWriter.writeBoolean(dest, 4, requestMultipleImages);
        SafeParcelWriter.writeInt(dest, 5, adChoicesPlacement);
        // With false as the last argument, a null videoOptions writes no field at all rather than
        // a null marker.
        SafeParcelWriter.writeParcelable(dest, 6, videoOptions, flags, false);
        SafeParcelWriter.writeBoolean(dest, 7, startMuted);
		SafeParcelWriter.writeInt(dest, 8, mediaAspectRatio);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
