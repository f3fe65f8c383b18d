package app.ads2;

import android.os.Parcel;

// Stand-in for an ad SDK value that ParcelCreator2 rebuilds (no file writes its fields).
final class ParcelObject {
    ParcelObject(Parcel in) {
    }
}
