package app.ads2;

import android.os.Parcel;

// Stand-in for an ad SDK value that ParcelCreator5 rebuilds (no file writes its fields).
final class ParcelItem {
    ParcelItem(Parcel in) {
    }
}
