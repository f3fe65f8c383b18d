/*
 * Base for parcelable entries with a name checked through Preconditions.checkNotEmpty;
 * describeContents reports 0.
 */
package app.ads2;

public abstract class NamedParcelable
implements ParcelableItem.Entry {
    public final String name;

    public NamedParcelable(String string) {
        this.name = Preconditions.checkNotEmpty(string);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
