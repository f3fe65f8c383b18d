/*
 * Holds one selectable list entry (id, name, description, flags, level, rank, tags and ids) and
 * passes it between Android components as a Parcelable. Instances come from the nested Builder or
 * are rebuilt from a Parcel by CREATOR. writeToParcel and the Parcel constructor must use the same
 * field order and encodings, because Parcel data carries no field names. matches() gives a
 * case-insensitive substring search over name, tags and, when no ids are set, description.
 */
package app.list.option;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;


import app.util2.AppUtils;

public class Option implements Parcelable {

    private int id;

    private String name;

    private String description;

    private int count;

    private boolean selected;

    private boolean visible;

    private boolean favorite;

    private boolean pinned;

    private int level;

    private int rank;

    private boolean bold;

    private List<String> tags;

    private List<Integer> ids;

    public Option() {
    }

    /**
     * Returns true on the first case-insensitive substring hit, checking name, then description,
     * then each tag in order. The query must be non-null, and so must every tag, because each is
     * lowercased. For example, "ab" matches a name "Tab", since "tab" contains "ab".
     */
    public boolean matches(String query) {
        if (!AppUtils.StringUtils.isEmpty(this.name) && this.name.toLowerCase().contains(query.toLowerCase()))
            return true;
        // The description is only searched when no ids are set
        if (AppUtils.isEmpty(this.ids)) {
            if (!AppUtils.StringUtils.isEmpty(this.description) && this.description.toLowerCase().contains(query.toLowerCase()))
                return true;
        }
        if (!AppUtils.isEmpty(tags))
            for (String tag : tags) {
                if (tag.toLowerCase().contains(query.toLowerCase()))
                    return true;
            }
        return false;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, and any non-zero byte counts as
     * true. ids is allocated before readList because readList fills an existing list.
     */
    protected Option(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        count = in.readInt();
        selected = in.readByte() != 0;
        visible = in.readByte() != 0;
        favorite = in.readByte() != 0;
        pinned = in.readByte() != 0;
        level = in.readInt();
        rank = in.readInt();
        bold = in.readByte() != 0;
        tags = in.createStringArrayList();
        ids = new ArrayList<>();
        in.readList(ids, Integer.class.getClassLoader());
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public List<Integer> getIds() {
        return this.ids;
    }

    public int getRank() {
        return this.rank;
    }

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isBold() {
        return this.bold;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 or 0, matching the byte reads in the Parcel constructor.
        // Moving any write here without the same change there shifts every later field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(count);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeByte(visible ? (byte) 1 : (byte) 0);
        dest.writeByte(favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(pinned ? (byte) 1 : (byte) 0);
        dest.writeInt(level);
        dest.writeInt(rank);
        dest.writeByte(bold ? (byte) 1 : (byte) 0);
        dest.writeStringList(tags);
        dest.writeList(ids);
    }

    /**
     * Mutates the single Option created in its constructor, so build() returns that same instance
     * and setter calls made after build() still change it. Only the Parcel constructor assigns
     * selected and tags.
     */
    public static class Builder {

        private Option option;

        public Builder(int id, String name) {
            this.option = new Option();
            option.id = id;
            option.name = name;
        }

        /**
         * Leaves name null, so matches() on the result can only hit description or tags. The name
         * constructor leaves rank at 0 instead, which ListItem turns into its error state.
         */
        public Builder(int id, int rank) {
            this.option = new Option();
            option.id = id;
            option.rank = rank;
        }


        public Option build() {
            return option;
        }

        public Builder setBold(boolean bold) {
            this.option.bold = bold;
            return this;
        }

        public Builder setLevel(int level) {
            this.option.level = level;
            return this;
        }

        public Builder setCount(int count) {
            this.option.count = count;
            return this;
        }

        public Builder setPinned(boolean pinned) {
            this.option.pinned = pinned;
            return this;
        }

        public Builder setFavorite(boolean favorite) {
            this.option.favorite = favorite;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.option.visible = visible;
            return this;
        }

        public Builder setDescription(String description) {
            this.option.description = description;
            return this;
        }
    }
}
