/*
 * Binds the about layout to an AboutActions instance. The constructor fills in the version label,
 * registers itself as click listener on nine views, and then colours the views from the current
 * theme background. onClick maps each of those nine ids to one action; any other id does nothing.
 * The context it hands out is whatever activity the ActivityProvider returns at the time of the
 * call.
 */
package app.about.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;

import app.about.presenter.AboutActions;

import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

public class AboutView implements View.OnClickListener, ViewHost {
    private View rootView;
    private AboutActions actions;
    private ViewHost.ActivityProvider activityProvider;

    /**
     * rootView must already be inflated and contain every id looked up here. activityProvider must
     * return an activity during construction, because getContext is used before the constructor
     * ends.
     */
    public AboutView(View rooView, AboutActions actions, ViewHost.ActivityProvider activityProvider) {
        this.rootView = rooView;
        this.actions = actions;
        this.activityProvider = activityProvider;
        TextView version = (TextView) rootView.findViewById(R.id.sub_title);
        // The fixed version text is formatted into the tp string resource.
        version.setText(getContext().getString(R.string.tp,
                "1.0.16"));
        rooView.findViewById(R.id.k).setOnClickListener(this);
        rooView.findViewById(R.id.l).setOnClickListener(this);
        rooView.findViewById(R.id.j).setOnClickListener(this);
        rooView.findViewById(R.id.m).setOnClickListener(this);
        rooView.findViewById(R.id.jh).setOnClickListener(this);
        rooView.findViewById(R.id.tr).setOnClickListener(this);
        rooView.findViewById(R.id.s2).setOnClickListener(this);
        rooView.findViewById(R.id.mc).setOnClickListener(this);
        rooView.findViewById(R.id.yf).setOnClickListener(this);
        // Theming runs last, after every view has been looked up and wired.
        applyTheme();
    }

    /**
     * applies the theme colors to the views
     */
    private void applyTheme()
    {
        int backgroundColor = ThemeUtils.getBackgroundColor(getContext());
        // Dark means the background colour is not light. The text-colour helpers receive the
        // negation of that, so they choose colours suited to a light or dark background.
        boolean isDark = !ColorUtils.isLight(backgroundColor);
        int primaryColor = TextColors.getPrimaryTextColor(getContext(), !isDark);
        int secondaryColor = TextColors.getSecondaryTextColor(getContext(), !isDark);
        ((TextView)rootView.findViewById(R.id.a11)).setTextColor(primaryColor);
        ((TextView)rootView.findViewById(R.id.sub_title)).setTextColor(secondaryColor);
        ((TextView)rootView.findViewById(R.id.n)).setTextColor(primaryColor);
        // Both icons get white on a dark background and black on a light one. The two ternaries
        // are written in opposite order but give the same result.
        TintUtils.tint((ImageView) rootView.findViewById(R.id.oi), isDark ? Color.WHITE: Color.BLACK);
        TintUtils.tint((ImageView) rootView.findViewById(R.id.oj), !isDark ? Color.BLACK: Color.WHITE);
        rootView.findViewById(R.id.m3).setBackgroundColor(backgroundColor);
        ((CircleView)rootView.findViewById(R.id.mu)).setFillColor(0x22FFFFFF);
        TintUtils.tint((ImageView) rootView.findViewById(R.id.ma), primaryColor);
        // The four icons that are also click targets get the theme's textColorPrimary attribute
        // instead of primaryColor.
        int ids[] = new int[]{R.id.j, R.id.l, R.id.k, R.id.m};
        for (int id : ids)
            TintUtils.tint((ImageView) rootView.findViewById(id), ThemeUtils.resolveAttrColor(getContext(), android.R.attr.textColorPrimary));
    }

    @Override
    public Context getContext()
    {
        // The context is fetched from the provider on every call, never stored.
        return activityProvider.getActivity();
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    /**
     * handles clicks on the views.
     */
    @Override
    public void onClick(View v) {
        // Each case matches one listener registered in the constructor; any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.k:
                actions.openInstagram();
                break;
            case R.id.l:
                actions.openTwitter();
                break;
            case R.id.j:
                actions.openFacebook();
                break;
            case R.id.m:
                actions.openWebsite();
                break;
            case R.id.jh:
                actions.openLicence();
                break;
            case R.id.mc:
                actions.openHelpTranslate();
                break;
            case R.id.s2:
                actions.openLibraries();
                break;
            case R.id.tr:
                actions.openPrivacyPolicy();
                break;
            case R.id.yf:
                actions.openSpecialThanks();
                break;

        }
    }

}
