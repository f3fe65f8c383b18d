/*
 * Binds one history item to a site row. It loads a favicon through Glide from a public favicon
 * service, shows the title and URL with the current query highlighted, and reports taps to the
 * SiteAdapterListener. The favorite icon is tinted once at construction with the theme's tertiary
 * text color.
 */
package app.adapter6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;


import app.list8.SiteAdapter;

import history.data.HistoryItem;

import app.util2.AppUtils;
import theming.ThemeUtils;
import theming.TintUtils;

public class SiteViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView, favoriteButton;
    public TextView titleView, urlView;
    int tintColor;


    public SiteViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.xz);
        titleView = itemView.findViewById(R.id.a11);
        urlView = itemView.findViewById(R.id.a39);
        favoriteButton = itemView.findViewById(R.id.h3);
        tintColor = ThemeUtils.resolveColorAttr(itemView.getContext(), R.attr.e7);
        tintFavorite();
    }

    private void tintFavorite() {
        int tintColor = ThemeUtils.resolveColorAttr(itemView.getContext(), android.R.attr.textColorTertiary);
        TintUtils.tintImage(favoriteButton, tintColor);
    }

    public void bind(final HistoryItem item, final SiteAdapter.SiteAdapterListener listener ) {
        try {
            // The whole page URL is percent-encoded so it travels as one query parameter. If the
            // encoding is refused, the icon keeps whatever image the view already had.
            String encoded = URLEncoder.encode(item.getUrl(), "UTF-8");
            String iconUrl = String.format("http://www.google.com/s2/favicons?domain_url=%s", encoded);
            Glide.with(iconView)
                    .load(iconUrl)
                    .into(iconView);
        } catch (UnsupportedEncodingException ignore) {
        }

        int hColor = ThemeUtils.resolveColorAttr(itemView.getContext(), android.R.attr.textColorPrimary);
        // The query is read from the listener on each bind, so rows bound after the search text
        // changes highlight the new query.
        titleView.setText(AppUtils.highlightMatch(item.getTitle(), listener.getQuery(), hColor, true));
        urlView.setText(AppUtils.highlightMatch(item.getUrl(), listener.getQuery(), hColor, true));

        // Favorite button
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFavoriteToggle(item, SiteViewHolder.this);

            }
        });

        // Entire item click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpen(item, SiteViewHolder.this);

            }
        });

    }
}
