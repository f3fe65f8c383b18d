/*
 * Wraps one int so it can pass through a Parcel in the safe-parcel format; CREATOR supplies the
 * matching reader.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntParcelable extends AbstractSafeParcelable {
  public static final Parcelable.Creator<IntParcelable> CREATOR = new IntParcelableCreator();
  private final int value;

  public IntParcelable(int value) {
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The value is written as field id 2 between beginObjectHeader and finishObjectHeader.
    // finishObjectHeader records the length of the written data at the saved position.
    int position = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 2, this.value);
    SafeParcelWriter.finishObjectHeader(dest, position);
  }
}
