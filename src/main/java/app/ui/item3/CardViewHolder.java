/*
 * Binds an AccountInfo to a RecyclerView row of two text lines and an image loaded through Glide,
 * hiding each view whose source string is empty. Clicks on two child views and the icon are routed
 * by view id to one of three CardListener callbacks, each skipped when the listener is null.
 */
package app.ui.item3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;


import common.data.AccountInfo;

import theming.ThemeUtils;

import app.adapter5.ScreenInfo;
import app.util2.AppUtils;

public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private CardListener listener;
    private ImageOptions imageOptions;


    /**
     * Views are looked up once here; the two clickable children and the icon share this holder as
     * their click listener, and the placeholder takes the theme's gr color, so each image load
     * starts with that flat color.
     */
    public  CardViewHolder(View view, ScreenInfo screenInfo, CardListener listener) {
        super(view);

        titleView = view.findViewById(R.id.a11);
        subtitleView = view.findViewById(R.id.sub_title);
        iconView = view.findViewById(R.id.n5);

        view.findViewById(R.id.xv).setOnClickListener(this);
        view.findViewById(R.id.zs).setOnClickListener(this);
        iconView.setOnClickListener(this);

        this.listener = listener;

        ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.resolveColor(view.getContext(), R.attr.gr));
        imageOptions = new ImageOptions()
                .placeholder(colorDrawable);

        applyStyle(screenInfo);
    }

    /**
     * Text is set before visibility is decided, so a hidden view still holds the latest value; an
     * empty string gives GONE, which also frees the view's layout space.
     */
    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(AppUtils.StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void applyStyle(ScreenInfo screenInfo){

    }


    public void bind(AccountInfo item) {

        setTextOrHide(titleView, item.getEmail());
        setTextOrHide(subtitleView, item.getDisplayName());

        // The token string is the image source; when it is empty the icon is hidden and no load
        // starts, so a recycled row keeps its earlier drawable, just not shown.
        if(AppUtils.StringUtils.isEmpty(item.getToken())){
            iconView.setVisibility(View.GONE);
        }else {
            iconView.setVisibility(View.VISIBLE);
            // Glide.with(iconView) ties the request to the view's lifecycle, and into(iconView)
            // replaces any earlier request on that view, which matters when rows are recycled.
            Glide.with(iconView)
                    .load(item.getToken())
                    .apply(imageOptions.build())
                    .into(iconView);
        }
    }

    @Override
    public void onClick(View view) {
        // Id xv goes to the secondary callback, zs to the primary one and n5 to the icon one; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.xv:
                if (listener != null) listener.onSecondaryClick();
                break;
            case R.id.zs:
                if (listener != null) listener.onPrimaryClick();
                break;
            case R.id.n5:
                if (listener != null) listener.onIconClick();
                break;

        }
    }

    public interface CardListener {
        void onPrimaryClick();
        void onIconClick();
        void onSecondaryClick();

    }
}
