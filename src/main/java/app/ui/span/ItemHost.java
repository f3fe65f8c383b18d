/*
 * Item-update interface whose default methods forward to abstract notify methods with the same
 * signatures as RecyclerView.Adapter's. An Adapter subclass can therefore implement it through
 * those inherited methods.
 */
package app.ui.span;

public interface ItemHost {
    default void bindItem(int position) {
        notifyItemChanged(position);
    }

    default void clearItems() {
        notifyDataSetChanged();
    }

    int getItemCount();

    default void insertItems(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    default void moveItem(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    default void removeItem(int position) {
        notifyItemInserted(position);
    }

    default void setItemState(int state) {
        notifyItemChanged(state);
    }

    default void selectItem(int position) {
        notifyItemRemoved(position);
    }

    // The notify methods RecyclerView.Adapter already has.
    void notifyItemChanged(int position);
    void notifyDataSetChanged();
    void notifyItemRangeInserted(int positionStart, int itemCount);
    void notifyItemMoved(int fromPosition, int toPosition);
    void notifyItemInserted(int position);
    void notifyItemRemoved(int position);

    /**
     * Notifies each position in turn: start 3 with count 2 notifies 3 and 4, and a count of zero
     * or less notifies nothing. In an Adapter subclass the class's own method takes precedence
     * over this default.
     */
    default void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            notifyItemChanged(i);
        }
    }
}
