/*
 * Watches the system clipboard and, when copied text parses into a recognized link, shows a small
 * overlay window at the bottom of the screen offering to open it. The constructor registers a
 * clipboard listener that allows at most one check per second and calls checkClipboard. That
 * method parses the first clip item, stores the result in clipResult, and either shows the overlay
 * or, without overlay permission, launches a permission activity. One overlay is held at a time in
 * overlayLayout and is removed by the buttons, a swipe, or a 12-second HideTimer. The positive
 * button sends the stored link to the detail activity.
 */
package app.clip;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityMediaDetailHost;
import com.dalmera.rubbit.activities.ActivityPopuPermission;
import com.dalmera.rubbit.appinit.config.models.AppConfig;


import app.overlay.OverlayPermission;

import app.analytics.AnalyticsEvents;

import common.ViewUtils;

import mediation.holder.AdapterHolder;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;

import app.intent2.VideoLinkParser;

import app.swipe2.SwipeDismissListener;
import app.util2.AppUtils;

public class ClipPopup {
    /**
     * Holds a theme wrapper around the context passed in, so the inflated overlay picks up the
     * clipboard theme.
     */
    private Context context;
    private ClipboardManager clipboardManager;
    private CoordinatorLayout overlayLayout;
    private WindowManager windowManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangeListener;
    private View.OnClickListener positiveClickListener = this::onPositiveClick;
    private View.OnClickListener negativeClickListener = this::onNegativeClick;
    /**
     * Timer for the overlay that is showing now; a new popup cancels the previous timer before
     * posting its own.
     */
    private HideTimer hideTimer;
    /**
     * Parsed link from the last clipboard text that matched, read by shareClipText when the
     * positive button is pressed.
     */
    private AdapterHolder clipResult;
    /**
     * Time in milliseconds of the last clipboard change that was handled, used for the 1000 ms
     * throttle.
     */
    private long lastClipTime;

    public ClipPopup(final Context context) {
        clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Changes are ignored until AppConfig exists, and are throttled: a change at 5,400
                // ms after one handled at 5,000 ms is skipped, since 400 < 1000; the time is
                // updated only when a change is handled.
                if (!(AppConfig.getInstance() == null) && (System.currentTimeMillis() - lastClipTime >= 1000)) {
                    lastClipTime = System.currentTimeMillis();
                    checkClipboard();
                }
            }
        };

        try {
            final int CLIPBOARD_THEME = ThemeUtils.getThemeResId(context, true);
            this.context = new ContextThemeWrapper(context, CLIPBOARD_THEME);
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The manager keeps this listener until unregisterListener removes it.
                clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
            }
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            // On failure the error is reported and the object is still built, with only the fields
            // set before the exception.
            CrashReporter.reportError(e);
        }
    }

    private void fadeIn() {
        if (overlayLayout != null) {
            // The inner view slides up from 30 dp below while the whole overlay fades in, both
            // starting from transparent; setListener(null) ensures no end listener left from an
            // earlier animate() call fires.
            overlayLayout.setAlpha(0.0f);
            final View several_ads_ear_box = overlayLayout.findViewById(R.id.ek);
            several_ads_ear_box.setTranslationY(AppUtils.DisplayUtils.dpToPx(30.0f));
            several_ads_ear_box.animate()
                    .alpha(1.0f)
                    .translationY(0.0f)
                    .setDuration(350)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(null)
                    .start();
            overlayLayout.setAlpha(0.0f);
            overlayLayout.animate()
                    .alpha(1.0f)
                    .setDuration(320)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(null)
                    .start();
        }
    }

    private void slideOutAndRemove() {
        try {
            if (overlayLayout != null) {
                final View several_ads_ear_box = overlayLayout.findViewById(R.id.ek);
                // The current overlay is captured so the end callback removes this view even if a
                // newer popup has replaced overlayLayout; the field is cleared only if it still
                // points here.
                final CoordinatorLayout layout = overlayLayout;
                several_ads_ear_box.animate()
                        .translationY(AppUtils.DisplayUtils.dpToPx(30.0f))
                        .setDuration(350)
                        .setInterpolator(new AccelerateInterpolator(1.6f))
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Removal errors, for example when the view was already removed by
                                // another path, are ignored.
                                try {
                                    layout.setVisibility(View.GONE);
                                    windowManager.removeView(layout);
                                    if (overlayLayout == layout) {
                                        overlayLayout = null;
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        })
                        .start();

                // The 320 ms fade has no listener; removal waits for the 350 ms slide to end,
                // after the fade is done.
                overlayLayout.setAlpha(1.0f);
                overlayLayout.animate()
                        .alpha(0.0f)
                        .setDuration(320)
                        .setInterpolator(new AccelerateInterpolator(1.6f))
                        .setListener(null)
                        .start();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private void fadeOutAndRemove() {
        if (overlayLayout != null) {
            // Same capture pattern as slideOutAndRemove, with a shorter 200 ms linear fade used on
            // the positive path.
            final CoordinatorLayout layout = overlayLayout;
            overlayLayout.animate()
                    .setDuration(200)
                    .alpha(0.0f)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                layout.setVisibility(View.GONE);
                                layout.setAlpha(0.0f);
                                windowManager.removeView(layout);
                                if (overlayLayout == layout) {
                                    overlayLayout = null;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .start();
        }
    }

    private void showPermissionPrompt() {
        // When this preference task is marked done, the prompt is skipped and the detected link
        // gets no popup.
        if (AppPreferences.isTaskDone("do_not_show_popup_permission_message")) {
            return;
        }

        Intent i = new Intent(context, ActivityPopuPermission.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }

    private void onPositiveClick(View view) {
        // Removal starts before the share intent, so the 200 ms fade runs while the activity
        // opens.
        fadeOutAndRemove();
        AnalyticsEvents.logClipboardDetectorPopup("positive");
        shareClipText();
    }

    private void onNegativeClick(View view) {
        AnalyticsEvents.logClipboardDetectorPopup("negative");
        slideOutAndRemove();
    }

    private void shareClipText() {
        if (clipResult != null) {
            // A type code not listed below leaves the text empty, and the activity is still
            // started with an empty EXTRA_TEXT.
            String text = "";
            // the text to share depends on the type of the parsed clipboard item
            switch (clipResult.getTypeCode()) {
                case 2:
                    text = clipResult.getBannerAdapter().getWebPageUrl();
                    break;
                case 3:
                    text = clipResult.getInterstitialAdapter().getWebPageUrl();
                    break;
                case 5:
                    text = clipResult.getRewardedAdapter().getLinks().getSource().getWebPageUrl();
                    break;
                case 1:
                    text = clipResult.getNativeAdapter().getWebPageUrl();
                    break;
            }

            // The link goes as EXTRA_TEXT in an explicit ACTION_SEND intent to the detail host
            // activity.
            Intent intent = new Intent(context, ActivityMediaDetailHost.class);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    private void showPopupWindow() {
        // If a popup is already showing, it is removed at once without animation, so two overlays
        // are not stacked.
        if (overlayLayout != null) {
            try {
                overlayLayout.setVisibility(View.GONE);
                overlayLayout.setAlpha(0.0f);
                windowManager.removeView(overlayLayout);
                overlayLayout = null;
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }

        overlayLayout = (CoordinatorLayout) LayoutInflater.from(context).inflate(R.layout.dh, null);
        // A swipe removes the overlay directly and logs it as a negative answer, the same as the
        // dismiss button.
        SwipeDismissListener swipeListener = new SwipeDismissListener(overlayLayout, null, new SwipeDismissListener.SwipeCallback() {
            @Override
            public boolean canSwipe(Object id) {
                // Every swipe is allowed.
                return true;
            }

            @Override
            public void onDismiss(View view, Object id) {
                try {
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.setAlpha(0.0f);
                    windowManager.removeView(overlayLayout);
                    overlayLayout = null;
                    AnalyticsEvents.logClipboardDetectorPopup("negative");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSwipeStarted() {
                try {
                    // The background is cleared while dragging and put back if the swipe is
                    // cancelled.
                    ViewUtils.setBackgroundKeepPadding(overlayLayout, null);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSwipeCancelled() {
                try {
                    ViewUtils.setBackgroundKeepPadding(overlayLayout, overlayLayout.getResources().getDrawable(R.drawable.b0));
                } catch (Exception ignored) {
                }
            }
        });

        overlayLayout.setOnTouchListener(swipeListener);
        // TYPE_APPLICATION_OVERLAY from Android O (API 26) onward, TYPE_SYSTEM_ALERT before;
        // showing either needs the overlay permission checked in checkClipboard.
        int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Full width, content height, anchored to the bottom; FLAG_NOT_FOCUSABLE keeps input focus
        // with whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;

        int color = ThemeUtils.getAccentColor(context);
        TextView tvPositive = (TextView) overlayLayout.findViewById(R.id.ib);
        tvPositive.setOnClickListener(positiveClickListener);
        tvPositive.setBackgroundColor(color);
        // The button text colour is chosen from whether the accent colour is light, to keep
        // contrast.
        tvPositive.setTextColor(TextColors.getTextColor(context, ColorUtils.isLightColor(color)));
        overlayLayout.findViewById(R.id.hw).setOnClickListener(negativeClickListener);

        windowManager.addView(overlayLayout, params);
        fadeIn();
        AnalyticsEvents.logClipboardDetectorPopup("displayed");
        // The previous timer is cancelled so it cannot dismiss this popup; the new one hides it
        // after 12,000 ms unless it is removed sooner.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new HideTimer();
        overlayLayout.postDelayed(hideTimer, 12000);
    }

    public void unregisterListener() {
        // Detaches the listener added in the constructor; after this, clipboard changes no longer
        // reach checkClipboard.
        clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
    }

    public void checkClipboard() {
        // Nothing is done while the smart-copy preference is off.
        if (!AppPreferences.isEnableSmartCopy()) {
            return;
        }

        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip == null || primaryClip.getItemCount() == 0) {
            return;
        }

        // Only the first item of the clip is examined.
        ClipData.Item clipItem = primaryClip.getItemAt(0);
        if (TextUtils.isEmpty(clipItem.getText())) {
            return;
        }

        try {
            // A null first item means the text held no recognized link; nothing is shown, and
            // clipResult keeps its previous value.
            AdapterHolder queryResult = new VideoLinkParser(String.valueOf(clipItem.getText()))
                    .getFirstItem();

            if (queryResult != null) {
                clipResult = queryResult;
                // Without overlay permission, the permission prompt is shown instead, while the
                // parsed result stays in clipResult.
                if (OverlayPermission.canDrawOverlays(context)) {
                    showPopupWindow();
                } else {
                    showPermissionPrompt();
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Runnable posted on the overlay view; cancel only sets a flag, so a cancelled timer may still
     * run but does nothing.
     */
    private class HideTimer implements Runnable {
        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // The null check skips the slide when a button or swipe has already removed the
            // overlay.
            if (overlayLayout != null && !cancelled) {
                slideOutAndRemove();
            }
        }
    }
}
