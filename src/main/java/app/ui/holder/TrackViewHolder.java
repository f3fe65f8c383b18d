/*
 * Shows three icons and turns a tap on each into one ActionListener callback chosen by view id.
 * Tint and rounded backgrounds are set once in the constructor from ScreenInfo.enabled. bind only
 * shows the toggle icon and picks its image from the source's toggled state.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter5.ScreenInfo;
import app.media3.MediaList;
import app.subtitle.model.SourceWrapper;

import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ActionListener listener;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView toggleIcon;

    public TrackViewHolder(View itemView, ActionListener listener, ScreenInfo rowListener) {
        super(itemView);
        this.listener = listener;

        leftIcon = itemView.findViewById(R.id.i7);
        leftIcon.setOnClickListener(this);

        rightIcon = itemView.findViewById(R.id.xf);
        toggleIcon = itemView.findViewById(R.id.ob);

        rightIcon.setOnClickListener(this);
        toggleIcon.setOnClickListener(this);

        applyTheme(rowListener);
    }

    private void applyTheme(ScreenInfo rowListener) {
        // The icon colour is requested with the inverse of enabled, and both side icons get the
        // same tint.
        int unselectedColor = TextColors.getIconColor(itemView.getContext(), !rowListener.enabled);
        TintUtils.setTint(leftIcon, unselectedColor);
        TintUtils.setTint(rightIcon, unselectedColor);

        AppUtils.setRoundedStateBackground(leftIcon, 0, 0, rowListener.enabled ? 872415231 : 570425344, true);
        // The condition is negated and the two constants swapped, so both icons receive the same
        // fill for a given enabled value.
        AppUtils.setRoundedStateBackground(rightIcon, 0, 0, !rowListener.enabled ? 570425344 : 872415231, true);
    }

    public void bind(SourceWrapper rowInfo) {
        MediaList key = rowInfo.getSource();

        // Visibility and image are set on every bind, so a reused holder never keeps the previous
        // row's toggle image.
        toggleIcon.setVisibility(View.VISIBLE);
        toggleIcon.setImageResource(!key.isToggled() ? R.drawable.d9 : R.drawable.dz);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three icons are ignored, and with a null listener every tap does
        // nothing.
        int id = v.getId();
        if (id == R.id.i7) {
            if (listener != null) listener.onLeftClick();
        } else if (id == R.id.xf) {
            if (listener != null) listener.onRightClick();
        } else if (id == R.id.ob) {
            if (listener != null) listener.onMoreClick();
        }
    }

    /**
     * One callback per icon, in the order onClick checks them: left, right, then toggle.
     */
    public interface ActionListener {
        void onLeftClick();

        void onRightClick();

        void onMoreClick();
    }
}
