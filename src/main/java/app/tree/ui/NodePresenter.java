/*
 * Carries out the actions of a bookmark list shown over the gallery: opening, copying, removing
 * and moving nodes, and showing the option menu. Storage work runs as AsyncJob background tasks
 * against TreeStore. Results return to the ActionCallback set through setPopup, which must be set
 * before those results arrive. The host supplies the Context and the GalleryView, and many methods
 * do nothing when either is null.
 */
package app.tree.ui;

import android.content.Context;
import android.util.Pair;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.clip.CrashReporter;
import app.filemenu.ActionCallback;
import app.gallery.view.GalleryView;
import app.main.contract.MainView;
import app.task3.AsyncJob;
import app.tree.Node2;
import app.tree.NodeInfo;
import app.tree.TreeStore;
import folderpicker.FolderPickerFragment;
import app.util2.AppUtils;

public class NodePresenter implements NodeView {


   private NodeView.Host host;

   private ActionCallback popup;

   public NodePresenter(NodeView.Host host) {
      this.host = host;
   }

   /**
    * Returns the Context as a MainView only when it implements that interface, otherwise null.
    */
   private MainView getStore () {
      Context context = this.host.getContext();
      if (context instanceof MainView) {
         return ((MainView) context);
      }
      return null;
   }

   /**
    * Runs the update off the main thread. The target folder's path goes in NodeInfo.name, the
    * node's size in type, its title in path and its MIME type in url, and updateNode forwards them
    * to updateBookmark in that order. Any exception is reported and swallowed, compute always
    * returns null, and popup.refresh runs either way.
    */
   private void moveNode ( Pair<Node2, Node2> pair ) {
      new AsyncJob<Pair<Node2, Node2>, String>(this.host.getContext(), pair) {
         @Override
         protected String compute () {
            try {
               TreeStore.getInstance().updateNode(
                     argument.first.getPath(),
                     new NodeInfo(
                           argument.second.getPath(),
                           argument.first.getSize(),
                           argument.first.getTitle(),
                           argument.first.getMimeType()));
            } catch (Exception e) {
               CrashReporter.reportError(e);
            }
            return null;
         }
      }.setCallback(new AsyncJob.ResultCallback<String>() {
         @Override
         public void onResult ( String uuid ) {
            popup.refresh();
         }
      }).executeAsync();
   }


   @Override
   public void openUrl ( String url ) {
      GalleryView view = this.host.getBrowser();
      if (view != null) {
         // Reloads the gallery photos before the title changes.
         dismiss();
         view.setTitle(url);
      }
   }

   @Override
   public void showOptions ( int position, Node2 node ) {
      // Without a popup or a Context, no menu is shown.
      if (this.popup != null) {
         List<String> options = new ArrayList<>();
         Context context = host.getContext();
         if (context != null) {
            String lastOption;
            // A folder gets three entries and any other node gets seven; both lists share the same
            // first two entries and the same final entry.
            if (node.isFolder()) {
               options.add(context.getString(R.string.fz));
               lastOption = context.getString(R.string.jy);
            }
            else {
               options.add(context.getString(R.string.fz));
               options.add(context.getString(R.string.jy));
               options.add(context.getString(R.string.e8));
               options.add(context.getString(R.string.pw));
               options.add(context.getString(R.string.lq));
               lastOption = context.getString(R.string.lo);
            }
            options.add(lastOption);
            options.add(context.getString(R.string.lw));
            popup.showOptions(position, node, options);
         }
      }
   }

   @Override
   public void showMessage ( String message ) {
      MainView store = getStore();
      if (store != null) {
         store.showTitle(message);
      }
   }


   @Override
   public void setPopup ( ActionCallback popup ) {
      this.popup = popup;
   }

   @Override
   public void removeNode ( int position, Node2 node ) {
      Context context = this.host.getContext();
      if (context == null) {
         return;
      }
      // exists forwards to removeBookmark, so its boolean reaches the popup as the removal result,
      // together with the original position for updating the list.
      new AsyncJob<String, Boolean>(context, node.getPath()) {
         @Override
         protected Boolean compute () {
            return TreeStore.getInstance()
                  .exists(argument);
         }
      }.setCallback(new AsyncJob.ResultCallback<Boolean>() {
         @Override
         public void onResult ( Boolean removed ) {
            popup.onRemoved(position, node, removed);
         }
      }).executeAsync();
   }

   @Override
   public void openFolder ( String name, boolean source ) {
      GalleryView view = this.host.getBrowser();
      if (view != null) {
         dismiss();
         view.createPhoto(name, true, source);
      }
   }


   @Override
   public void showSubtitle ( Node2 node ) {
      GalleryView view = this.host.getBrowser();
      if (view != null && node != null) {
         view.setSubtitle(node.getPath());
      }
   }


   @Override
   public void openLink ( String url ) {
      // Copies the URL to the clipboard under the label "link"; with no Context nothing happens.
      Context context = this.host.getContext();
      if (context != null) {
         AppUtils.copyToClipboard(url, "link", context);
      }
   }

   @Override
   public void pickFolder ( final Node2 node ) {
      try {
         // The node's parentPath is looked up as a name to find the folder the picker opens at.
         Node2 root = TreeStore.getInstance().findNodeByName(node.getParentPath());
         // With hidden items off, NodeNavigator's filter lets the picker list only folders; the
         // node itself is passed as the anchor.
         FolderPickerFragment folderPicker = FolderPickerFragment
               .newInstance(new NodeOptions.Builder()
                     .parent(root)
                     .showFolders(true)
                     .anchor(node)
                     .showHidden(false)
                     .build());
         folderPicker.setListener(new FolderPickerFragment.FolderPickerListener() {
            @Override
            public void onFolderSelected ( Node2 parent ) {
               if (parent != null) {
                  // Picking the folder the node already sits in triggers no move, and a null
                  // selection is ignored.
                  if (!parent.getPath().equals(node.getParentPath())) {
                     moveNode(new Pair<>(node, parent));
                  }
               }
            }

            @Override
            public void onFolderCancelled ( Node2 parent ) {
            }
         });
         // A null browser here throws, and the catch below reports it.
         host.getBrowser().showFolderPicker(folderPicker);
      } catch (Exception e) {
         CrashReporter.reportError(e);
      }
   }

   @Override
   public void dismiss () {
      // Reloads the photos only when a browser is present; openUrl and openFolder call this first.
      GalleryView photos = host.getBrowser();
      if(photos != null) {
         photos.reloadPhotos();
      }
   }
}
