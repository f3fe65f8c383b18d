/*
 * Shows a list of ResolveInfo share targets as icon-and-label rows in a RecyclerView and reports
 * the tapped entry through ItemClickListener. Only view type 0 exists. setItems swaps the backing
 * list without notifying, so callers must call notifyDataSetChanged afterwards.
 */
package sharing;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.List;

import app.clip.CrashReporter;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ResolveInfo> items;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(ResolveInfo resolveInfo);
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {
        protected ImageView iconView;
        protected TextView labelView;

        public ShareViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.a0f);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
        }
    }

    public ShareAdapter(Context context, List<ResolveInfo> allApps, ItemClickListener listener) {
        this.items = allApps;
        this.context = context;
        this.listener = listener;
    }

    private void onItemClicked(int position, View view) {
        // Reads the current list at the clicked position, so after setItems a row maps to the new
        // list's entry at that index.
        this.listener.onItemClick(this.items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, the only type that onCreateViewHolder and onBindViewHolder
        // handle.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ResolveInfo resolveInfo = this.items.get(position);
        if (getItemViewType(position) == 0) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) viewHolder;
            try {
                // Icon and label are loaded from PackageManager on each bind; any failure is
                // reported and leaves the row partly filled.
                shareViewHolder.iconView.setImageDrawable(resolveInfo.loadIcon(this.context.getPackageManager()));
                shareViewHolder.labelView.setText(resolveInfo.loadLabel(this.context.getPackageManager()).toString());
                // The click listener sits on the inner R.id.nm view rather than the whole row and
                // captures the position bound here.
                shareViewHolder.itemView.findViewById(R.id.nm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(position, view);
                    }
                });
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 0) {
            // A non-zero type gets no holder; getItemViewType never produces one.
            return null;
        }
        return new ShareViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ez, viewGroup, false));
    }

    public void setItems(List<ResolveInfo> items) {
        this.items = items;
    }
}
