/*
 * Supplies one TabPageFragment per Channel to the ViewPager, built from the channel and its
 * position, with the channel title as the page title. Live fragments are tracked by position in a
 * SparseArray, filled in instantiateItem and cleared in destroyItem, so getFragment returns null
 * for pages not currently instantiated. Saved state keeps the library bundle but drops its
 * per-page fragment states. A failed restore is reported instead of thrown.
 */
package app.home.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.channel3.Channel;
import app.clip.CrashReporter;
import app.home.tab.TabPageFragment;

public class SitePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the fragments the pager currently has instantiated, keyed by position.
     */
    private SparseArray<Fragment> fragments;
    /**
     * Owned list: setItems copies into it, and getItems returns this live list itself.
     */
    private List<Channel> items;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass removes the fragment, so getFragment stops returning it.
        fragments.remove(position);
        
        super.destroyItem(container, position, object);
    }

    public SitePagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new SparseArray<>();
        items = new ArrayList<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();

        if (null != state) {
            // The superclass stores each page's Fragment.SavedState under states. Nulling it means
            // recreated pages start without their saved fragment state, while the rest of the
            // bundle is kept.
            state.putParcelableArray("states", null);
        }

        return state;
    }

    /**
     * Returns the fragment referenced by the specified position.
     *
     * @param position The position to fetch.
     * @return The fragment at the specified position, or null if it has not been
     * loaded yet, or there is no fragment at the specified position.
     */
    public Fragment getFragment(int position) {
        try {
            return fragments.get(position);
        } catch (Exception e) {
            CrashReporter.reportError(e);

            return null;
        }
    }


    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only for positions without a live fragment, so items must
        // already hold a channel at that position.
        return TabPageFragment.newInstance(items.get(position), position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<Channel> getItems() {
        return items;
    }

    /**
     * Copies the elements into the owned list, and null leaves it empty. Callers must call
     * notifyDataSetChanged themselves, as showList does.
     */
    public void setItems(List<Channel> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }
    }
}
