/*
 * Parcelable holder for a list of RubbitTask items, so a batch can be written to a Parcel and
 * rebuilt in the same order through CREATOR.
 */
package app.taskmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.download.task.RubbitTask;

public class ItemList implements Parcelable {
    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };

    private final List<RubbitTask> items;

    public ItemList() {
        this.items = new ArrayList<>();
    }

    protected ItemList(Parcel in) {
        // Reads the list that writeToParcel wrote, so the two must stay in step.
        this.items = in.createTypedArrayList(RubbitTask.CREATOR);
    }

    public ItemList(List<RubbitTask> v) {
        this.items = new ArrayList<>();
        // The given list's items go into a new ArrayList, so later changes to that list do not
        // reach this one.
        this.items.addAll(v);
    }

    public ItemList(RubbitTask item) {
        this.items = new ArrayList<>();
        this.items.add(item);
    }

    /**
     * Returns the internal list, so changes made by the caller change this object.
     */
    public List<RubbitTask> getItems() {
        return items;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }
}
