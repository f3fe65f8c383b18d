/*
 * Shows a sign-in intro screen: it inflates its layout, colours its views from the current theme
 * and handles two clicks, one going back and one calling onLoadEnd on the parent fragment. Theme
 * colours are applied once in onViewCreated, so a theme change shows only when the view is
 * recreated. Each resume records a screen view, but only when the host context is a MainView whose
 * isEmpty() returns false.
 */
package app.signin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleImageView;

import app.adapter5.CountProvider;
import app.analytics.ScreenTracker;
import app.main.contract.MainView;
import theming.ThemeUtils;
import app.web4.WebHost;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

public class SignInIntroFragment extends Fragment implements View.OnClickListener, CountProvider {

    private void logSignInIntro() {
        // The instanceof test guards the cast; a detached fragment or any other host context skips
        // tracking.
        if (getContext() != null && getContext() instanceof MainView && !((MainView) getContext()).isEmpty()) {
            ScreenTracker.trackScreen("Fragment Youtube Sign In Intro", getContext());
        }
    }

    public static SignInIntroFragment newInstance() {
        Bundle args = new Bundle();
        SignInIntroFragment fragment = new SignInIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyThemeColors(View view) {
        // requireContext throws when detached; this runs only from onViewCreated, where the
        // fragment is attached.
        Context context = requireContext();
        final int accentColor = ThemeUtils.getAccentColor(context);
        final int primaryColor = ThemeUtils.getPrimaryColor(context);
        final boolean darkTheme = ThemeUtils.isDarkTheme(context);
        // Text colour is picked by whether the primary colour is dark; the same colour tints the
        // close button below.
        final int textColor = TextColors.getTextColor(context, ColorUtils.isColorDark(primaryColor));

        // Border views
        final int[] borderIds = { R.id.i0, R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5 };
        // Each of the six views is cast to CircleImageView, so each id must resolve to one in the
        // inflated layout or this throws.
        for (final int viewId : borderIds) {
            ((CircleImageView) view.findViewById(viewId)).setBorderColor(accentColor);
        }

        ((TextView) view.findViewById(R.id.a11)).setTextColor(textColor);

        view.findViewById(R.id.a1e).setBackgroundColor(primaryColor);

        // Close button
        TintUtils.tintImageView((ImageView) view.findViewById(R.id.cv), textColor);

        // YouTube icon
        if (darkTheme) {
            // Only dark themes tint this icon white; otherwise it keeps its own colours.
            TintUtils.tintImageView((ImageView) view.findViewById(R.id.yt_icon), Color.WHITE);
        }
    }

    private void setupViews(View view) {
        view.findViewById(R.id.cv).setOnClickListener(this);
        view.findViewById(R.id.xu).setOnClickListener(this);
        applyThemeColors(view);
    }

    @Override
    public int getCount2() {
        // Returns 0 while detached; otherwise the dimension in pixels, truncated to int.
        return getContext() == null ? 0 : (int) getContext().getResources().getDimension(R.dimen.j3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.xu:
                // The parent fragment must implement WebHost or the cast throws
                // ClassCastException; with no parent the click does nothing.
                Fragment parent = getParentFragment();
                if (parent != null) {
                    ((WebHost) parent).onLoadEnd();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logSignInIntro();
    }
}
