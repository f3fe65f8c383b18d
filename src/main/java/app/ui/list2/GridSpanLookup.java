/*
 * Sizes grid cells so that headers fill a row and items take one column. The column count is set
 * once, from the screen width.
 */
package app.ui.list2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;


public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
  private RecyclerView recyclerView;
  private int spanCount;

  public GridSpanLookup(RecyclerView recyclerView) {
    // The screen is split into columns of about 200dp, with at least 2. For example, a 1080px
    // screen at 3x density gives 1080/600 = 1, which is raised to 2.
    spanCount = Math.max(2, AppUtils.DisplayUtils
        .getScreenWidth(recyclerView.getContext()) / AppUtils.DisplayUtils.dpToPx(200.0f));
    this.recyclerView = recyclerView;
  }

  // Text headers take the full row, items take a single span
  @Override public int getSpanSize(int position) {
    if (recyclerView.getAdapter() != null) {
      switch (recyclerView.getAdapter().getItemViewType(position)) {
        case 1:
          return spanCount;
        case 2:
          return 1;
      }
    }
    // A missing adapter or an unknown view type also gets a full row.
    return spanCount;
  }

  public int getSpanCount() {
    return spanCount;
  }
}
