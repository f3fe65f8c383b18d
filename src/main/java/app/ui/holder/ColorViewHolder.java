/*
 * Binds a ChannelSettings row into a view with a colour circle over a clickable area. The circle's
 * fill comes from the ScreenInfo and a highlight colour from the theme. For SubtitleOptions rows,
 * persistence decides whether the circle and highlight show and whether the area takes clicks.
 * Taps on the area reach the listener with the holder's adapter position.
 */
package app.ui.holder;

import android.graphics.Color;
import android.view.View;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;

import app.adapter5.ScreenInfo;
import app.holder3.VideoHolder;
import app.message.ChannelSettings;
import app.subtitle.model.SubtitleOptions;

import theming.ThemeUtils;

public class ColorViewHolder extends VideoHolder {

    private CircleView colorCircle;
    private View clickArea;
    /**
     * Resolved once per holder from a theme attribute and used as the background of persistent
     * rows.
     */
    private int selectedColor;

    public ColorViewHolder(View itemView, ScreenInfo rowListener, VideoListener clickListener) {
        super(itemView, rowListener, clickListener);

        colorCircle = itemView.findViewById(R.id.ww);
        clickArea = itemView.findViewById(R.id.x1);

        clickArea.setOnClickListener(this);

        applyTheme(rowListener);
    }

    private void applyTheme(ScreenInfo rowListener) {
        selectedColor = ThemeUtils.resolveColor(itemView.getContext(), R.attr.e6);

        colorCircle.setFillColor(rowListener.rows);
    }

    @Override
    public void bind(ChannelSettings rowInfo) {
        super.bind(rowInfo);

        // The long-click listener is set or cleared on every bind because holders are reused; rows
        // whose media is live (never selectable for download) get none.
        if (rowInfo.getRef().getMedia().isLive()) {
            clickArea.setOnLongClickListener(null);
        } else {
            clickArea.setOnLongClickListener(onLongClickListener);
        }

        // Only SubtitleOptions rows get visibility, background, clickability and scale set here; a
        // persistent row shows the circle and highlight, and its click area stops taking clicks.
        if (rowInfo instanceof SubtitleOptions) {
            SubtitleOptions row = (SubtitleOptions) rowInfo;
            colorCircle.setVisibility(row.isPersistent() ? View.VISIBLE : View.GONE);
            itemView.setBackgroundColor(row.isPersistent() ? selectedColor : Color.TRANSPARENT);

            clickArea.setClickable(!row.isPersistent());

            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps on other views are left to super.onClick alone.
        if (v.getId() == R.id.x1) {
            // The listener is told only while getAdapterPosition() is zero or more.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onVideoClick(getAdapterPosition());
            }
        }
    }

}
