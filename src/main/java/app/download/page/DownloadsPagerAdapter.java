/*
 * Pager adapter for the four download tabs, each a DownloadsFragment2 built from its position. It
 * keeps a position-to-fragment map of live pages, filled in instantiateItem and cleared in
 * destroyItem, so getCachedFragment can reach a page that is on screen. Page titles come from a
 * fixed array of four string resources.
 */
package app.download.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.clip.CrashReporter;

import app.downloads.DownloadsFragment2;

public class DownloadsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Holds only fragments that are currently instantiated; a destroyed position reads back as
     * null.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    private Context context;

    public DownloadsPagerAdapter(androidx.fragment.app.FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * @return string resource id of the title of the page at the given position.
     */
    private int getTitleResId(int position) {
        final int titleIds[] = new int[]{
                R.string.b2,
                R.string.p1,
                R.string.dt,
                R.string.iz
        };
        // Positions 0 to 3 match getCount(); any other position throws
        // ArrayIndexOutOfBoundsException.
        return titleIds[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(getTitleResId(position));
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
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // drop the saved fragment states
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }


    public Fragment getCachedFragment(int index) {
        try {
            // SparseArray.get returns null for a position that is not instantiated. Any exception
            // is reported and also turned into null.
            return fragments.get(index);
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return DownloadsFragment2.newInstance(i);
    }
}
