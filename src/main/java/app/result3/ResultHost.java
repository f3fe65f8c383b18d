/*
 * Describes the surface a result screen offers its controller: binding an empty or error state,
 * toggling loading, adding a header card, scrolling, reloading and handing results to the owning
 * fragment. Main-thread work goes through runOnMainThread.
 */
package app.result3;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.comments.data.CommentThread;
import app.extractor.model.HeaderInfo;
import app.ui.span.ItemHost;

public interface ResultHost {

    /**
     * Supplies the Activity used as context and the Fragment used for fragment operations; setHost
     * can replace it.
     */
    public interface Owner {
        Activity getActivity();

        Fragment getFragment();
    }

    void addItemView(HeaderInfo item);

    void bindResult(String label, String value, boolean hasAction, int highlightStart, boolean isVisible, String text, boolean isEnabled);

    Context getContext();

    ItemHost getDataSource();

    void reloadData();

    void reset();

    void runOnMainThread(Runnable runnable);

    void saveResult();

    void scrollToBottom();

    void setHost(Owner host);

    void showLoading();

    void updateItem(CommentThread item, boolean isSelected);
}
