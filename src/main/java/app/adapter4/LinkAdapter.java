/*
 * Holds its own copy of a service-option list and shows one centered TextView per option, titled
 * from the option's button or toggle. setOptions replaces the whole list and rebinds every row.
 * createRow puts an adapter into a horizontal RecyclerView that spans the parent's width. A tap
 * passes the row's current adapter position and the option bound to it to the listener, if one was
 * given.
 */
package app.adapter4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.service.option.ServiceOption;
import app.util2.AppUtils;

/**
 * A row of tappable option links (a service option's title), reporting the tapped position and
 * option to the listener.
 */
public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ServiceOption option);
    }

    private final List<ServiceOption> options = new ArrayList<>();
    private final OnItemClickListener listener;

    public LinkAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<ServiceOption> options) {
        // Clearing first makes a null list empty the row rather than keep the old options.
        this.options.clear();
        if (options != null) {
            this.options.addAll(options);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = AppUtils.DisplayUtils.dp(12.0F);
        // Vertical padding is half the horizontal: if dp(12.0F) returns 36, the text gets 36 on
        // each side and 18 above and below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        return new LinkHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkHolder holder, int position) {
        ServiceOption option = options.get(position);
        ((TextView) holder.itemView).setText(getTitle(option));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so after the list changes it can differ from
                // the position bound here, while option stays the one bound here.
                listener.onItemClick(holder.getAdapterPosition(), option);
            }
        });
    }

    private static String getTitle(ServiceOption option) {
        if (option.getButtonServiceOption() != null) {
            return option.getButtonServiceOption().getTitle();
        }
        // A button option wins over a toggle, and an option with neither shows an empty title.
        if (option.getToggleServiceOption() == null) {
            return "";
        }
        return option.getToggleServiceOption().isToggled() ? option.getToggleServiceOption().getToggledTitle()
                : option.getToggleServiceOption().getDefaultTitle();
    }

    /**
     * A full-width horizontal list of links.
     */
    public static RecyclerView createRow(Context context, LinkAdapter adapter) {
        RecyclerView row = new RecyclerView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        row.setAdapter(adapter);
        return row;
    }

    public static class LinkHolder extends RecyclerView.ViewHolder {
        LinkHolder(View itemView) {
            super(itemView);
        }
    }
}
