package app.ads2;

import android.os.Parcel;

// Stand-in for an ad SDK collection whose items ParcelCreator3 rebuilds (no file writes their fields).
final class ItemCollection {
    static final class Item {
        Item(Parcel in) {
        }
    }
}
