/*
 * Row holder for a RecyclerView list. The constructor looks up four child views once and registers
 * the holder as the row's click handler. bind fills three text fields from a SubtitleEntry and
 * sets the divider's visibility, and clicks reach the optional listener as adapter positions.
 */
package adapter.comments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.subtitle.model.SubtitleEntry;

public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView subtitleView;
    private TextView dateView;
    private View divider;
    private CommentViewHolder.OnItemClickListener listener;

    /**
     * The listener may be null; onClick checks for it before every call.
     */
    public CommentViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.titleView = itemView.findViewById(R.id.lk);
        this.subtitleView = itemView.findViewById(R.id.v7);
        this.dateView = itemView.findViewById(R.id.y2);
        this.divider = itemView.findViewById(R.id.hx);
        itemView.setOnClickListener(this);
    }

    /**
     * With count 3, values 0 and 1 of getAdapterPosition() show the divider and 2 hides it; INVISIBLE keeps the
     * divider's space, so row height never changes.
     */
    public void bind(SubtitleEntry info, int count) {

        this.titleView.setText(info.getName());
        this.subtitleView.setText(info.getLanguage());
        this.dateView.setText(info.getPath());
        // The divider is hidden under the last item only
        this.divider.setVisibility(getAdapterPosition() < count - 1 ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row view itself are forwarded, not clicks on any other view that uses
        // this holder as its listener.
        if (listener != null && v.equals(itemView)) {
            // getAdapterPosition() is negative while the holder has no adapter position, for
            // example while its row is being removed, so those clicks are dropped.
            if (getAdapterPosition() >= 0) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Receives the adapter position of the clicked row, which is always zero or more.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
