/*
 * Carries the four values that TreeStore.updateNode forwards, in field order, to
 * BookmarkManager.updateBookmark.
 */
package app.tree;

public class NodeInfo {
   public String name;

   public int type;

   public String path;

   public String url;

   public NodeInfo ( String name, int type, String path, String url ) {
      this.name = name;
      this.type = type;
      this.path = path;
      this.url = url;
   }
}
