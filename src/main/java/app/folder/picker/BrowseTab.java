/*
 * Tracks the folder being browsed inside one storage Category. navigateTo sets the current node,
 * lists and filters its children, and reports them through Listener; navigateUp, reload and
 * createEntry all end in navigateTo. The category root is the upper bound, since isNavigable
 * refuses to climb past it. StorageSettings supplies the start folder and the write and
 * hidden-file flags.
 */
package app.folder.picker;

import app.storage.Category;

import android.app.Activity;

import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;
import app.error.SafPermissionException;
import app.file.DocumentFile;

import com.dalmera.rubbit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class BrowseTab {
  private DocumentFile currentNode;
  private List<DocumentFile> entries;
  private Category category;
  private Listener listener;
  private StorageSettings session;

  /**
   * The start folder comes from a string prefix test. With storage /storage/sd/Music and root
   * /storage/sd, the tab starts in Music; any storage outside the root starts at the root. entries
   * stays unset until the first navigateTo.
   */
  BrowseTab(Listener listener, StorageSettings session, Category category) {
    this.listener = listener;
    this.session = session;
    this.category = category;

    // use root (if children of root) or session directory
    // as the current node
    currentNode = session.getStorage().getAbsolutePath().startsWith(
        category.getRoot().getAbsolutePath()
    ) ? session.getStorage() : category.getRoot();
  }

  private void retryCreate(Activity activity, String name){
    createEntry(activity, name);
  }

  /**
   * Keeps directories, and plain files only when writing is allowed. Hidden entries are dropped
   * unless showHidden is on. A null listing yields an empty list.
   */
  private List<DocumentFile> filterChildren(DocumentFile directory) {
    DocumentFile[] files = directory.listDocuments();
    List<DocumentFile> children = new ArrayList<>();

    if (files != null) {
      for (DocumentFile file : files) {
        if ((file.isDirectory() || session.getAllowWrite()) && (session.getShowHidden() || !file.isHidden())) {
          children.add(file);
        }
      }

      // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
      Collections.sort(children, new NameComparator());
    }

    return children;
  }

  /**
   * Exact, case-sensitive match against the entries listed by the last navigateTo.
   */
  public boolean containsName(String name){
    for(int i = 0; i < entries.size(); i ++){
      if(entries.get(i).getName().equals(name)){
        return true;
      }
    }

    return false;
  }

  /**
   * False at the category root, for a node with no parent, or when the parent cannot be listed, so
   * navigateUp and the breadcrumb walk both stop there.
   */
  public boolean isNavigable(DocumentFile node) {
    return (node.getParent() != null
        && node.getParentFile() != null
        && node.getParentFile().listDocuments() != null
        && !node.getAbsolutePath().equals(category.getRoot().getAbsolutePath()));
  }

  public void createEntry(Activity activity, String name) {
    DocumentFile tempFile;

    tempFile = new DocumentFile(currentNode.getAbsolutePath() + DocumentFile.separator + name);
    try {
      // createNewFile runs unless the name is already an existing directory; the new or existing
      // entry then becomes the current node.
      if(!tempFile.exists() || !tempFile.isDirectory())
        tempFile.createNewFile();

      navigateTo(tempFile);
    } catch (IOException e) {
      // A SafPermissionException shows a dialog whose callback retries the same create through
      // retryCreate; any other IOException just shows a short toast.
      if (e instanceof SafPermissionException) {
        RatingDialog.getInstance().showDialog(activity, () -> retryCreate(activity, name));
      } else {
        ToastUtils.showShort(activity, R.string.eb);
      }
    }
  }

  public DocumentFile getCurrentNode() {
    return currentNode;
  }

  public Category getCategory() {
    return category;
  }

  public boolean navigateUp() {
    if (isNavigable(currentNode)) {
      navigateTo(currentNode.getParentFile());
      return true;
    }

    return false;
  }

  public void navigateTo(DocumentFile file) {
    currentNode = file;
    entries = filterChildren(file);
    listener.onEntriesChanged(currentNode, entries, isNavigable(currentNode), category);
  }

  public void reload() {
    navigateTo(currentNode);
  }

  private static class NameComparator implements Comparator<DocumentFile> {
    @Override
    public int compare(DocumentFile lhs, DocumentFile rhs) {
      return lhs.getName().compareTo(rhs.getName());
    }
  }

  interface Listener {
    void onEntriesChanged(DocumentFile directory, List<DocumentFile> files, boolean isNavigable, Category category);
  }
}
