package app.folder.picker;

import app.storage.Category;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One StorageListFragment per Category. Live pages are tracked by position for getCachedFragment.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
  private Context context;
  private List<Category> categories;
  private boolean showHidden;
  private SparseArray<Fragment> fragments = new SparseArray<>();

  public TabPagerAdapter(
      FragmentManager fm,
      Context context,
      List<Category> categories,
      boolean showHidden
  ) {
    super(fm);

    this.context = context;
    this.categories = categories;
    this.showHidden = showHidden;
  }

  @Override
  public void OooO00o(ViewGroup container, int position, Object object) {
    // Removed so the map holds only pages that are currently instantiated.
    fragments.remove(position);
    super.OooO00o(container, position, object);
  }

  @Override
  public int OooO0OO() {
    return categories.size();
  }

  @Override
  public CharSequence OooO0o0(int i) {
    return categories.get(i).getTitle();
  }

  @Override
  public Object OooO0oO(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.OooO0oO(container, position);
    // Records the instance super returns so later updates reach the page in use.
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void OooOO0O(Parcelable savedState, ClassLoader classLoader) {
    super.OooOO0O(savedState, classLoader);
  }

  @Override
  public Parcelable OooOO0o() {
    Bundle myState = (Bundle) super.OooOO0o();
    if (myState != null) {
      // Nulls the "states" entry, so per-page state is not carried in the saved bundle.
      myState.putParcelableArray("states", null);
    }

    return myState;
  }

  public Fragment getCachedFragment(int position) {
    return fragments.get(position);
  }

  @Override
  public Fragment OooOOo0(int index) {
    // TabPanel passes isBrowseOnly as this flag.
    return StorageListFragment.newInstance(categories.get(index), showHidden);
  }
}
