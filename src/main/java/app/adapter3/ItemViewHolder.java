/*
 * Holds one list row. The constructor finds the row's views, sets the image placeholder and tints
 * the icons from ScreenInfo, and bind fills the row from a MenuItem2 each time RecyclerView reuses
 * it. bind chooses between a remote cover image and a resource icon, derives the status icon from
 * those two, and starts a repeating spark animation for enabled items. Row clicks reach the
 * OnItemClickListener with the adapter position. The holder keeps its current SparkAnimator so
 * that a rebind can stop the previous loop before starting another.
 */
package app.adapter3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import java.lang.ref.WeakReference;

import request.ImageOptions;


import drawer.model.MenuItem2;

import app.adapter5.ScreenInfo;

import theming.TintUtils;
import app.util2.AppUtils;

public class ItemViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private ImageOptions requestBuilder;
    private ImageView coverImage;
    private ImageView iconView;
    private ImageView statusIcon;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView tagIcon;
    private SparkButton sparkButton;
    private OnItemClickListener clickListener;
    private ItemViewHolder.SparkAnimator sparkAnimator;

    public ItemViewHolder(View itemView, ScreenInfo screenInfo, OnItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        coverImage = itemView.findViewById(R.id.n5);
        // The placeholder colour depends on screenInfo.enabled and is fixed for the holder's
        // lifetime; each Glide load applies requestBuilder.build().
        requestBuilder = new ImageOptions()
                .placeholder(new ColorDrawable(screenInfo.enabled ? 0xFF373737:0xFFefefef));

        iconView = itemView.findViewById(R.id.icon);

        statusIcon = itemView.findViewById(R.id.mu);
        titleView = itemView.findViewById(R.id.a11);
        subtitleView = itemView.findViewById(R.id.sub_title);
        tagIcon = itemView.findViewById(R.id.qi);
        sparkButton = itemView.findViewById(R.id.yc);

        itemView.setOnClickListener(this);

        applyTheme(screenInfo);
    }

    private void bindText(TextView view, String text) {
        view.setText(text);
        // Text that isEmpty reports as empty collapses the view with GONE rather than leaving a
        // blank gap.
        view.setVisibility(AppUtils.StringUtils.isEmpty(text) ? View.GONE:View.VISIBLE);
    }

    private void applyTheme(ScreenInfo screenInfo) {
        TintUtils.tint(
                this.statusIcon,
                screenInfo.enabled ? 0xFF262626:0xFFefefef);
        TintUtils.tint(
                this.iconView,
                screenInfo.enabled ? 0xFFffffff:0xFF000000);
        TintUtils.tint(
                this.tagIcon,
                screenInfo.enabled ? 0xFFe9e9e9:0xFF474747);
    }

    public View getIconView() {
        return iconView;
    }

    public void bind(MenuItem2 item){
        bindText(titleView, item.getTitle());
        bindText(subtitleView, item.getSubtitle());
        // A non-empty extra is loaded into coverImage; otherwise the row falls back to the
        // resource icon, which is hidden when getIconRes returns -99.
        if(AppUtils.StringUtils.isEmpty(item.getExtra())){

            coverImage.setVisibility(View.GONE);

            if(item.getIconRes()!=-99){
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(item.getIconRes());
            } else{
                iconView.setVisibility(View.GONE);
            }

        }else{
            coverImage.setVisibility(View.VISIBLE);
            Glide.with(coverImage)
                    .load(item.getExtra())
                    .apply(requestBuilder.build())
                    .into(coverImage);
            iconView.setVisibility(View.GONE);
        }
        // statusIcon shows whenever either image is visible; this must come after both
        // visibilities above are set, since it reads them back.
        statusIcon.setVisibility(
                iconView.getVisibility() == View.GONE &&
                        coverImage.getVisibility() == View.GONE?View.GONE:View.VISIBLE);

        tagIcon.setVisibility(item.isVisible()? View.VISIBLE:View.GONE);

        // RecyclerView reuses holders, so the old animator has to be cancelled here, or a previous
        // item's loop would keep replaying on this button.
        if(sparkAnimator != null)sparkAnimator.cancel();
        if(item.isEnabled()){
            sparkAnimator = new SparkAnimator(sparkButton);
            // The first play starts 500 ms after bind, and the animator reposts itself after that.
            // Clipping is turned off so the animation can draw outside the row, and it is turned
            // back on for disabled items because the view may be reused.
            sparkButton.postDelayed(sparkAnimator,500);
            ((ViewGroup)itemView).setClipChildren(false);
            ((ViewGroup)itemView).setClipToPadding(false);
        }else{
            ((ViewGroup)itemView).setClipChildren(true);
            ((ViewGroup)itemView).setClipToPadding(true);

        }
    }

    @Override
    public void onClick(View view) {
        // A negative getAdapterPosition() is never passed on, so clicks on a holder without a valid position
        // are ignored.
        if (view.equals(itemView)&&clickListener != null && getAdapterPosition() >= 0) {
            clickListener.onItemClick(getAdapterPosition());
        }
    }

    /** Replays the spark animation every 1.5 seconds until cancelled or the button is gone. */
    private static class SparkAnimator implements Runnable {

        private boolean cancelled = false;
        private WeakReference<SparkButton> buttonRef;

        /**
         * Only sets a flag: a callback that is already posted still runs once, but it returns at
         * the check in run.
         */
        public void cancel() {
            cancelled = true;
        }

        public SparkAnimator(SparkButton button) {
            // The weak reference keeps this runnable from holding the button alive while it waits
            // in the message queue.
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void run() {
            if (cancelled)return;
            SparkButton sparkButton = buttonRef.get();
            if (sparkButton != null) {
                sparkButton.playAnimation();
                sparkButton.postDelayed(this,1500);
            }

        }
    }
}
