/*
 * Carries a Bitmap through a Parcel as PNG bytes. writeToParcel compresses the bitmap into a byte
 * array and writes it, and CREATOR rebuilds the object by decoding that array. The result is a new
 * decoded Bitmap, not the instance that was written.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

class ParcelableBitmap implements Parcelable {
    private Bitmap bitmap;

    public ParcelableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reads the single byte array that writeToParcel wrote, so both sides must keep the same
     * layout.
     */
    protected ParcelableBitmap(Parcel in) {
        byte[] byteArray = in.createByteArray();
        this.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableBitmap> CREATOR = new Creator<ParcelableBitmap>() {
        @Override
        public ParcelableBitmap createFromParcel(Parcel in) {
            return new ParcelableBitmap(in);
        }

        @Override
        public ParcelableBitmap[] newArray(int size) {
            return new ParcelableBitmap[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixels match the written bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, stream);
        byte[] bytes = stream.toByteArray();
        dest.writeByteArray(bytes);
    }
}
