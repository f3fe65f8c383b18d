/*
 * Pairs a Caption header with a list of RubbitTask items and writes both to a Parcel, header
 * first, then the typed list.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.download.task.RubbitTask;

// 一组任务：组头加组内任务列表。
public class Group implements Parcelable {
    private Caption header; // 组头。
    private List<RubbitTask> items;// 组内任务。

    public Group() {
        // The no-arg form starts with an empty list and a null header.
        items = new ArrayList<>();
    }

    public Group(Caption header, List<RubbitTask> items) {
        this.header = header;
        // Keeps the caller's list reference as given.
        this.items = items;
    }

    protected Group(Parcel in) {
        header = in.readParcelable(Caption.class.getClassLoader());
        // Rebuilds the list through RubbitTask.CREATOR, matching writeTypedList in writeToParcel.
        items = in.createTypedArrayList(RubbitTask.CREATOR);
    }

    public List<RubbitTask> getItems() {
        return items;
    }

    public Caption getHeader() {
        return header;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeTypedList(items);
    }
}
