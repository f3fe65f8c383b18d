/*
 * Lists the items of one ItemListModel in the platform's two-line list rows. setSelectedTrack
 * swaps the model and redraws every row, and getItemCount reads its size. Each bound row shows the
 * name and language of the item's target SubtitleEntry. A row click goes from the holder to the
 * OptionListener with the row's adapter position.
 */
package app.switchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list3.ItemListModel;
import app.subtitle.model.SubtitleEntry;
import app.ui.span.ItemHost;

/**
 * The rows of the selected track: each entry's name over its language. A tapped row is reported
 * to the listener by its position.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> implements ItemHost {

    private final OptionListener listener;
    private ItemListModel track;

    public OptionsAdapter(OptionListener listener) {
        this.listener = listener;
    }

    public void setSelectedTrack(ItemListModel track) {
        this.track = track;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null track gives zero rows, so onBindViewHolder is never asked for a row before a
        // track is set.
        return track == null ? 0 : track.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        SubtitleEntry entry = track.getItem(position).getTarget();
        // An item with no target entry gets empty text in both lines instead of failing.
        holder.name.setText(entry == null ? null : entry.getName());
        holder.language.setText(entry == null ? null : entry.getLanguage());
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final TextView language;

        OptionViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            language = view.findViewById(android.R.id.text2);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while a row is being removed or before
            // the layout has caught up. Such taps are dropped rather than reported with a bad
            // index.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onSelect(getAdapterPosition());
            }
        }
    }

    public interface OptionListener {
        void onSelect(int position);
    }
}
