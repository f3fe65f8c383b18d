/*
 * Drives an empty or error panel whose title, subtitle, icon, footer, join button and loading view
 * are looked up by id under a root view. The constructor hides everything and applies theme
 * colors. bind either shows the title as a toast and hides the panel, or fills in each part and
 * shows it only when it has content or a listener. showLoading and bind switch between the loading
 * view and the content.
 */
package app.captions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.rubbit.R;

import app.adapter5.ScreenInfo;
import app.adapter5.ToastUtils;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils.StringUtils;

import theming.ColorUtils;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class EmptyStateView {

    private View    footerView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView joinButton;
    private ImageView errorImageView;
    private View loadingView;

    public EmptyStateView(View root) {
        this.titleText    = root.findViewById(R.id.jf);
        this.subtitleText = root.findViewById(R.id.je);
        this.errorImageView = root.findViewById(R.id.jb);
        this.loadingView = root.findViewById(R.id.ty);
        this.footerView = root.findViewById(R.id.vd);
        this.joinButton = root.findViewById(R.id.v5);
        this.hideViews();
        this.hideLoading();
        this.applyTheme();
    }

    private void applyTheme()
    {
        ScreenInfo uiMode = new ScreenInfo(this.errorImageView.getContext());
        // ScreenInfo.enabled picks one of two fixed tint colors for the icon, and ScreenInfo.rows
        // supplies the join button's text color.
        TintUtils.tint(this.errorImageView, uiMode.enabled ? -14145496 : -3552823);
        this.joinButton.setTextColor(uiMode.rows);
        int accentColor = ThemeUtils.getThemeColor(this.errorImageView.getContext(), R.attr.gr);
        // Builds the join button background from the color of the theme attribute and that color's
        // contrast color, passing 1dp converted to pixels.
        AppUtils.setRoundedStateBackground(this.joinButton, DisplayUtils.dpToPx(1f),
                accentColor, ColorUtils.getContrastColor(accentColor), true);
    }

    /**
     * Hides every part except the loading view, and clears the icon and both texts so stale
     * content cannot reappear. The loading view's visibility is left unchanged.
     */
    public void hideViews() {
        this.titleText.setVisibility(View.GONE);
        this.subtitleText.setVisibility(View.GONE);
        this.errorImageView.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.joinButton.setVisibility(View.GONE);
        this.errorImageView.setImageDrawable(null);
        this.titleText.setText(null);
        this.subtitleText.setText(null);
    }

    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Only works if the footer id resolves to a TextView; otherwise the cast throws
     * ClassCastException.
     */
    public void setFooterText(String text) {
        ((TextView)this.footerView).setText(text);
    }

    /**
     * With showToast, nothing in the panel is shown. Otherwise each part is shown only when it has
     * something to show: an icon other than -99, non-empty text, or a non-null listener.
     */
    public void bind(boolean showToast, String title, String subtitle, int iconResource, View.OnClickListener footerListener,
                               View.OnClickListener joinListener) {
        if (showToast) {
            if (!StringUtils.isEmpty(title)) {
                // An empty title skips the toast, but the panel is still hidden.
                ToastUtils.showShort(titleText.getContext(), title);
            }
            hideViews();
        } else {
            // -99 means no icon
            if (iconResource == -99)
                this.errorImageView.setVisibility(View.GONE);
            else {
                this.errorImageView.setVisibility(View.VISIBLE);
                this.errorImageView.setImageResource(iconResource);
            }
            if (StringUtils.isEmpty(title)) {
                this.titleText.setVisibility(View.GONE);
            } else {
                this.titleText.setVisibility(View.VISIBLE);
                this.titleText.setText(title);
            }
            if (StringUtils.isEmpty(subtitle)) {
                this.subtitleText.setVisibility(View.GONE);
            } else {
                this.subtitleText.setVisibility(View.VISIBLE);
                this.subtitleText.setText(subtitle);
            }
            if (footerListener != null) {
                this.footerView.setVisibility(View.VISIBLE);
                this.footerView.setOnClickListener(footerListener);
            } else {
                this.footerView.setVisibility(View.GONE);
            }
            // A null listener hides the button, but the previous listener stays attached to it.
            if (joinListener != null) {
                this.joinButton.setVisibility(View.VISIBLE);
                this.joinButton.setOnClickListener(joinListener);
            } else {
                this.joinButton.setVisibility(View.GONE);
            }
        }
        // Runs on both branches, so bind always ends a loading state started by showLoading.
        this.loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        // The loading view is shown and all content parts are hidden and cleared.
        this.loadingView.setVisibility(View.VISIBLE);
        this.hideViews();
    }
}
