package search.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import search.ui2.SearchScreen;

/**
 * The settings search: leaving the screen puts the keyboard away.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void pausingTheSearchHidesTheKeyboard() {
        StringBuilder keyboard = new StringBuilder();
        SearchFragment fragment = (SearchFragment) SearchFragment.newInstance();
        ReflectionHelpers.setField(fragment, "presenter", new SearchScreen() {
            public void showLoading() {}
            public void hideLoading() {}
            public void runOnUiThread(Runnable runnable) {}
            public Context getContext() { return null; }
            public String getQuery() { return ""; }
            public void hideKeyboard() { keyboard.append("hidden"); }
            public void showKeyboard() { keyboard.append("shown"); }
            public void onResume() {}
        });
        fragment.onPause();
        assertEquals("hidden", keyboard.toString());
    }
}
