/*
 * Shows a labeled row of tag chips built from a Summary. bind sets the label, then rebuilds the
 * chip container from scratch by inflating one view per usable AppliedFilter. A tap on the label
 * calls onTitleClick, and a tap on a chip calls onItemClick with that chip's filter, both through
 * the one TagListener held by the holder.
 */
package app.ui.holder2;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.List;

import app.filter.model.AppliedFilter;

import app.tasks.model.Summary;

import app.adapter5.ScreenInfo;


import app.util2.AppUtils;
import theming.TintUtils;

public class TagListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ScreenInfo config;
    private TextView titleText;
    private LinearLayout tagContainer;
    private TagListener listener;

    public TagListViewHolder(View itemView, TagListener listener, ScreenInfo configInfo) {
        super(itemView);
        this.config = configInfo;

        titleText = itemView.findViewById(R.id.l0);
        tagContainer = itemView.findViewById(R.id.gm);
        titleText.setOnClickListener(this);
        this.listener = listener;
    }

    public void bind(Summary item) {
        titleText.setText(item.getLabel());

        // All old chips have to be removed first because the holder is recycled. Without this,
        // chips from an earlier Summary would stay and new ones would be appended after them.
        tagContainer.removeAllViews();
        List<AppliedFilter> tags = item.getItems();

        // A null or empty list leaves the container empty, so only the label is shown.
        if (!AppUtils.isEmpty(tags)) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            for (AppliedFilter tag : tags) {
                // A filter is skipped when getApplicationInfo() is empty, even though the chip
                // text comes from getName(). For example, three filters where one has empty
                // application info give two chips.
                if (AppUtils.StringUtils.isEmpty(tag.getApplicationInfo()))
                    continue;

                View tagView = inflater.inflate(R.layout.er, tagContainer, false);
                TextView tagText = tagView.findViewById(R.id.a11);

                tagText.setText(tag.getName());
                ImageView tagIcon = tagView.findViewById(R.id.v2);

                // The text and the icon share one color: white when ScreenInfo.enabled is true,
                // black otherwise.
                int textColor = config.enabled ? 0xFFFFFFFF : 0xFF000000;
                tagText.setTextColor(textColor);
                tagText.setTypeface(null, Typeface.BOLD);
                TintUtils.setTint(tagIcon, textColor);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each chip gets a 1 dp right margin, converted to pixels, as spacing between
                // neighbouring chips.
                layoutParams.rightMargin = AppUtils.DisplayUtils.dpToPx(1.0f);
                tagView.setLayoutParams(layoutParams);

                // Each chip has its own listener instance that captures its filter, so the
                // callback never needs to look up a position.
                tagView.setOnClickListener(new TagClickListener(tag));
                tagContainer.addView(tagView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l0:
                if (listener != null)
                    listener.onTitleClick();
                break;
        }
    }

    public interface TagListener {
        void onTitleClick();

        void onItemClick(AppliedFilter tag);
    }

    /**
     * As an inner class, it reads the holder's listener field at tap time, so a tap is dropped
     * when that listener is null.
     */
    private class TagClickListener implements View.OnClickListener {
        private AppliedFilter tag;

        public TagClickListener(AppliedFilter tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClick(tag);
        }
    }
}
