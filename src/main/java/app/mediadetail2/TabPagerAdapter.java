/*
 * Pager adapter with one or two pages: page 0 is a ContentFragment, and page 1 is a
 * CommentsFragment shown only when TabState says two pages. setState swaps the state and refreshes
 * only on change, and getItemPosition then drops the comments page when the count falls to 1.
 * Fragments built by instantiateItem are cached by position for findFragment and uncached in
 * destroyItem, which also trims the superclass's private fragment list for page 1. Saved state
 * keeps no fragment states, and restore errors are reported instead of thrown.
 */
package app.mediadetail2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.clip.CrashReporter;

import app.fragment.ContentFragment;


import ui.comments.CommentsFragment;
import app.util2.AppUtils;

public class TabPagerAdapter  extends androidx.fragment.app.FragmentStatePagerAdapter{

    private FragmentManager fragmentManager;

    private TabState state;

    private SparseArray<Fragment> fragmentCache=new SparseArray<>();

    private Context context;

    /**
     * Pair that sets the page count and the comments title; equals compares both fields, so
     * setState can skip refreshing for an equal value.
     */
    public static class TabState {

        private boolean twoPage;

        private long size;

        public long getSize() {
            return size;
        }

        public TabState(boolean twoPage, long size) {
            this.twoPage = twoPage;
            this.size = size;
        }

        public boolean isTwoPage() {
            return twoPage;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof TabState &&
                    twoPage == ((TabState) obj).twoPage &&
                    size == ((TabState) obj).size;
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager,
                           Context context,
                           TabState state) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.state = state;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cache entry is removed first so findFragment no longer returns a destroyed fragment;
        // for position 1, the slot in the superclass's fragment list is also removed after the
        // normal destroy.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
        if (position == 1) {
            removeFragmentFromList(position);
        }
    }

    @Override
    public int getCount() {
        return state.isTwoPage() ? 2 : 1 ;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the content page. Any other position gives the comments page.
        return position == 0 ? ContentFragment.newInstance() : CommentsFragment.newInstance();

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for the comments page while only one page is counted makes the pager drop the
        // second page after notifyDataSetChanged. Every other page keeps its position.
        return object instanceof CommentsFragment && getCount() == 1 ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.iq);
        }

        // A size of 0 picks the plain title; otherwise the size, formatted by AppUtils.formatCount
        // with a second argument of 0, fills the format string.
        if (state.getSize() == 0) {
            return context.getString(R.string.d_);
        }
        return context.getString(R.string.da, AppUtils.formatCount(state.getSize(), 0));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // Any exception from restoring goes to CrashReporter instead of propagating to the
            // caller.
            super.restoreState(state, loader);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public Parcelable saveState() {
        // The superclass state is cast to Bundle; a null result is returned as is.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Saved fragment states are dropped so they are not restored later
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    // Removes the entry at the given position from the superclass's private fragment list
    private void removeFragmentFromList(int position) {
        try {
            // The private field is looked up by name; if it is absent or not an ArrayList, the
            // exception goes to CrashReporter and nothing is removed.
            Field fragmentsField = androidx.fragment.app.FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            fragmentsField.setAccessible(true);
            ArrayList<Fragment> reference = (ArrayList<Fragment>) fragmentsField.get(this);
            reference.remove(position);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    public <T extends Fragment> T findFragment(int position, Class<T> clazz) {
        try {
            // A cached fragment at the position is returned without checking clazz; clazz only
            // filters the fallback scan, which returns the first matching fragment the manager
            // holds, or null.
            Fragment fragment = fragmentCache.get(position);
            if (fragment != null) {
                return (T) fragment;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment == null || !clazz.isInstance(fragment)) {
                        continue;
                    }

                    return (T) fragment;
                }
            }
        }

        return null;
    }

    public void setState(TabState value) {
        // Equal states skip the refresh. Going from TabState(true, 5) to TabState(false, 5) drops
        // the count to 1, so the comments page gets POSITION_NONE and is removed.
        if (!state.equals(value)) {
            state = value;
            try {
                // If notifying throws, one retry is posted to the main looper after 500 ms, and a
                // failure there is swallowed.
                notifyDataSetChanged();
            } catch (Exception e) {
                // Retry later on the main thread
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override public void run() {
                                try {
                                    notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            }
                        }, 500L);

            }
        }
    }
}
