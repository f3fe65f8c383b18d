/*
 * Scroll listener that asks subclasses to load more items once the list nears its end, and tracks
 * total vertical scroll.
 */
package app.captions;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    int visibleThreshold = 0;
    int lastVisibleCount = 0;
    public int scrolledDistance=0;

    public abstract LinearLayoutManager getLayoutManager();

    public abstract RecyclerView.Adapter getAdapter2();

    public abstract void onLoadMore();

    public LoadMoreScrollListener() {
    }

    private void loadMoreIfNeeded(){
        onLoadMore();
    }

    public void setScrolledDistance(int scrolledDistance) {
        this.scrolledDistance = scrolledDistance;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledDistance+=dy;

        lastVisibleCount = getLayoutManager().getChildCount();
        visibleThreshold = getLayoutManager().findFirstVisibleItemPosition();

        // Compares the items left after the attached children with the first visible position: 50
        // items, 10 children and the first at 40 give 40 <= 40, so it loads. Posting defers
        // onLoadMore past the scroll callback, and it is posted again on every scroll event while
        // this holds.
        if (getAdapter2().getItemCount() - lastVisibleCount <= visibleThreshold) {
            recyclerView.post(this::loadMoreIfNeeded);
        }
    }

    public int getScrolledDistance(){
        return scrolledDistance;
    }
}
