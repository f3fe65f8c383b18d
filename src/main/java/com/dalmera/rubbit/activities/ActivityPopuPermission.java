/*
 * Shows a bottom sheet about the overlay permission, with a backdrop whose opacity and height
 * follow the sheet as it slides. The sheet is expanded once after the first layout. Every collapse
 * (back, the button bound to onDismissClicked, a failed settings launch, or a granted permission)
 * ends in onStateChanged, which finishes with no animation. A checkbox row saves a preference, and
 * on return from the overlay settings screen a granted permission closes the sheet and runs a
 * single clipboard check.
 */
package com.dalmera.rubbit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.clip.ClipPopup;
import app.clip.CrashReporter;

import app.cover.CoverEditFragment;

import app.captions.TouchConsumer;

import app.adapter5.ToastUtils;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import theming.TintUtils;

import app.overlay.OverlayPermission;
import app.util2.AppUtils;

public class ActivityPopuPermission extends BaseActivity {

    private CheckBox doNotShowCheckBox;
    private View rootView, backdropView, sheetView;
    private BottomSheetBehavior sheetBehavior;

    /**
     * onSlide sets the backdrop alpha to slideOffset and shrinks its height by the visible part of
     * the sheet. For example, with a 2000 px root, an 800 px sheet and an offset of 0.5, the
     * height is 2000 - 400 = 1600 and the alpha is 0.5.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            backdropView.setAlpha(slideOffset);
            backdropView.getLayoutParams().height = rootView.getMeasuredHeight()
                    - (int) (bottomSheet.getMeasuredHeight() * slideOffset);
            backdropView.setLayoutParams(backdropView.getLayoutParams());
            if (slideOffset == 1.0f) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Back, the close button and the failure
            // path all pass STATE_COLLAPSED to setState, so they end here.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * One-shot listener: it removes itself before expanding, so later layout passes do not expand
     * the sheet again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    AppUtils.removeLayoutListener(sheetView, this);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            };

    @Override
    protected boolean usesDarkTheme() {
        return true;
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    public void onWindowInsetsChanged() {
    }

    @Override
    protected void setupImmersiveWindow() {
        /*
         * nothing to do here
         */
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.a6);
        rootView = findViewById(R.id.vj);
        backdropView = findViewById(R.id.hk);
        sheetView = findViewById(R.id.e1);
        backdropView.setOnTouchListener(new TouchConsumer());
        sheetBehavior = BottomSheetBehavior.from(sheetView);
        sheetBehavior.addBottomSheetCallback(sheetCallback);
        sheetView.setOnTouchListener(new TouchConsumer());
        sheetView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);

        doNotShowCheckBox = findViewById(R.id.rt);
        final int primaryColor = ThemeUtils.getPrimaryColor(this);
        // Tints the checkbox with the theme's primary and secondary colors.
        TintUtils.tint(doNotShowCheckBox,
                primaryColor, ThemeUtils.getSecondaryColor(this));

        // The whole row toggles the checkbox, not just the box itself.
        findViewById(R.id.ov).setOnClickListener(
                this::onCheckboxToggled
        );

        final View granteView = findViewById(R.id.ef);
        final View dismissView = findViewById(R.id.ts);

        granteView.setOnClickListener(
                view -> onDismissClicked(granteView, view)
        );

        dismissView.setOnClickListener(
                this::openPermissionSettings
        );

        CoverEditFragment.styleBadge((TextView) granteView, true);
        CoverEditFragment.styleBadge((TextView) dismissView, false);
    }

    /**
     * Collapsing finishes the activity through onStateChanged. Clearing the listener makes further
     * taps do nothing while the sheet closes.
     */
    private void onDismissClicked(final View granteView,
                                  final View view) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        granteView.setOnClickListener(null);
    }

    /**
     * Each toggle writes the new checked state under "do_not_show_popup_permission_message".
     */
    private void onCheckboxToggled(final View view) {
        doNotShowCheckBox.toggle();
        AppPreferences.setTaskDone("do_not_show_popup_permission_message",
                doNotShowCheckBox.isChecked());
    }

    /**
     * Starts overlay settings with request code 1991. If no activity can open them, this button is
     * disabled, the error is reported, a toast is shown and the sheet collapses, which finishes
     * the activity.
     */
    private void openPermissionSettings(final View dismissGrantView) {
        try {
            startActivityForResult(
                    OverlayPermission.getOverlaySettingsIntent(
                            getApplicationContext()),
                    1991);
        } catch (final ActivityNotFoundException e) {
            dismissGrantView.setOnClickListener(null);
            CrashReporter.reportError(e);
            ToastUtils.showShort(this, R.string.kg);
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        // The request code and the result code are not read; only whether the overlay permission
        // is now granted decides the outcome.
        super.onActivityResult(requestCode, resultCode, data);
        if (OverlayPermission.canDrawOverlays(this)) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The ClipPopup checks the clipboard once and unregisters its listener straight away.
            final ClipPopup clipPopup = new ClipPopup(getApplicationContext());
            clipPopup.checkClipboard();
            clipPopup.unregisterListener();
        } else {
            // When the permission is still missing, a toast is shown and the sheet stays open so
            // the user can try again.
            ToastUtils.showShort(this, R.string.m6);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call finish directly; it collapses the sheet so the close goes through
        // onStateChanged.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
