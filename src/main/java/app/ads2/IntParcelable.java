package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.parcel.ParcelWriter;

public final class IntParcelable extends ParcelableBase {
  public static final Parcelable.Creator<IntParcelable> CREATOR = new IntParcelableCreator();
  private final int value;

  public IntParcelable(int value) {
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The field 2 write must stay between beginObjectHeader and finishObjectHeader, which takes
    // the position begin returned.
    int position = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeInt(dest, 2, this.value);
    ParcelWriter.finishObjectHeader(dest, position);
  }
}
