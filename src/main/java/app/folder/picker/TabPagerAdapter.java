/*
 * Pager adapter with one StorageListFragment page per Category, titled by that category. It keeps
 * its own position-to-fragment map, filled in instantiateItem and cleared in destroyItem, so
 * getCachedFragment returns only live pages and null for any other position.
 */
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
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removing before the super call keeps the map in step with pages the pager has torn down.
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    return categories.size();
  }

  @Override
  public CharSequence getPageTitle(int i) {
    return categories.get(i).getTitle();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void restoreState(Parcelable savedState, ClassLoader classLoader) {
    super.restoreState(savedState, classLoader);
  }

  @Override
  public Parcelable saveState() {
    Bundle myState = (Bundle) super.saveState();
    if (myState != null) {
      // Overwrites the saved per-page fragment states with null, so only the base pager state is
      // kept in the bundle.
      myState.putParcelableArray("states", null);
    }

    return myState;
  }

  public Fragment getCachedFragment(int position) {
    return fragments.get(position);
  }

  @Override
  public Fragment getItem(int index) {
    // The flag given to the constructor as showHidden is forwarded to each new page.
    return StorageListFragment.newInstance(categories.get(index), showHidden);
  }
}
