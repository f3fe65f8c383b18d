package app.ui.span;

import android.view.View;

/**
 * Callbacks a host view exposes for adding, moving and querying positioned items.
 */
public interface ItemHost {
    void bindItem(int position);
    void clearItems();
    int getItemCount();
    void insertItems(int positionStart, int itemCount);
    void moveItem(int fromPosition, int toPosition);
    void removeItem(int position);
    void setItemState(int state);
    View getItemView(int position);
    int getColumnCount();
    int getRowCount();

    int getItemTotal();
    void selectItem(int position);
}
