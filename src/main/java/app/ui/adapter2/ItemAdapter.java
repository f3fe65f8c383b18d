/*
 * Shows a ResultModel in a RecyclerView, using each entry's revision as its view type and turning
 * revision-1 entries into CardViewHolder cards inflated from layout d7 and bound to the entry's
 * target. onCreateViewHolder and onBindViewHolder both switch on that same type, and the list
 * stays empty until setItems supplies a model.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.data.result.ResultModel;

import app.ui.span.ItemHost;

import app.adapter5.ScreenInfo;

import app.ui.holder2.CardViewHolder;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {
    private ResultModel items;
    private ScreenInfo callback;
    private CardViewHolder.PositionClickListener clickListener;

    public ItemAdapter(ScreenInfo callback, CardViewHolder.PositionClickListener listener) {
        this.callback = callback;
        clickListener = listener;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any revision other than 1 gets no holder from onCreateViewHolder and is skipped in
        // onBindViewHolder.
        return items.getItem(position).getRevision();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((CardViewHolder) holder).bind(items.getItem(position).getTarget());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.d7, parent, false), clickListener);
        }
        return null;
    }

    /**
     * Swaps the model without notifying the RecyclerView, so the caller must trigger any redraw.
     */
    public void setItems(ResultModel items) {
        this.items = items;
    }
}
