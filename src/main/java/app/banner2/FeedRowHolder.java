package app.banner2;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalmera.rubbit.R;

import ad.container.AdView;

import ui.holder.ItemViewHolder;

public class FeedRowHolder extends ItemViewHolder {
    private View likeRow, commentsRow, shareRow, moreRow;

    public FeedRowHolder(@NonNull View itemView, ItemViewHolder.ItemActions listener) {
        super(itemView, listener);

        commentsRow = itemView.findViewById(R.id.sr);
        shareRow = itemView.findViewById(R.id.ss);
        likeRow = itemView.findViewById(R.id.dz);
        moreRow = itemView.findViewById(R.id.a1v);
    }

    /**
     * super.bind runs first. When info is unavailable, all four rows are hidden. Otherwise the
     * first three are shown, and moreRow is shown only when getAdapterPosition() equals 0.
     */
    @Override
    public void bind(AdView info) {
        super.bind(info);
        if (info.isAvailable()) {
            commentsRow.setVisibility(View.VISIBLE);
            shareRow.setVisibility(View.VISIBLE);
            likeRow.setVisibility(View.VISIBLE);
            moreRow.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        } else {
            commentsRow.setVisibility(View.GONE);
            likeRow.setVisibility(View.GONE);
            shareRow.setVisibility(View.GONE);
            moreRow.setVisibility(View.GONE);
        }
    }
}
