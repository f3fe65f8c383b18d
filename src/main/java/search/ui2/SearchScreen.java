/*
 * Operations a search screen view exposes: loading state, keyboard visibility, main-thread
 * execution, the current query text and its Context.
 */
package search.ui2;

import android.app.Activity;
import android.content.Context;

public interface SearchScreen {

    void showLoading();

    void hideLoading();

    void runOnUiThread(Runnable runnable);

    Context getContext();

    interface ActivityProvider {
        Activity getActivity();
    }

    String getQuery();

    void hideKeyboard();

    void showKeyboard();

    void onResume();
}
