/*
 * Shows a layout, inflated by its resource id, inside a row's FrameLayout and tells a listener
 * about each view it inflates.
 */
package app.holder4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

public class LayoutHolder extends RecyclerView.ViewHolder {


    private FrameLayout container;
    private OnLayoutInflatedListener listener;

    public LayoutHolder(View itemView, OnLayoutInflatedListener listener) {
        super(itemView);
        // The row root is used when it is itself a FrameLayout; otherwise the container is looked
        // up by id inside it.
        this.container = (FrameLayout) (itemView instanceof FrameLayout ? itemView : itemView.findViewById(R.id.g2));
        this.listener = listener;
    }

    public void bindLayout(int layoutResId) {
        // Clearing first keeps a recycled row from stacking its old layout under the new one.
        container.removeAllViews();
        View child = LayoutInflater.from(container.getContext())
                .inflate(layoutResId, container, false);
        container.addView(child);
        if (listener != null) listener.onLayoutInflated(layoutResId, child);
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(int layoutResId, View view);
    }


}
