/*
 * Shows a grid of live page views in a RecyclerView. The adapter reads its count and items from an
 * ItemList and passes each item, its position and the shared PhotoClickListener to a
 * PhotoViewHolder. The holder fills in a thumbnail and a title. It then moves the page's own
 * content view out of whatever parent holds it and into its container, scaled down to one cell.
 * Taps on the favorite button go to onFavorite and taps on the whole row go to onShare, each with
 * the BrowserView and position captured at bind time.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


import app.browser.web.BrowserView;

import app.gallery.item.PhotoItem;

import app.gallery.list.ItemList;

import theming.ThemeUtils;

import app.ui.span.ItemHost;

import theming.ColorUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class PhotoAdapter
        extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>
        implements ItemHost {

    private Context context;
    private ItemList itemList;
    private PhotoClickListener clickListener;

    /**
     * Both callbacks get the BrowserView, which is null when the item holds none, and the position
     * passed to bind, not a position read at click time.
     */
    public interface PhotoClickListener {
        void onShare(BrowserView photo, int position);
        void onFavorite(BrowserView photo, int position);
    }

    public PhotoAdapter(Context context,
                        ItemList itemList,
                        PhotoClickListener clickListener) {

        this.context = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // ItemListImpl returns 0 before its setItems is called, so the grid stays empty until
        // then.
        return itemList.getCount();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row gets proper layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new PhotoViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.dg,
                        parent,
                        false),
                context);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {

         holder.bind(itemList.getItem(position), position, clickListener);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage;
        ImageView favoriteButton;

        FrameLayout photoContainer;
        TextView titleText;
        TextView subtitleText;

        LinearLayout actionPanel;

        LinearLayout infoPanel;

        Context context;

        /**
         * Side of one grid cell in pixels, computed once per holder; for example, with a 1080 px
         * screen and dpToPx giving 10 for 5 and 16 for 8, it is 540 - 10 - 5 - 32 = 493, and bind
         * scales page views to it.
         */
        int imageSize;

        PhotoViewHolder(View itemView, Context context) {
            super(itemView);

            this.context = context;
            infoPanel = itemView.findViewById(R.id.g6);
            actionPanel = itemView.findViewById(R.id.zy);
            photoImage = itemView.findViewById(R.id.zx);
            titleText = itemView.findViewById(R.id.a00);
            favoriteButton = itemView.findViewById(R.id.fr);
            photoContainer = itemView.findViewById(R.id.zw);
            subtitleText = itemView.findViewById(R.id.na);

            // Width of one cell in a two-column grid, minus the margins and padding
            imageSize = (int) (
                    (AppUtils.DisplayUtils.getScreenWidth(context) / 2f)
                            - AppUtils.DisplayUtils.dpToPx(5)
                            - AppUtils.DisplayUtils.dpToPx(5) / 2f
                            - AppUtils.DisplayUtils.dpToPx(8) * 2);

            // Theme colours are read once here, when the holder is created, not on each bind.
            applyTheme();
        }

        private void applyTheme() {

            int color = ThemeUtils.getThemeColor(context);

            // Black text on a light theme colour and white on a dark one keeps the label readable
            // against the background set just below.
            subtitleText.setTextColor(
                    ColorUtils.isLightColor(color)
                            ? 0xFF000000
                            : 0xFFFFFFFF);

            subtitleText.setBackgroundColor(color);
        }

        private static void onFavoriteClick(PhotoClickListener listener, BrowserView photo, int position, View view) {
            listener.onFavorite(photo, position);
        }

        private static void onShareClick(PhotoClickListener listener, BrowserView photo, int position, View view) {
            listener.onShare(photo, position);
        }

        public void bind(PhotoItem item,
                         int position,
                         PhotoClickListener listener) {

            BrowserView browserPhoto = item.getPhoto();

            // The label is visible only for a non-null incognito page, and set to GONE otherwise,
            // so a recycled holder does not keep it from an earlier item.
            subtitleText.setVisibility(
                    (browserPhoto != null && browserPhoto.isIncognito())
                            ? View.VISIBLE
                            : View.GONE);

            Drawable drawable;
            String title;

            // A null photo gets drawable d8 and string tc, while a photo with no screenshot gets
            // drawable d8 but keeps its own title.
            if (browserPhoto != null) {

                Bitmap bitmap = browserPhoto.getScreenshot();

                drawable = bitmap == null
                        ? context.getResources().getDrawable(R.drawable.d8)
                        : new BitmapDrawable(context.getResources(), bitmap);

                title = browserPhoto.getTitle();

            } else {

                drawable = context.getResources().getDrawable(R.drawable.d8);
                title = context.getString(R.string.tc);
            }

            photoImage.setImageDrawable(drawable);
            titleText.setText(title);

            TintUtils.tintImage(
                    favoriteButton,
                    itemView.getResources().getColor(R.color.cm));

            // Listeners are set again on every bind so that a recycled holder reports the item it
            // shows now, not its previous one.
            favoriteButton.setOnClickListener(
                    v -> onFavoriteClick(listener, browserPhoto, position, v));

            itemView.setOnClickListener(
                    v -> onShareClick(listener, browserPhoto, position, v));

            if (browserPhoto != null) {

                View contentView = browserPhoto.getContentView();

                // When the container already shows this page's view, the view is left in place so
                // rebinding the same item does not detach and re-add it.
                if (contentView != photoContainer.getChildAt(0)) {

                    photoContainer.removeAllViews();

                    // A View can have only one parent and addView throws IllegalStateException for
                    // a view that still has one, so it is detached first.
                    ViewGroup parent = (ViewGroup) contentView.getParent();

                    if (parent != null) {
                        parent.removeView(contentView);
                    }

                    // Lay the content out at full screen size, then scale it down to the cell
                    contentView.setLayoutParams(
                            new FrameLayout.LayoutParams(
                                    AppUtils.DisplayUtils.getScreenWidth(context),
                                    AppUtils.DisplayUtils.getScreenHeight(context)));

                    // Both axes use imageSize divided by screen width, so the page keeps the
                    // screen's aspect ratio; with 493 and 1080 the factor is about 0.456, and a
                    // 1080×2340 layout shrinks to about 493×1068.
                    contentView.setScaleX(
                            (float) imageSize / AppUtils.DisplayUtils.getScreenWidth(context));

                    contentView.setScaleY(
                            (float) imageSize / AppUtils.DisplayUtils.getScreenWidth(context));

                    // A top-left pivot keeps the scaled view anchored at the container's corner
                    // instead of shrinking toward its centre.
                    contentView.setPivotX(0);
                    contentView.setPivotY(0);

                    photoContainer.addView(contentView);
                }
            } else {
                // Clears any page view a recycled holder still shows from an earlier item.
                photoContainer.removeAllViews();
            }
        }
    }
}
