/*
 * Pager adapter that creates one ChannelTabFragment for each Tab. It also records the fragments
 * that currently exist, by position, so callers can reach a live page. An entry is added in
 * instantiateItem and removed in destroyItem, so getCachedFragment returns null for pages that do
 * not currently exist. setItems does not notify the pager; the caller must call
 * notifyDataSetChanged.
 */
package app.ui.tabs;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.feed.Tab;

import app.clip.CrashReporter;

import fragment.ChannelTabFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<Tab> items;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager is empty until setItems is called.
        return items == null ? 0 : items.size();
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
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        // Overwrites the base class's "states" entry with null, so the saved bundle carries no
        // per-page fragment states.
        if (null != state) state.putParcelableArray("states", null);
        return state;
    }

    public List<Tab> getItems() {
        return items;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment for the tab at that position, passing the position
        // along with it.
        return ChannelTabFragment.newInstance(items.get(position), position);
    }

    public Fragment getCachedFragment(int position) {
        try {
            // Any exception is reported and turned into a null result.
            return fragments.get(position);
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    public void setItems(List<Tab> items) {
        this.items = items;
    }
}
