/*
 * Shows keyword entries in a RecyclerView with one row layout, wiring each row's title, delete and
 * share icons to an ActionListener. Rows whose entry has a positive timestamp show the status and
 * share icons; others hide both. Only the last row gets the adapter's bottom padding.
 */
package app.search3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.List;

import app.history2.KeywordEntry;

import theming.ThemeUtils;
import theming.TintUtils;

public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, so later changes to the list show only after the adapter is notified.
     */
    private List<KeywordEntry> items;
    private ActionListener l;
    private Context ctx;
    private int bottom = 0;

    public ActionAdapter(Context ctx, List<KeywordEntry> input, ActionListener l) {
        this.items = input;
        this.ctx = ctx;
        this.l = l;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordEntry item = items.get(position);
        if (getItemViewType(position) == 0) {
            ((ActionViewHolder) holder).bind(item);
        }
        // Only the last item gets the extra bottom padding
        if (position == getItemCount() - 1) {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
                    holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(),
                    bottom);
        } else {
            // Other rows are reset to 0 because a recycled view that was once last would otherwise
            // keep the extra padding.
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
                    holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(),
                    0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, so the null branch in onCreateViewHolder is never reached.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return null;
        }
        return new ActionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.f3, parent, false));
    }


    private class ActionViewHolder extends RecyclerView.ViewHolder {
        protected ImageView deleteIcon;
        protected ImageView statusIcon;
        protected ImageView shareIcon;
        protected TextView titleView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.zn);
            statusIcon = itemView.findViewById(R.id.zl);
            deleteIcon = itemView.findViewById(R.id.zk);
            shareIcon = itemView.findViewById(R.id.zm);
            // Tinting happens once per holder, not per bind, since the colours do not depend on
            // the entry.
            tintIcons();
        }

        private void onTitleClick(KeywordEntry item, View v) {
            l.onOpen(item);
        }

        private void onSizeClick(KeywordEntry item, View v) {
            l.onDownload(item);
        }

        private void onDeleteClick(KeywordEntry item, View v) {
            l.onDelete(item);
        }

        private void tintIcons() {
            int tint = ThemeUtils.resolveColorAttr(ctx, android.R.attr.textColorSecondary);
            // The share icon takes a fixed colour resource; the delete and status icons follow the
            // theme's secondary text colour.
            TintUtils.tint(shareIcon, itemView.getResources().getColor(R.color.cm));
            TintUtils.tint(deleteIcon, tint);
            TintUtils.tint(statusIcon, tint);
        }

        public void bind(KeywordEntry item) {
            titleView.setText(item.getKeyword());
            // Alpha 0 hides the status icon but keeps its space, unlike the share icon, which
            // becomes GONE; a timestamp of 0 gives alpha 0 and no share action.
            statusIcon.setAlpha(item.getTimeStamp() <= 0 ? 0.0f : 1.0f);
            deleteIcon.setOnClickListener(v -> onDeleteClick(item, v));
            if (item.getTimeStamp() > 0) {
                shareIcon.setOnClickListener(v -> onSizeClick(item, v));
                shareIcon.setVisibility(View.VISIBLE);
            } else {
                shareIcon.setVisibility(View.GONE);
                // The listener is cleared too, so a recycled row cannot fire onDownload for an
                // entry without a timestamp.
                shareIcon.setOnClickListener(null);
            }
            titleView.setOnClickListener(v -> onTitleClick(item, v));
        }
    }

    /**
     * Title and delete taps reach onOpen and onDelete for every entry; onDownload comes only from
     * the share icon, shown for entries with a positive timestamp.
     */
    public interface ActionListener {
        void onOpen(KeywordEntry item);

        void onDownload(KeywordEntry item);

        void onDelete(KeywordEntry item);
    }
}
