/*
 * Safe-parcel value holding seven strings and an optional Intent. It is written to a Parcel as
 * numbered fields inside a header that ParcelWriter opens and closes, and CREATOR supplies the
 * reading side.
 */
package ads.overlay;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

/**
 * Parcelable holding seven optional strings and an optional intent.
 */
public final class OverlayIntentParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OverlayIntentParcel> CREATOR = new AdInfoCreator();
    private final String adId;
    private final String packageName;
    public final Intent intent;
    public final String message;
    public final String negativeText;
    public final String positiveText;
    public final String title;
    public final String url;

    /**
     * String-only form, which leaves the intent field null.
     */
    public OverlayIntentParcel(
            String adId,
            String url,
            String title,
            String message,
            String positiveText,
            String negativeText,
            String packageName) {
        this(adId, url, title, message, positiveText, negativeText, packageName, (Intent) null);
    }

    /**
     * Intent-only form, which leaves all seven strings null.
     */
    public OverlayIntentParcel(Intent intent) {
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, intent);
    }

    public OverlayIntentParcel(
            String adId,
            String url,
            String title,
            String message,
            String positiveText,
            String negativeText,
            String packageName,
            Intent intent) {
        this.adId = adId;
        this.url = url;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.packageName = packageName;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be passed to finishHeader after the last field, which
        // closes the header around everything written in between.
        int pos = ParcelWriter.beginHeader(dest);
        // Field ids 2 to 9 tag each value in the parcel, so they must stay matched with the
        // creator that reads them back.
        ParcelWriter.writeString(dest, 2, this.adId, false);
        ParcelWriter.writeString(dest, 3, this.url, false);
        ParcelWriter.writeString(dest, 4, this.title, false);
        ParcelWriter.writeString(dest, 5, this.message, false);
        ParcelWriter.writeString(dest, 6, this.positiveText, false);
        ParcelWriter.writeString(dest, 7, this.negativeText, false);
        ParcelWriter.writeString(dest, 8, this.packageName, false);
        // The intent is written last as id 9, with the caller's flags passed along.
        ParcelWriter.writeParcelable(dest, 9, this.intent, flags, false);
        ParcelWriter.finishHeader(dest, pos);
    }
}
