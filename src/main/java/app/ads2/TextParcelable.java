package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Safe-parcelable wrapper holding one string.
 */
public final class TextParcelable extends AbstractSafeParcelable {
  public static final Parcelable.Creator<TextParcelable> CREATOR = new TextParcelableCreator();

  String text;

  public TextParcelable(String textValue) {
    this.text = textValue;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int headerPos = SafeParcelWriter.beginObjectHeader(dest);
    // The text is written as field id 2 inside an object header, so the creator must read field 2
    // back. With the false flag, a null text writes no field at all.
    SafeParcelWriter.writeString(dest, 2, this.text, false);
    SafeParcelWriter.finishObjectHeader(dest, headerPos);
  }
}
