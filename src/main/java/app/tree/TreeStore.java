/*
 * Adapts BookmarkManager to TreeRepository as a lazily created process-wide singleton, turning its
 * BookmarkUrl and BookmarkFolder records into Node2 trees. Each repository method forwards to one
 * BookmarkManager call. Lookups go through convertNode, which recurses through convertList for
 * folder children. Creating the instance also creates the root folder when the root id is not
 * found.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.BookmarkFolder;
import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkNode;
import app.bookmark.BookmarkUrl;

public class TreeStore implements TreeRepository {


   private BookmarkManager db;

   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed store.
    */
   private static volatile TreeStore instance;

   private TreeStore () {
      // db must be set before the findNode call below, which reads it.
      this.db = new BookmarkManager();
      // The root folder is created with a null parent only when no node answers to the root id.
      if (findNode(RootId.Root.getId(), false) == null) {
         this.resolvePath(null,"Root",0);
      }
   }

   /**
    * Returns null for null input, and an element that is neither a URL nor a folder adds a null
    * entry. Example: a folder holding one URL becomes a kind-1 Node2 whose children list has one
    * kind-0 Node2.
    */
   private List<Node2> convertList(List<? extends BookmarkNode> data){
      if(data == null){
         return null;
      }
      List<Node2> newList = new ArrayList<>();
      for(BookmarkNode node : data){
         BookmarkUrl url = null;
         Node2 n2 = null;
         if(node instanceof BookmarkUrl){
            url = (BookmarkUrl) node;
            n2 = new Node2(0,url.guid,url.id, url.position,url.title,url.url,null);
         }
         if(node instanceof BookmarkFolder){
            BookmarkFolder folder = (BookmarkFolder) node;
            n2 = new Node2(1, folder.guid, folder.id, folder.position, folder.title, null, convertList(folder.children));
         }
         newList.add(n2);
      }
      return newList;
   }

   private Node2 convertNode(BookmarkNode node){
      if(node == null){
         return null;
      }
      if(node instanceof BookmarkUrl){
         BookmarkUrl url = (BookmarkUrl) node;
         return new Node2(0,url.guid,url.id, url.position,url.title,url.url,null);
      }
      if(node instanceof BookmarkFolder){
         BookmarkFolder folder = (BookmarkFolder) node;
         return new Node2(1, folder.guid, folder.id, folder.position, folder.title, null, convertList(folder.children));
      }
      return null;
   }

   public static TreeRepository getInstance () {
      if (instance == null) {
         synchronized (TreeStore.class) {
            if (instance == null) {
               instance = new TreeStore();
            }
         }
      }
      return instance;
   }

   @Override
   public Node2 findNode ( String path, boolean firstLevelOnly ) {
      BookmarkNode node = db.getBookmark(path,firstLevelOnly);
      return convertNode(node);
   }

   @Override
   public boolean exists ( String target ) {
      // Forwards to removeBookmark and returns its result; NodePresenter.removeNode passes that
      // boolean on as the removal outcome.
      return this.db.removeBookmark(target);
   }

   @Override
   public Node2 findNodeByName ( String name ) {
      return convertNode(db.findBookmark(name));
   }

   @Override
   public String createNode ( String from, String to, String name, int size ) {
      return this.db.addUrl(from, to, name, size);
   }

   @Override
   public void updateNode ( String from, NodeInfo args ) {
      db.updateBookmark(from, args.name, args.type, args.path, args.url);
   }

   @Override
   public String resolvePath ( String root, String entry, int type ) {
      // Forwards to createFolder; openChild looks up the returned String as a node path.
      return db.createFolder(root,entry,type);
   }

   @Override
   public List<Node2> listChildren ( String uuid ) {
      return convertList(db.getBookmarksByUrl(uuid));
   }
}
