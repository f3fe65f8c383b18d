/*
 * Bundles the settings a folder picker opens with: a start folder, an anchor node and three flags,
 * and can travel in a Parcel. Instances are made only through Builder or the Parcel constructor,
 * because the no-arg constructor is private. Flags left unset default to readOnly false,
 * showHidden false and showFolders true.
 */
package app.tree.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.tree.Node2;

public class NodeOptions implements Parcelable {


    /**
     * When this is non-null, NodeNavigator starts at this node instead of at its root.
     */
    private Node2 parent;

    private Node2 anchor;

    private boolean readOnly = false;

    private boolean showHidden = false;

    private boolean showFolders = true;

    public static final Creator<NodeOptions> CREATOR = new Creator<NodeOptions>() {
       @Override
       public NodeOptions createFromParcel( Parcel in ) {
          return new NodeOptions(in);
       }

       @Override
       public NodeOptions[] newArray( int size ) {
          return new NodeOptions[size];
       }
    };

    private NodeOptions() {
        this.parent = null;
    }

    /**
     * Reads in the same order writeToParcel writes: showHidden, parent, showFolders, readOnly,
     * anchor. Each boolean is one byte, and any nonzero value means true.
     */
    protected NodeOptions( Parcel in ) {
        showHidden = in.readByte() != 0;
        parent = in.readParcelable(Node2.class.getClassLoader());
        showFolders = in.readByte() != 0;
        readOnly = in.readByte() != 0;
        anchor = in.readParcelable(Node2.class.getClassLoader());
    }

    public boolean isShowFolders(){ return showFolders; }

    public Node2 getParent() {
        return parent;
    }

    public Node2 getAnchor(){
        return anchor;
    }

    public boolean isReadOnly(){
        return readOnly;
    }

    public boolean isShowHidden(){
        return showHidden;
    }

    public static class Builder {

        /**
         * Each setter writes into this one instance and build returns it unchanged. Later setter
         * calls on the same Builder therefore also change an options object that was already
         * built.
         */
        private NodeOptions options;

        public Builder(){
            this.options = new NodeOptions();
        }

        /**
         * Sets the folder the navigation starts from.
         */
        public Builder parent(Node2 parent){
            this.options.parent = parent;
            return this;
        }

        /**
         * Assign a new node to be marked as an anchor
         */
        public Builder anchor(Node2 anchor){
            this.options.anchor = anchor;
            return this;
        }

        /**
         * Allow FolderPicker to display Files as well.
         * If false then the FolderPicker shows only Folders.
         */
        public Builder showHidden(boolean hidden){
            this.options.showHidden = hidden;
            return this;
        }

        public Builder showFolders(boolean folders){
            this.options.showFolders = folders;
            return this;
        }

        public Builder readOnly(boolean readOnly){
            this.options.readOnly = readOnly;
            return this;
        }

        public NodeOptions build(){
            return this.options;
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order without changing the Parcel constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showHidden ? 1 : 0));
        dest.writeParcelable(parent, flags);
        dest.writeByte((byte) (showFolders ? 1 : 0));
        dest.writeByte((byte) (readOnly ? 1 : 0));
        dest.writeParcelable(anchor, flags);
    }
}
