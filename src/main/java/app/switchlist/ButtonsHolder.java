/*
 * Binds one subtitle option into a list row and forwards taps to a ButtonsListener. The
 * constructor looks up four views, makes itself the click handler for three of them and styles the
 * row from the theme. bind then chooses, per option, which of the reload and primary buttons
 * appears and whether the secondary text shows. onClick maps the tapped view's id to one listener
 * callback.
 */
package app.switchlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ReloadButton;
import com.dalmera.rubbit.ui.customvies.RubbitButton;

import app.adapter5.ScreenInfo;

import app.subtitle.model.SubtitleOption;

import theming.ColorUtils;
import theming.ThemeUtils;
import app.util2.AppUtils;


/**
 * Row with a title, a primary button, a reload button and a secondary text. Each of the three
 * clickables reports its action together with getAdapterPosition().
 */
public class ButtonsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView secondaryText;
    private RubbitButton primaryButton;
    private ReloadButton reloadButton;

    private ButtonsListener listener;

    public ButtonsHolder(View view, ButtonsListener listener, ScreenInfo theme) {
        super(view);

        this.listener = listener;

        titleText = view.findViewById(R.id.a11);
        primaryButton = view.findViewById(R.id.gu);
        reloadButton = view.findViewById(R.id.vd);
        secondaryText = view.findViewById(R.id.v5);

        reloadButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryText.setOnClickListener(this);

        applyTheme(theme);
    }

    /**
     * Uses theme.rows for both the title's link colour and the secondary text's colour. The
     * secondary text also gets a rounded background built from a theme attribute colour, a border
     * value and a text colour that ColorUtils picks to contrast with that background.
     */
    private void applyTheme(ScreenInfo theme) {
        titleText.setLinkTextColor(theme.rows);
        secondaryText.setTextColor(theme.rows);

        int background = ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.gr);
        int border = AppUtils.DisplayUtils.dp(1.0F);
        int accent = ColorUtils.contrastingTextColor(background);
        boolean adaptive = true;

        AppUtils.setRoundedStateBackground(secondaryText, border, background, accent, adaptive);
    }

    /**
     * Remote options show only the reload button and ignore isExternal. Other options hide the
     * reload button and show the primary button, labelled with the path, only when they are
     * external. For example, a local non-external option shows neither button. Separately, the
     * secondary text is visible only for the selected option.
     */
    public void bind(SubtitleOption option) {
        titleText.setText(option.getName());

        if (option.isRemote()) {
            reloadButton.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.GONE);
        } else {
            reloadButton.setVisibility(View.GONE);

            if (option.isExternal()) {
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(option.getPath());
            } else {
                primaryButton.setVisibility(View.GONE);
            }
        }

        // Uses GONE rather than INVISIBLE, so unselected rows take no space for the secondary
        // text.
        int visiblity = option.isSelected() ? View.VISIBLE : View.GONE;
        secondaryText.setVisibility(visiblity);
    }

    @Override
    public void onClick(View view) {
        // Each of the three registered ids maps to exactly one callback. Any other id falls
        // through and nothing happens.
        switch (view.getId()) {
            case R.id.gu: //primaryButton
                // Every click is dropped while the listener is null or getAdapterPosition() is negative.
                if (listener != null && (getAdapterPosition() >= 0)) {
                    listener.onPrimaryClick(getAdapterPosition());
                }
                break;
            case R.id.v5: //secondaryText
                if (listener != null && (getAdapterPosition() >= 0)) {
                    listener.onSecondaryClick(getAdapterPosition());
                }
                break;
            case R.id.vd: //reloadButton
                if (listener != null && (getAdapterPosition() >= 0)) {
                    listener.onReloadClick(getAdapterPosition());
                }
                break;
        }
    }

    /**
     * Every position passed to these callbacks is zero or greater, because onClick checks before
     * calling. The position is read again at call time, so it reflects the row's current adapter
     * position.
     */
    public interface ButtonsListener {
        void onPrimaryClick(int position);
        void onSecondaryClick(int position);
        void onReloadClick(int position);
    }
}
