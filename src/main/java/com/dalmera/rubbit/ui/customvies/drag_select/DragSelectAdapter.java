package com.dalmera.rubbit.ui.customvies.drag_select;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter that keeps the drag-selected positions and shows them as the rows' activated state.
 */
public abstract class DragSelectAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Set<Integer> selected = new HashSet<>();

    public void setSelected(int index, boolean value) {
        if (!isSelected(index)) {
            return;
        }
        if (value ? selected.add(index) : selected.remove(index)) {
            notifyItemChanged(index);
            onSelectionChanged(index, value);
        }
    }

    /**
     * Whether the row at index can be drag-selected.
     */
    public abstract boolean isSelected(int index);

    /**
     * Called for each row whose selection changes, with its new state.
     */
    public abstract void onSelectionChanged(int index, boolean selected);

    /**
     * Called once a drag selection ends.
     */
    public abstract void onLoadMore();

    public boolean isIndexSelected(int index) {
        return selected.contains(index);
    }

    /**
     * Selects every position from from to to (either order) and unselects the rest of min..max.
     */
    public void selectRange(int from, int to, int min, int max) {
        int start = Math.min(from, to);
        int end = Math.max(from, to);
        for (int i = Math.min(start, min); i <= Math.max(end, max); i++) {
            setSelected(i, i >= start && i <= end);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(isIndexSelected(position));
    }
}
