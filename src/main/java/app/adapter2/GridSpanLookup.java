/*
 * Sizes grid cells by item kind: kinds 0 and 1 take one column, while kind 2 and any other kind
 * take the full row, as does every position while no list is set.
 */
package app.adapter2;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;


import ui.list.base.ItemList;
import app.util2.AppUtils;

public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private ItemList items;
    private int spanCount;

    public GridSpanLookup(final Context context){
        // Column count is the screen width divided by 200 dp in pixels, floored by integer
        // division and raised to at least 2; e.g. 1080 px at 3 px per dp gives 1080 / 600 = 1, so
        // 2 columns.
        spanCount = Math.max(2, AppUtils.DisplayUtils.getScreenWidth(context) / AppUtils.DisplayUtils.dpToPx(200.0F));
    }

    @Override
    public int getSpanSize(int position) {

        if (items == null) {
            return spanCount;
        }

        switch (items.getItem(position).getKind()) {
            case 0:
            case 1:
                return 1;
            case 2:
                return spanCount;
        }

        return spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }
}
