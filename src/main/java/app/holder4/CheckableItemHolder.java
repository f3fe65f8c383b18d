/*
 * Binds one Option to a RecyclerView row made of title, subtitle, optional icon, check box,
 * switch, color circle and a pulse highlight. A tap on the row and a change of either toggle both
 * end in onClick, which reports the adapter position to the listener. The suppressCheckEvent flag
 * keeps a toggle from being flipped twice. Listeners are detached around every programmatic
 * setChecked or toggle so those changes do not loop back into a click.
 */
package app.holder4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.kabouzeid.appthemehelper.common.prefs.BorderCircleView;

import app.list.option.Option;

import app.adapter5.ScreenInfo;


import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class CheckableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private TextView titleView;
    ObjectAnimator animator;
    private TextView subtitleView;

    private View actionContainer;

    private SwitchCompat switchView;
    private CheckBox checkBox;
    private ImageView iconView;
    private ImageView iconBadge;
    private BorderCircleView colorCircle;
    private int secondaryTextColor, primaryTextColor;
    private int accentColor;
    private View pulseView;
    /**
     * True only between onCheckedChanged and the end of the onClick it triggers, and means the
     * toggle has already changed itself.
     */
    private boolean suppressCheckEvent = false;
    private ScreenInfo theme;

    private OnItemClickListener listener;

    public CheckableItemHolder(View view, ScreenInfo theme, OnItemClickListener listener) {
        super(view);
        this.theme = theme;
        iconView = (ImageView) view.findViewById(R.id.icon);
        iconBadge = (ImageView) view.findViewById(R.id.mu);
        titleView = (TextView) view.findViewById(R.id.a11);
        subtitleView = (TextView) view.findViewById(R.id.sub_title);
        actionContainer = view.findViewById(R.id.g_);
        switchView = (SwitchCompat) view.findViewById(R.id.zt);
        checkBox = (CheckBox) view.findViewById(R.id.f1);
        colorCircle = (BorderCircleView) view.findViewById(R.id.fw);
        pulseView = view.findViewById(R.id.lb);
        this.listener = listener;
        itemView.setOnClickListener(this);
        applyTheme();
    }

    private void bindText(TextView tv, String text) {
        tv.setText(text);
        // Empty text hides the view with GONE, and bind() checks that visibility before it
        // highlights a query.
        tv.setVisibility(AppUtils.StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The icon and badge tints depend on theme.enabled, and theme.rows serves as the accent for
     * the toggles and for favorite subtitles. Text colors are resolved from the context's
     * textColorPrimary and textColorSecondary attributes.
     */
    private void applyTheme() {

        TintUtils.tintImage(iconBadge, theme.enabled ? 0xFF262626 : 0xFFEFEFEF);
        TintUtils.tintImage(iconView, theme.enabled ? Color.WHITE : Color.BLACK);
        TintUtils.tintCheckBox(checkBox, theme.rows, theme.enabled);
        TintUtils.tintSwitch(switchView, theme.rows, theme.enabled);
        secondaryTextColor = ThemeUtils.resolveColor(itemView.getContext(), android.R.attr.textColorSecondary);
        accentColor = theme.rows;
        colorCircle.setBorderColor(Color.WHITE);
        primaryTextColor = ThemeUtils.resolveColor(itemView.getContext(), android.R.attr.textColorPrimary);
    }

    /**
     * Used by DividerDecoration to start an inset divider where the title begins.
     */
    public int getTitleLeft() {
        return titleView.getLeft();
    }

    public void bind(Option option, String query) {
        // Detached so the setChecked calls below do not fire onCheckedChanged and fake a click
        // while the row is being bound.
        checkBox.setOnCheckedChangeListener(null);
        switchView.setOnCheckedChangeListener(null);

        bindText(titleView, option.getName());
        bindText(subtitleView, option.getDescription());

        // -99 and 0 both mean the option has no icon
        if (option.getCount() == -99
                || option.getCount() == 0) {
            iconView.setVisibility(View.GONE);
            iconBadge.setVisibility(View.GONE);

        } else {
            // Any other count is used directly as a drawable resource id.
            iconView.setImageResource(option.getCount());
            iconView.setVisibility(View.VISIBLE);
            iconBadge.setVisibility(View.VISIBLE);
        }
        // isSelected shows the check box and isVisible shows the switch; isBold is the checked
        // state for both of them.
        checkBox.setVisibility(option.isSelected() ? View.VISIBLE : View.GONE);
        switchView.setVisibility(option.isVisible() ? View.VISIBLE : View.GONE);

        checkBox.setChecked(option.isBold());
        switchView.setChecked(option.isBold());
        actionContainer.setVisibility(!option.isSelected()
                && !option.isVisible() && !option.isPinned()
                ? View.GONE : View.VISIBLE);
        subtitleView.setTextColor(option.isFavorite() ? accentColor : secondaryTextColor);

        switchView.setOnCheckedChangeListener(this);
        checkBox.setOnCheckedChangeListener(this);

        if (option.isPinned()) {
            colorCircle.setVisibility(View.VISIBLE);
            colorCircle.setBackgroundColor(option.getLevel());

        } else colorCircle.setVisibility(View.GONE);
        // Highlighting runs last, on the text already set, and skips hidden views; a favorite's
        // subtitle is passed the accent color instead of the primary text color.
        if (!AppUtils.StringUtils.isEmpty(query)) {
            if (titleView.getVisibility() == View.VISIBLE)
                titleView.setText(AppUtils
                        .highlightMatch(titleView.getText().toString(), query, primaryTextColor, true));
            if (subtitleView.getVisibility() == View.VISIBLE)
                subtitleView.setText(AppUtils
                        .highlightMatch(subtitleView.getText().toString(), query, option.isFavorite() ? accentColor : primaryTextColor, true));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Marks that the toggle has already changed. Example: tapping the check box checks it,
        // this method sets the flag, and onClick then calls the listener, skips its toggle block
        // and clears the flag.
        suppressCheckEvent = true;

        itemView.callOnClick();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(itemView)) {
            // A tap cancels any running pulse and hides it by setting alpha to 0.
            if (animator != null) {
                animator.cancel();
                pulseView.setAlpha(0f);
            }
            // getAdapterPosition() is -1 (NO_POSITION) when the holder has no current position,
            // and the click is not reported then.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick(getAdapterPosition());
                if (!suppressCheckEvent) {
                    // For a plain row tap, each visible toggle is flipped with its listener
                    // detached, so the change does not re-enter onCheckedChanged and click a
                    // second time.
                    if (checkBox.getVisibility() == View.VISIBLE) {
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.toggle();
                        checkBox.setOnCheckedChangeListener(this);
                    }
                    if (switchView.getVisibility() == View.VISIBLE) {
                        switchView.setOnCheckedChangeListener(null);
                        switchView.toggle();
                        switchView.setOnCheckedChangeListener(this);
                    }
                }
            }
            // Cleared even when no listener ran, so a leftover flag cannot block the toggling on
            // the next row tap.
            suppressCheckEvent = false;
        }
    }

    /**
     * Grows pulseView from a scale of 0.7 to 8.5 over 1000 ms with strong deceleration. Alpha
     * holds at 0.17 for the first half of the interpolated progress, then fades to 0. A repeat
     * count of 2 gives three runs in all, and any earlier animator is cancelled first so only one
     * pulse runs.
     */
    public void startPulseAnimation() {
        pulseView.setVisibility(View.VISIBLE);
        pulseView.setAlpha(0f);
        pulseView.setScaleX(0.7f);
        pulseView.setScaleY(0.7f);
        PropertyValuesHolder aHolder = PropertyValuesHolder.ofFloat("alpha", 0.17f, 0.17f, 0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 8.5f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 8.5f);
        if (animator != null)
            animator.cancel();
        animator = ObjectAnimator.ofPropertyValuesHolder(pulseView, aHolder, scaleXHolder, scaleYHolder);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator(3f));
        animator.setRepeatCount(2);
        // Sets a 700 ms start delay when the animation ends and on each repeat; any exception from
        // that call is ignored.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    animation.setStartDelay(700);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

                try {
                    animation.setStartDelay(700);
                } catch (Exception e) {
                }

            }
        });
        animator.start();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
