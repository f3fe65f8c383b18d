/*
 * Drives the folder picker dialog: it builds one BrowseTab per Category from
 * DocumentFile.findEntries, shows them as pages of a ViewPager, and wires the up, cancel and
 * confirm buttons. The tabs and categories lists are parallel and indexed like the pager, so the
 * current pager item selects the active tab. Each BrowseTab reports navigation through
 * onEntriesChanged, which pushes the new listing into that page's cached fragment and rebuilds the
 * breadcrumb row and the up-button state. Callers reach it through loadTab, updateEntry,
 * refreshTab, completeSelection and navigateUp, each of which matches a category by its root path.
 */
package app.folder.picker;

import app.storage.Category;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;
import app.file.DocumentFile;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.settings3.AppPreferences;
import theming.ThemeUtils;
import theming.TintUtils;
import theming.ViewUtils;

import com.dalmera.rubbit.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import app.util2.AppUtils;

class TabPanel implements View.OnClickListener,
    BrowseTab.Listener {

  private AppCompatActivity activity;
  private DialogFragment fragment;
  private StorageSettings session;
  private TabPagerAdapter pagerAdapter;
  private ArrayList<BrowseTab> tabs;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  private TextView singleTitle;
  private HorizontalScrollView breadcrumbScroll;
  private LinearLayout breadcrumbs;
  private FolderPickerFragment.FolderSelectListener listener;
  private View upButton;
  private TextView infoText;
  private View cancelButton;
  private View confirmButton;
  private List<Category> categories;
  private int actionBarSize;
  private int padding;

  /**
   * Only the idle state is handled, so breadcrumbs and the space line refresh once a swipe settles
   * rather than on every scroll frame.
   */
  private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if(state == ViewPager.SCROLL_STATE_IDLE){
        updateBreadcrumbs(tabs.get(viewPager.getCurrentItem()));
        updateInfo();
        onPageReady();
      }
    }

    @Override
    public void onPageSelected(int position) {
    }
  };

  /**
   * Order matters: loadTabs fills categories before createAdapter reads them, and
   * selectMatchingTab runs after the adapter is set, so setCurrentItem acts on a populated pager.
   */
  TabPanel(StorageSettings session, View layout, DialogFragment fragment, AppCompatActivity activity) {
    this.activity = activity;
    this.fragment = fragment;
    this.session = session;

    loadDimensions();
    loadTabs(session);

    viewPager = layout.findViewById(R.id.sl);
    ViewUtils.configurePager(viewPager);
    viewPager.addOnPageChangeListener(pageListener);
    createAdapter();
    viewPager.setAdapter(pagerAdapter);

    tabLayout = layout.findViewById(R.id.zz);
    singleTitle = layout.findViewById(R.id.xx);

    // Several categories get a TabLayout bound to the pager; exactly one shows its title as plain
    // text; with none, neither view's visibility is changed.
    if(categories.size() > 1) {
      tabLayout.setupWithViewPager(viewPager);
      tabLayout.setVisibility(View.VISIBLE);
      singleTitle.setVisibility(View.GONE);
    } else if(categories.size() == 1) {
      tabLayout.setVisibility(View.GONE);
      singleTitle.setVisibility(View.VISIBLE);
      singleTitle.setText(categories.get(0).getTitle());
    }

    breadcrumbScroll = layout.findViewById(R.id.gr);
    breadcrumbs = layout.findViewById(R.id.gp);

    upButton = layout.findViewById(R.id.a2x);
    upButton.setOnClickListener(this);

    infoText = layout.findViewById(R.id.y3);

    cancelButton = layout.findViewById(R.id.ef);
    confirmButton = layout.findViewById(R.id.f3);

    // In pick mode the confirm button is hidden and never gets a click listener.
    if(session.getPickMode()){
      confirmButton.setVisibility(View.GONE);
    } else {
      confirmButton.setOnClickListener(this);
    }

    cancelButton.setOnClickListener(this);

    selectMatchingTab(session);
    updateInfo();
  }

  private void createAdapter() {
    // The pick-mode flag is what the adapter receives as its showHidden argument.
    pagerAdapter = new TabPagerAdapter(
        fragment.getChildFragmentManager(),
        activity,
        categories,
        session.getPickMode()
    );
  }

  /**
   * Returns null while there are no tabs; otherwise returns the tab at the pager's current index.
   */
  private BrowseTab getSelectedTab() {
    if (tabs == null || tabs.size() == 0) {
      return null;
    }
    return tabs.get(viewPager.getCurrentItem());
  }

  private void setDimmed(boolean dimmed) {
    if (dimmed) {
      upButton.setAlpha(0.2f);
    } else {
      upButton.setAlpha(1f);
    }
  }

  private void loadTabs(StorageSettings session) {
    tabs = new ArrayList<>();

    categories = DocumentFile.findEntries(
        activity.getString(R.string.hj),
        activity.getString(R.string.iy)
    );

    for(Category category : categories) {
      BrowseTab tab = new BrowseTab(this, session, category);
      tabs.add(tab);
    }
  }

  /**
   * Negative-button handler; the action argument is ignored.
   */
  private static void dismissDialog(final InputDialog dialog, final DialogAction which) {
    dialog.dismiss();
  }

  /**
   * Reads one theme dimension (-1 when absent) into actionBarSize and a dimension resource into
   * padding; getContentOffset adds the two.
   */
  private void loadDimensions() {
    TypedValue tv = new TypedValue();
    int[] textSizeAttr = new int[]{R.attr.d};
    TypedArray array = activity.obtainStyledAttributes(tv.data, textSizeAttr);
    int actionBarSize = array.getDimensionPixelSize(0, -1);
    array.recycle();

    this.actionBarSize = actionBarSize;
    padding = (int)activity.getResources().getDimension(R.dimen.e9);
  }

  /**
   * The dialog was built with autoDismiss off, so it stays open on an empty or duplicate name and
   * closes only after createEntry is called. The duplicate check sees only the tab's listed
   * entries, which filterChildren may have trimmed.
   */
  private void createFolder(BrowseTab tab, final InputDialog dialog, final DialogAction which) {
    final String name = ((EditText)dialog.findViewById(R.id.lc)).getText().toString();

    if(name == null || name.isEmpty()) {
      ToastUtils.showShort(activity, activity.getString(R.string.ge));
    }
    else if(tab.containsName(name)) {
      ((TextInputLayout)dialog.findViewById(R.id.ld)).setError(activity.getString(R.string.gc));
    }
    else {
      tab.createEntry(activity, name);
      dialog.dismiss();
    }
  }

  /**
   * With no listener, this only dismisses. Otherwise it reloads the tabs if the list is empty, and
   * dismisses if there are still none. If the current folder fails canDelete, it shows a dialog
   * whose callback runs confirmSelection again, and nothing is dismissed yet.
   */
  private void confirmSelection() {
    if (listener != null) {
      if (tabs.size() == 0) {
        loadTabs(session);
      }

      if (tabs.size() > 0) {
        DocumentFile currentNode = tabs.get(viewPager.getCurrentItem()).getCurrentNode();
        if (currentNode.canDelete()) {
          // A folder that passes canDelete is handed to the listener, then control falls through
          // to the dismiss below.
          listener.onFolderCancelled(currentNode);
        } else {
          RatingDialog.getInstance().showDialog(activity, new Runnable() {
            @Override
            public void run() {
              confirmSelection();
            }
          });
          return;
        }
      } else {
        if (fragment != null) {
          fragment.dismiss();
        }
        return;
      }
    }

    // Any exception thrown by dismiss is ignored.
    try {
      fragment.dismiss();
    } catch (Exception e) {
    }
  }

  /**
   * Picks the first tab whose root path is a string prefix of the session storage path; if none
   * matches, the pager stays on its default item.
   */
  private void selectMatchingTab(StorageSettings session) {
    for (int i = 0; i < tabs.size(); i++) {
      if(session.getStorage().getAbsolutePath().startsWith(tabs.get(i).getCategory().getRoot().getAbsolutePath())) {
        viewPager.setCurrentItem(i);
        break;
      }
    }
  }

  private void showNewFolderDialog(BrowseTab tab) {
    final InputDialog dialog = new InputDialog.DialogBuilder(activity)
        .title(activity.getString(R.string.ei))
        .customView(R.layout.b9, false)
        .positiveText(R.string.du)
        .negativeText(R.string.cg)
        .autoDismiss(false)
        .onNegative(TabPanel::dismissDialog)
        .onPositive((dialog12, which) -> createFolder(tab, dialog12, which))
        .build();

    dialog.show();

    final TextInputEditText edittext = dialog.findViewById(R.id.lc);
    edittext.setTextColor(ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary));
    edittext.setHintTextColor(ThemeUtils.resolveColor(activity, android.R.attr.textColorSecondary));
    TintUtils.tintEditText(edittext, ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary), false);

    ((TextInputLayout) dialog.findViewById(R.id.ld)).setHintTextAppearance(
        ThemeUtils.isDarkTheme(activity) ? R.style.og : R.style.of);

    // The keyboard request runs 200 ms after show(), posted on the input field itself.
    dialog.findViewById(R.id.lc).postDelayed(new Runnable() {
      @Override
      public void run() {
        AppUtils.showKeyboard(dialog.findViewById(R.id.lc));
      }
    }, 200);
  }

  /**
   * Walks up from the current node while isNavigable holds, prepending each folder, so the list
   * runs from the root's child down to the current folder and never includes the root. Example:
   * root /storage/sd and current /storage/sd/a/b give crumbs [/storage/sd/a, /storage/sd/a/b].
   */
  private void updateBreadcrumbs(final BrowseTab tab) {
    DocumentFile localFile = new DocumentFile(tab.getCurrentNode().getAbsolutePath());
    final ArrayList<DocumentFile> crumbs = new ArrayList<>();

    while(tab.isNavigable(localFile)) {
      crumbs.add(0, localFile);
      localFile = localFile.getParentFile();
    }

    breadcrumbs.removeAllViews();

    // add root crumb
    View root = LayoutInflater.from(activity).inflate(R.layout.f2, breadcrumbs, false);
    ImageView icon = root.findViewById(R.id.nd);
    // The root icon depends on the category type. It is fully opaque only when the current folder
    // is the root, which is when crumbs is empty.
    icon.setImageResource(tab.getCategory().getType() == 2 ? R.drawable.j3 : R.drawable.is);
    TintUtils.tintImage(icon, ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary));
    icon.setAlpha(crumbs.size() == 0 ? 1f : 0.4f);

    breadcrumbs.addView(root);
    root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tab.navigateTo(tab.getCategory().getRoot());
      }
    });

    // add subfolder crumbs
    for (int i = 0; i < crumbs.size(); i++) {
      View v = LayoutInflater.from(activity).inflate(R.layout.df, breadcrumbs, false);
      icon = v.findViewById(R.id.nd);
      TintUtils.tintImage(icon, ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary));
      v.findViewById(R.id.nd).setAlpha(0.4f);
      TextView text = v.findViewById(R.id.ho);
      // A null or empty name is shown as "/".
      text.setText(crumbs.get(i).getName() == null || crumbs.get(i).getName().isEmpty() ? "/" : crumbs.get(i).getName());

      // The last crumb is the current folder, so it alone is bold and fully opaque.
      if (i == crumbs.size() - 1) {
        text.setTypeface(null, Typeface.BOLD);
        text.setAlpha(1f);
      } else {
        text.setAlpha(0.5f);
      }

      // Copied into a final local so each click listener navigates to its own crumb.
      final int index = i;
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          tab.navigateTo(crumbs.get(index));
        }
      });

      breadcrumbs.addView(v);
    }

    // Posted so it runs after layout, when the measured width includes the new crumbs; scrolling
    // to that width brings the deepest crumb into view.
    breadcrumbs.post(new Runnable() {
      @Override
      public void run() {
        breadcrumbScroll.scrollTo(breadcrumbs.getMeasuredWidth(), 0);
      }
    });

    // The up button is dimmed wherever navigateUp would refuse, including at the category root.
    if (tab.isNavigable(tab.getCurrentNode())) {
      setDimmed(false);
    } else {
      setDimmed(true);
    }
  }

  /**
   * The text is cleared first, so an unknown size or an exception leaves the line blank. Sizes
   * come from the current tab's category root and read as free space, an upper-cased label, " / ",
   * then total space.
   */
  private void updateInfo() {
    infoText.setText("");

    try {
      DocumentFile file = tabs.get(viewPager.getCurrentItem()).getCategory().getRoot();

      long total = file.getTotalSpace();
      long free = file.getFreeSpace();

      String t = AppUtils.formatSize(total, "--");
      String f = AppUtils.formatSize(free, "--");

      // "--" is the fallback passed to formatSize, so either value coming back as "--" means no
      // line is shown.
      if (t.equals("--") || f.equals("--"))
        return;

      f += " " + activity.getString(R.string.i4).toUpperCase() + " / ";
      t += "";
      f += t;

      infoText.setText(f);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onPageReady() {

  }

  /**
   * The category is matched with equals here, not by root path as elsewhere. A page the adapter
   * has not instantiated has no cached fragment, so it misses this update.
   */
  @Override
  public void onEntriesChanged(DocumentFile directory, List<DocumentFile> files, boolean navigable, Category category) {
    if (tabs == null)
      return;

    int index = -1;

    for (int i = 0; i < tabs.size(); i++) {
      if (tabs.get(i).getCategory().equals(category)) {
        index = i;
        break;
      }
    }

    if (index >= 0) {
      Fragment fragment = pagerAdapter.getCachedFragment(index);
      if (fragment != null) {
        ((StorageListFragment) fragment).setItems(files);
      }

      // update page if it's the selected tab
      index = viewPager.getCurrentItem();
      // Breadcrumbs always follow the selected tab, whichever tab reported the change.
      updateBreadcrumbs(tabs.get(index));
    }
  }

  /**
   * Example: a 56 px theme dimension and 16 px padding give 72.
   */
  public int getContentOffset() {
    return padding + actionBarSize;
  }

  /**
   * Only the first tab with the same root path is used. When its current folder fails canDelete, a
   * dialog is shown whose callback calls loadTab again with the same category.
   */
  public void loadTab(Category category) {
    for(int i = 0; i < categories.size(); i ++) {
      if(categories.get(i).getRoot().getAbsolutePath().equals(category.getRoot().getAbsolutePath())) {
        BrowseTab tab = tabs.get(i);
        if(tab.getCurrentNode().canDelete()) {
          showNewFolderDialog(tab);
        } else {
          RatingDialog.getInstance().showDialog(activity, new Runnable() {
            @Override
            public void run() {
              loadTab(category);
            }
          });
          return;
        }
        break;
      }
    }
  }

  public boolean navigateUp() {
    BrowseTab tab = getSelectedTab();

    if (tab != null) {
      return tab.navigateUp();
    }

    return false;
  }

  /**
   * The selection is reported only when the category's root path matches a known category. The
   * fragment reference is cleared after dismissing, so a later call skips the dismiss.
   */
  public void completeSelection(DocumentFile selection, Category category) {
    for (int i = 0; i < categories.size(); i++) {
      if (categories.get(i).getRoot().getAbsolutePath().equals(category.getRoot().getAbsolutePath())) {
        listener.onFolderSelected(selection);

        if (fragment != null) {
          fragment.dismiss();
          fragment = null;
        }
        break;
      }
    }
  }

  /**
   * Navigating the matching tab triggers onEntriesChanged and so a breadcrumb refresh.
   */
  public void updateEntry(DocumentFile selection, Category category) {
    for (int i = 0; i < categories.size(); i++) {
      if (categories.get(i).getRoot().getAbsolutePath().equals(category.getRoot().getAbsolutePath())) {
        tabs.get(i).navigateTo(selection);
        break;
      }
    }
  }

  public void setSelectionListener(FolderPickerFragment.FolderSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Re-lists the matching tab's current folder without moving it.
   */
  public void refreshTab(Category category) {
    for (int i = 0; i < tabs.size(); i++) {
      if (tabs.get(i).getCategory().getRoot().getAbsolutePath().equals(category.getRoot().getAbsolutePath())) {
        tabs.get(i).reload();
        break;
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Cancel and confirm both set the setWarnedForKitkatSd preference to false before acting.
    switch(view.getId()) {
      case R.id.ef:
        AppPreferences.setWarnedForKitkatSd(false);
        fragment.dismiss();
        break;

      case R.id.f3:
        AppPreferences.setWarnedForKitkatSd(false);

        confirmSelection();
        break;

      case R.id.a2x:
        // Like confirmSelection, this reloads the tabs when the list is empty before using the
        // pager's current index.
        if (tabs.size() == 0) {
          loadTabs(session);
        }

        if (tabs.size() > 0) {
          tabs.get(viewPager.getCurrentItem()).navigateUp();
        }
        break;
    }
  }
}
