/*
 * Binds an UploadTaskInfo to a list row, loading two images with Glide behind a placeholder
 * colored from a theme attribute. It lets the subscribe button set its own state first, then shows
 * the count line only when that button is hidden and there is something to show. The constructor
 * wires one view to forward clicks to an optional OnActionClickListener.
 */
package app.list6;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.subscribe.YTSubscribeButton;

import java.text.NumberFormat;

import request.ImageOptions;


import app.adapter5.ScreenInfo;

import model2.UploadTaskInfo;

import theming.ColorUtils;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Locale-default formatter, used only when the category text is empty and the timestamp value
     * has to be printed as a number.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    private OnActionClickListener listener;
    private ImageView avatar;
    private ImageView banner;
    private YTSubscribeButton subscribeButton;
    private TextView countView;
    private ImageOptions imageOptions;

    public ChannelHolder(View itemView, ScreenInfo theme, OnActionClickListener listener) {
        super(itemView);
        this.listener = listener;
        avatar = itemView.findViewById(R.id.d3);
        banner = itemView.findViewById(R.id.a0x);
        countView = itemView.findViewById(R.id.zg);
        subscribeButton = itemView.findViewById(R.id.zf);
        itemView.findViewById(R.id.xf).setOnClickListener(this);
        // The same theme attribute drives the image placeholder here and the tint choice in
        // applyTheme.
        ColorDrawable drawable = new ColorDrawable(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.gq));
        // This options object is used unbuilt for the avatar in bind, while the banner gets it
        // through clone().build().
        imageOptions = new ImageOptions().placeholder(drawable);
        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        // Uses the first tint when the themed color counts as light and the second otherwise; the
        // result depends only on the context's theme attribute.
        TintUtils.tintImage((ImageView) itemView.findViewById(R.id.xf), ColorUtils.isLightColor(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.gq)) ? 0xFF515151 : 0xFFFBFBFB);
    }


    public void bind(UploadTaskInfo item) {
        Glide.with(avatar).load(item.getLabel()).apply(imageOptions).into(avatar);
        Glide.with(banner).load(item.getPath()).apply(imageOptions.clone().build()).into(banner);

        // The subscribe button decides its own visibility from these values, so this call must
        // come before the visibility check below.
        subscribeButton.bind(item.isFlagged(), item.getTimestamp(), item.getCategory(), item.getSource());
        if (subscribeButton.getVisibility() == View.VISIBLE)
            countView.setVisibility(View.GONE);
        else {
            // With timestamp 0 and an empty category, the row has nothing to show and stays GONE;
            // a timestamp of 1200 makes it VISIBLE.
            if (item.getTimestamp() == 0 && AppUtils.StringUtils.isEmpty(item.getCategory()))
                countView.setVisibility(View.GONE);
            else countView.setVisibility(View.VISIBLE);
        }

        // The text is set even when the view is hidden. A non-empty category wins; otherwise,
        // e.g., 1200 is grouped by the locale formatter and followed by the R.string.rz text.
        countView.setText(!AppUtils.StringUtils.isEmpty(item.getCategory()) ?
                item.getCategory() :
                numberFormat.format(item.getTimestamp()) + " " + itemView.getContext().getString(R.string.rz));
    }

    @Override
    public void onClick(View v) {
        // R.id.xf is the only view given this listener in the constructor; with a null listener
        // the click is ignored.
        switch (v.getId()) {
            case R.id.xf:
                if (listener != null) listener.onAction(v);
                break;
        }
    }

    public interface OnActionClickListener {
        void onAction(View v);
    }
}
