/*
 * Holds one bookmark-tree entry, either a folder with child nodes or a leaf, and carries it
 * between Android components as a Parcelable. TreeStore builds instances from bookmark records,
 * and the UI reads them only through getters because the class has no setters. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and it rebuilds
 * children recursively through CREATOR.
 */
package app.tree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Node2 implements Parcelable {


   /**
    * TreeStore fills this with the record's guid, and NodeNavigator re-fetches nodes by it.
    */
   private String path;


   /**
    * TreeStore puts the record's id here; a null value makes NodeNavigator treat the node as
    * having no parent.
    */
   private String parentPath;


   /**
    * Holds the bookmark URL for leaves and null for folders when built by TreeStore.
    */
   private String mimeType;


   /**
    * TreeStore puts the record's position here.
    */
   private int size;


   private String title;


    /**
     * TreeStore uses 0 for a URL leaf and 1 for a folder.
     */
    private int kind;


    private List<Node2> children;

    public static final Creator<Node2> CREATOR = new Creator<Node2>() {
       @Override
       public Node2 createFromParcel( Parcel in ) {
          return new Node2(in);
       }

       @Override
       public Node2[] newArray( int size ) {
          return new Node2[size];
       }
    };


    public Node2() {
    }

    public Node2( int type, String path, String parentPath, int size, String title, String mimeType, List<Node2> children ) {
        this.kind = type;
        this.path = path;
        this.parentPath = parentPath;
        this.size = size;
        this.title = title;
        this.mimeType = mimeType;
        this.children = children;
    }

   protected Node2( Parcel in ) {
      kind = in.readInt();
      path = in.readString();
      parentPath = in.readString();
      size = in.readInt();
      title = in.readString();
      mimeType = in.readString();
      // The same CREATOR is used recursively, so nested folders rebuild to any depth; a null list
      // written by writeTypedList comes back as null.
      children = in.createTypedArrayList(CREATOR);
   }

    /**
     * @return the child nodes of this node,
     * or null if it has none
     */
    public List<Node2> getChildren(){
       return children;
    }

   /**
    * Returns the path that refers to this node
    */
    public String getPath() {
        return path;
    }

   /**
    * @return Get the parent path of this node
    */
    public String getParentPath() {
        return parentPath;
    }

    public int getSize() {
        return size;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    // kind 1 marks a folder
    public boolean isFolder(){
        return kind == 1;
    }

   @Override
   public int describeContents () {
      return 0;
   }

   /**
    * Keep this field order identical to the Parcel constructor, which reads the values by
    * position.
    */
   @Override
   public void writeToParcel ( Parcel dest, int flags ) {
      dest.writeInt(kind);
      dest.writeString(path);
      dest.writeString(parentPath);
      dest.writeInt(size);
      dest.writeString(title);
      dest.writeString(mimeType);
      dest.writeTypedList(children);
   }
}
