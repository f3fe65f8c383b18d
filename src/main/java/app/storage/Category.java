/*
 * A Parcelable value for one storage volume. The parcel carries the title, the root as its
 * absolute path string, and the type. It is read back in that same order, and the root is rebuilt
 * as a new DocumentFile from the path. Two categories are equal when their type and root path
 * match, and the title plays no part.
 */
package app.storage;

import android.os.Parcel;
import android.os.Parcelable;

import app.file.DocumentFile;

/**
 * One storage volume the user can pick: its label, its root folder and its type (1 internal,
 * 2 removable).
 */
public class Category implements Parcelable {
    private final String title;
    private final DocumentFile root;
    private final int type;

    public Category(String title, DocumentFile root, int type) {
        this.title = title;
        this.root = root;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one order without the
     * other misreads every later field.
     */
    protected Category(Parcel in) {
        title = in.readString();
        root = new DocumentFile(in.readString());
        type = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public DocumentFile getRoot() {
        return root;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }
        Category other = (Category) o;
        return type == other.type && root.getAbsolutePath().equals(other.root.getAbsolutePath());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal categories hash alike. For
        // example, a path hash h and type 2 give h*31+2, with ordinary int wrap-around on
        // overflow.
        return root.getAbsolutePath().hashCode() * 31 + type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(root.getAbsolutePath());
        dest.writeInt(type);
    }
}
