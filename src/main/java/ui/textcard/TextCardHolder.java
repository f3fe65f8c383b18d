/*
 * Shows a channel as a tappable card with an image and a title. The constructor resolves a
 * placeholder colour and fills the round avatar with the theme's row colour. bind loads the
 * channel image with Glide, sets the title and hides the avatar. Taps on the card reach
 * TextCardListener with the holder's adapter position.
 */
package ui.textcard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleImageView;

import request.ImageOptions;

import app.model.ChannelSummary;

import app.adapter5.ScreenInfo;

import theming.ThemeUtils;

public class TextCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextCardListener listener;

    private ImageView image;
    private ImageOptions requestOptions;
    private CircleImageView avatar;
    private TextView title;

    public interface TextCardListener {
        void onTextCardClick(int position);
    }

    public TextCardHolder(View itemView, ScreenInfo theme, TextCardListener listener) {
        super(itemView);
        this.listener = listener;

        image = itemView.findViewById(R.id.a0x);
        Context context = itemView.getContext();
        // Built once per holder, so every bind reuses the same placeholder options.
        ColorDrawable placeholder = new ColorDrawable(ThemeUtils.resolveColor(context, R.attr.gq));
        requestOptions = new ImageOptions()
                .placeholder(placeholder)
                .build();
        avatar = itemView.findViewById(R.id.nc);
        title = itemView.findViewById(R.id.et);

        itemView.setOnClickListener(this);

        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        avatar.setImageDrawable(new ColorDrawable(theme.rows));
    }

    public void bind(ChannelSummary channelSummary, boolean isActive) {
        // Glide replaces any earlier request on the same view, so a recycled card does not keep
        // showing the previous channel's image.
        Glide.with(image)
                .load(channelSummary.getImageUrl())
                .apply(requestOptions)
                .into(image);
        // The avatar is hidden and the title shown on every bind, so a recycled holder never keeps
        // an earlier visibility for either view.
        avatar.setVisibility(View.GONE);
        title.setText(channelSummary.getTitle());
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the whole card count. The listener is called only when getAdapterPosition() is zero or
        // more, and it gets that value.
        if (view.equals(itemView) && listener != null && getAdapterPosition() >= 0) {
            listener.onTextCardClick(getAdapterPosition());
        }
    }

}
