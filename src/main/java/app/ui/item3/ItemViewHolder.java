/*
 * Binds an Item to a clickable row of title, subtitle and icon, with a background image behind the
 * icon; ScreenInfo.enabled picks the tints once, at construction. The item's count is used as the
 * icon's drawable resource id, and whole-row clicks report the adapter position to an
 * ItemClickListener.
 */
package app.ui.item3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


import common.data.Item;

import app.adapter5.ScreenInfo;

import theming.TintUtils;
import app.util2.AppUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private ItemClickListener listener;
    private ImageView backgroundView;

    /**
     * The click listener goes on the whole itemView rather than a child, which is why onClick
     * compares the clicked view with itemView.
     */
    public ItemViewHolder(View view, ScreenInfo screenInfo,
                          ItemClickListener listener) {
        super(view);

        titleView = view.findViewById(R.id.a11);
        subtitleView = view.findViewById(R.id.sub_title);
        iconView = view.findViewById(R.id.icon);
        backgroundView = view.findViewById(R.id.mu);

        this.listener = listener;
        itemView.setOnClickListener(this);

        applyColors(screenInfo);
    }


    /**
     * When enabled is true the background is tinted dark (0xff262626) and the icon white;
     * otherwise the background is light (0xffefefef) and the icon black.
     */
    private void applyColors(ScreenInfo screenInfo){
        TintUtils.setTint(backgroundView, screenInfo.enabled ? 0xff262626 : 0xffefefef);
        TintUtils.setTint(iconView, screenInfo.enabled ? 0xffffffff : 0xff000000);

    }

    /**
     * Left edge of the title relative to its parent, in pixels; it reads zero until the row has
     * been laid out.
     */
    public int getTitleLeft(){
        return titleView.getLeft();
    }


    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(AppUtils.StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }


    public void bind(Item item) {

        setTextOrHide(titleView, item.getTitle());
        setTextOrHide(subtitleView, item.getSubtitle());

        // -99 marks an item without an icon
        if (item.getCount() != -99) {
            iconView.setVisibility(View.VISIBLE);
            // Any count other than -99 is passed straight to setImageResource, so it must be a
            // valid drawable resource id.
            iconView.setImageResource(item.getCount());

        } else {
            iconView.setVisibility(View.GONE);
        }

        // The background copies the icon's visibility, so the two always appear or disappear
        // together.
        backgroundView.setVisibility(iconView.getVisibility());
    }

    @Override
    public void onClick(View v) {
        if (v.equals(itemView)) {
            // A null listener or a negative getAdapterPosition() value drops the click.
            if (listener != null && getAdapterPosition() >= 0)
                listener.onItemClick(getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(int itemPosition);
    }

}
