/*
 * Builds a browser toolbar on top of a layout it is given. It finds the child views under
 * rootView, sends their clicks to the controller, and applies theme colors. The controller then
 * pushes page state through the interface methods: address, load progress, tab count, back and
 * forward state, favicon and hints. Most of these return at once unless controller.isFullscreen()
 * is true. The toolbar slides by animating slidingContainer's translationY, and the current tab
 * view in contentContainer is shifted by the same amount. A popup menu is rebuilt on each non-null
 * setMenuItems call, and its adapter serves setMenuEnabled and setHostsLoading until the popup is
 * dismissed.
 */
package app.browser.window;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.cardview.widget.CardView;

import com.dalmera.rubbit.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.util2.Logger2;
import app.util2.AppUtils.DisplayUtils;

import app.main.contract.ObjectReceiver;

import app.ui.list.ItemAdapter;

import app.webview.PageInfo;

import app.captions.TouchConsumer;
import app.captions.HideOnAnimationEnd;

import app.adapter5.DownloadBadgeHelper;

import app.ui5.Tooltip;


import app.browser.PlaybackView;

import app.adblock.WebUtils;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class WindowPanel implements View.OnClickListener, app.browser.window.PlaybackView {


    private View rootView;
    private PlaybackView controller;
    private CardView card;
    private ImageView extraIcon;
    private ImageView backButton;
    private View homeButton;
    private ImageView reloadButton;
    private ImageView forwardButton;
    private TextView tabCountText;
    private ImageView menuButton;
    private ProgressBar progressBar;
    private View slidingContainer;
    private View addressContainer;
    private TextView addressText;
    private ImageView secureIcon;
    private ItemAdapter menuAdapter;
    private Toolbar toolbar;
    private ImageView thumbnailView;
    private ImageView warningIcon;
    private FrameLayout contentContainer;
    private FloatingActionButton fab;
    private View tabView;
    /**
     * One shared MATCH_PARENT params object, passed to contentContainer.addView for every tab view
     * that showContent inserts.
     */
    private ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private View titleText;
    private View closeButton;
    private View bottomBar;
    private View findBar;
    /**
     * Sliding distance of the toolbar in pixels, read once from a theme attribute in the
     * constructor. getCount2 reads the same attribute again rather than using this field.
     */
    private int toolbarHeight;
    private ListPopupWindow popupMenu;
    /**
     * At most one slide animation is live: setFullscreen detaches and cancels the previous one
     * before it creates a new one.
     */
    private ValueAnimator toolbarAnimator;
    /**
     * Non-null while a shake is set up, and set back to null by the cancel and end listeners.
     * showHome checks it, together with isRunning(), so it does not stack a second shake on a
     * running one.
     */
    private ObjectAnimator fabShakeAnimator;
    private boolean rightToLeft;
    private DownloadBadgeHelper webController;
    private Tooltip hintPopup;
    /**
     * Passed to DownloadBadgeHelper. Any object it receives slides the toolbar back in through
     * setFullscreen(true), which still does nothing outside fullscreen.
     */
    private ObjectReceiver changeListener  = new ObjectReceiver() {
        @Override
        public void onReceive(Object object) {
            if (rootView != null){
                setFullscreen(true);
            }
        }
    };


    /**
     * Every view is looked up before the listeners and applyTheme run, because both dereference
     * these fields. The casts throw ClassCastException if the layout puts a different widget type
     * under one of these ids.
     */
    public WindowPanel(View rootView, PlaybackView controller) {
        this.rootView = rootView;
        this.controller = controller;

        this.rightToLeft = AppUtils.isRtl(rootView.getContext());

        this.card = (CardView) rootView.findViewById(R.id.vx);
        this.extraIcon = (ImageView) rootView.findViewById(R.id.cv);
        this.backButton = (ImageView) rootView.findViewById(R.id.dq);
        this.forwardButton = (ImageView) rootView.findViewById(R.id.dw);
        this.reloadButton = (ImageView) rootView.findViewById(R.id.dx);
        this.homeButton = rootView.findViewById(R.id.e3);
        this.tabCountText = (TextView) rootView.findViewById(R.id.e4);
        this.menuButton = (ImageView) rootView.findViewById(R.id.dy);
        this.findBar = rootView.findViewById(R.id.na);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.ty);
        this.slidingContainer = rootView.findViewById(R.id.a1l);
        this.addressContainer = rootView.findViewById(R.id.bm);
        this.addressText = (TextView) rootView.findViewById(R.id.bn);
        this.secureIcon = (ImageView) rootView.findViewById(R.id.a4w);
        this.toolbar = (Toolbar) rootView.findViewById(R.id.a1d);
        this.warningIcon = (ImageView) rootView.findViewById(R.id.a4u);
        this.thumbnailView = (ImageView) rootView.findViewById(R.id.kq);
        // The helper is built with the controller's current media info, so the controller must be
        // able to supply it at construction time.
        this.webController = new DownloadBadgeHelper(rootView, controller.getMediaInfo(), this.changeListener);
        this.contentContainer = (FrameLayout) rootView.findViewById(R.id.a01);
        this.fab = (FloatingActionButton) rootView.findViewById(R.id.a4v);
        this.bottomBar = rootView.findViewById(R.id.d_);
        this.titleText = rootView.findViewById(R.id.a2c);
        this.closeButton = rootView.findViewById(R.id.ef);
        this.bottomBar.findViewById(R.id.ek).setOnTouchListener(new TouchConsumer());

        (!rightToLeft ? this.forwardButton : this.backButton).setRotationY(180f);

        this.toolbarHeight = ThemeUtils.getAttrDimension(rootView.getContext(), R.attr.d);
        AppUtils.styleProgressBarDefault(this.progressBar);

        this.secureIcon.setImageResource(R.drawable.i8);

        this.warningIcon.setImageResource(R.drawable.hu);
        this.warningIcon.setVisibility(View.GONE);

        this.backButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.reloadButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.secureIcon.setOnClickListener(this);
        this.warningIcon.setOnClickListener(this);
        this.addressContainer.setOnClickListener(this);
        this.addressText.setOnClickListener(this);
        this.fab.setOnClickListener(this);

        // The title and close views get their own lambdas instead of going through onClick, so
        // their ids never reach the switch there.
        this.titleText.setOnClickListener((v)->{
            onTitleClick(controller,v);
        });

        this.closeButton.setOnClickListener((v)->{
            onCloseClick(controller,v);
        });

        this.extraIcon.setVisibility(View.GONE);
        this.applyTheme();
    }

    private SpannableStringBuilder buildUrlSpan(String itemName, boolean hideOperatorName) throws MalformedURLException {

        URL url = new URL(itemName);
        String protocol2 = url.getProtocol();
        String host = url.getHost();

        if (hideOperatorName){
            itemName = protocol2 + "://" + host;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(itemName);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.rootView.getContext(), R.color.n2)), 0, protocol2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.rootView.getContext(), R.color.di)), protocol2.length() + 3, protocol2.length() + 3 + host.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * translationY runs from 0 when the toolbar is shown to -toolbarHeight when it is hidden, so
     * the result runs from toolbarHeight down to 0. With a height of 56: shown gives 56, halfway
     * (-28) gives 28, hidden gives 0.
     */
    private float getSlidingOffset() {
        return (float) this.toolbarHeight + this.slidingContainer.getTranslationY();
    }

    /**
     * Keeps the tab view lined up under the moving toolbar. This is called on every animation
     * frame and when the toolbar is re-shown.
     */
    private void updateTabTranslation() {
        if (this.tabView != null) {
            this.tabView.setTranslationY(this.getSlidingOffset());
        }
    }

    private static void onTitleClick(PlaybackView controller,View v) {
        controller.markWatched();
    }

    private static void onCloseClick(PlaybackView controller, View v) {
        controller.hideError();
    }

    /**
     * Does nothing while no popup is open, because menuAdapter is null then.
     */
    private void setMenuEnabled(boolean muted) {
        if (menuAdapter != null) {
            menuAdapter.setPinned(muted);
        }
    }

    /**
     * If the address shows the R.string.pi text, which setUrl puts there for blank or app pages,
     * both icons are hidden. Otherwise the argument decides which icon shows: true shows the
     * warning icon and pins the menu adapter, false shows the secure icon. Every path except
     * goneIcon == true ends with setMenuEnabled(false).
     */
    private void updateSecureIcons(boolean goneIcon) {
        if (!controller.isFullscreen()){
            return;
        }

        if (addressText.getText().toString().equals(rootView.getContext().getString(R.string.pi))) {
            warningIcon.setVisibility(View.GONE);
            secureIcon.setVisibility(View.GONE);
        } else {
            if (goneIcon){
                warningIcon.setVisibility(View.VISIBLE);
                secureIcon.setVisibility(View.GONE);
                setMenuEnabled(true);
                return;
            }else {
                warningIcon.setVisibility(View.GONE);
                secureIcon.setVisibility(View.VISIBLE);
            }
        }

        setMenuEnabled(false);
    }

    /**
     * The close icon's tint depends on whether the toolbar color is light, so it stays readable.
     * The navigation buttons and the tab counter use the theme's primary text color instead.
     */
    private void applyTheme() {

        int toolbarColor = ThemeUtils.getToolbarColor(rootView.getContext());
        int bottomBarColor = ThemeUtils.getAccentColor(rootView.getContext());
        int adjustedTextForToolbar = TextColors.getTextColor(rootView.getContext(), ColorUtils.isLight(toolbarColor));
        int textColorInButton = ThemeUtils.getAttrColor(rootView.getContext(), android.R.attr.textColorPrimary);

        ((TextView) this.titleText).setTextColor(bottomBarColor);
        this.toolbar.setBackgroundColor(toolbarColor);

        ImageView closeIcon = (ImageView) this.toolbar.findViewById(R.id.ib);

        TintUtils.tint(closeIcon, adjustedTextForToolbar);
        TintUtils.tint(backButton, textColorInButton);
        TintUtils.tint(forwardButton, textColorInButton);
        TintUtils.tint(reloadButton, textColorInButton);
        TintUtils.tint(menuButton, textColorInButton);

        // Density-dependent sizes: 2dp corner radii and a 1dp stroke value. At 3x density these
        // are 6px and 3px.
        int SmallRadius = DisplayUtils.dpToPx(2f);
        int strokeWidth = DisplayUtils.dpToPx(1f);

        // Rounded outline drawn around the tab counter
        ShapeDrawable countDrawable = new ShapeDrawable(new RoundRectShape(new float[]{
                SmallRadius,
                SmallRadius,
                SmallRadius,
                SmallRadius,
                SmallRadius,
                SmallRadius,
                SmallRadius,
                SmallRadius
        }, null, null));

        countDrawable.getPaint().setColor(textColorInButton);
        countDrawable.getPaint().setStrokeWidth(SmallRadius);
        countDrawable.getPaint().setStyle(Paint.Style.STROKE);
        countDrawable.getPaint().setDither(true);
        countDrawable.getPaint().setAntiAlias(true);

        // The drawable is wrapped in a LayerDrawable only so it can be inset by half the stroke on
        // each side. The int cast truncates, so 3px gives an inset of 1px.
        // setBackgroundKeepPadding is used so the text keeps its padding.
        LayerDrawable createlayerfor_Count = new LayerDrawable(new Drawable[]{countDrawable});
        int strokeHalf = (int) (((float) strokeWidth / 2.0f));
        createlayerfor_Count.setLayerInset(0, strokeHalf, strokeHalf, strokeHalf, strokeHalf);
        AppUtils.setBackgroundKeepPadding(this.tabCountText, createlayerfor_Count);
        this.tabCountText.setTextColor(textColorInButton);

        int bgIconColor = TextColors.getIconColor(rootView.getContext(), true);
        TintUtils.tint(secureIcon, bgIconColor);
        TintUtils.tint(warningIcon, bgIconColor);

        // findBar is cast to TextView here, so the layout must give that id a TextView. Its text
        // color is chosen for contrast against the accent background.
        this.findBar.setBackgroundColor(bottomBarColor);
        ((TextView) this.findBar).setTextColor(TextColors.getTextColor(rootView.getContext(), ColorUtils.isLight(bottomBarColor)));
    }

    /**
     * A view that still has a parent cannot be added to another ViewGroup; addView would throw
     * IllegalStateException. A null view, or a parent that is not a ViewGroup, is left as it is.
     */
    private void detachFromParent(View parent) {
        if (parent != null) {
            ViewParent parent2 = parent.getParent();
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(parent);
            }
        }
    }

    @Override
    public void setFullscreen(boolean enable) {

        if (!this.controller.isFullscreen()){
            return;
        }

        // The toolbar is made visible before the slide starts, so it can be seen moving in from
        // its hidden position.
        if (enable) {
            this.toolbar.setVisibility(View.VISIBLE);
            updateTabTranslation();
        }

        // Update listeners are removed before cancel, so the old animator cannot move the
        // container again while the new one runs.
        if (this.toolbarAnimator != null) {
            this.toolbarAnimator.removeAllUpdateListeners();
            this.toolbarAnimator.cancel();
        }

        // The animation starts from the current translation, so reversing mid-slide continues
        // smoothly. With a height of 56 and a current value of -20, showing animates from -20 to 0
        // and hiding from -20 to -56.
        this.toolbarAnimator = ValueAnimator.ofFloat(this.slidingContainer.getTranslationY(), enable ? 0.0f : (float) (-this.toolbarHeight));
        this.toolbarAnimator.setDuration(250L);

        this.toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator value) {
                try {

                    // Checked again on every frame, so leaving fullscreen during the 250ms slide
                    // freezes the container where it is.
                    if (!controller.isFullscreen()){
                        return;
                    }

                    WindowPanel.this.slidingContainer.setTranslationY(((Float)value.getAnimatedValue()).floatValue());
                    WindowPanel.this.updateTabTranslation();
                    // The toolbar becomes INVISIBLE only when fully slid out, at exactly
                    // -toolbarHeight. It keeps its layout space, and any other value makes it
                    // VISIBLE again. ofFloat ends exactly on its end value, so the equality test
                    // is met on the last frame.
                    if (WindowPanel.this.slidingContainer.getTranslationY() == -WindowPanel.this.toolbarHeight && WindowPanel.this.toolbar.getVisibility() == View.VISIBLE) {
                        WindowPanel.this.toolbar.setVisibility(View.INVISIBLE);
                    }
                    if (WindowPanel.this.slidingContainer.getTranslationY() != -WindowPanel.this.toolbarHeight && WindowPanel.this.toolbar.getVisibility() == View.INVISIBLE) {
                        WindowPanel.this.toolbar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

        this.toolbarAnimator.start();
    }

    @Override
    public void setProgress(int strength) {

        if (!controller.isFullscreen()){
            return;
        }

        // Any value below 100, negative included, counts as still loading: the bar shows with that
        // value and the warning icon is displayed. 100 or more hides the bar and shows the secure
        // icon. For example, 40 gives a visible bar at 40, and 100 hides it.
        if (strength < 100) {
            updateSecureIcons(true);
            this.progressBar.setProgress(strength);
            setProgressVisible(true);
        } else {
            updateSecureIcons(false);
            setProgressVisible(false);
        }
    }

    /**
     * Visibility is only set when it would change. A show request while already VISIBLE is
     * skipped, and a hide request while already GONE is skipped. An INVISIBLE bar is turned GONE
     * when a hide is requested.
     */
    private void setProgressVisible(boolean visible) {
        if (!visible || this.progressBar.getVisibility() != View.VISIBLE) {
            if (visible || this.progressBar.getVisibility() != View.GONE) {
                this.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    // Shakes the download button, then offers a hint pointing at it
    @Override
    public void showHome() {

        if (!controller.isFullscreen()){
            return;
        }

        // The offset is 6dp. The keyframes swing +6, -6 three times and then settle at 0, over
        // 750ms after a 500ms delay.
        if (this.fab.getVisibility() == View.VISIBLE && (this.fabShakeAnimator == null || !this.fabShakeAnimator.isRunning())) {
            int ten = DisplayUtils.dpToPx(6.0f);
            this.fabShakeAnimator = ObjectAnimator.ofFloat(this.fab, "translationX", ten, (float) (-ten), (float) ten, (float) (-ten), (float) ten, (float) (-ten), 0.0f);
            this.fabShakeAnimator.setDuration(750);
            this.fabShakeAnimator.setStartDelay(500);
            this.fabShakeAnimator.addListener(new AnimatorListenerAdapter() {

                private void onHintClick(View v) {
                    WindowPanel.this.controller.showSettings();
                }

                // The tooltip appears only if all of these hold: still fullscreen, the button is
                // visible and fully opaque, media info exists and does not suppress hints, the
                // "browser_download_fab_clicked" task is not done, and no tooltip is already
                // showing. It is anchored to the button inside rootView, which must therefore be a
                // ViewGroup.
                private void showHintIfReady() {

                    if (!controller.isFullscreen()){
                        return;
                    }

                    if (WindowPanel.this.fab.getVisibility() == View.VISIBLE && WindowPanel.this.fab.getAlpha() == 1.0f) {
                        if (WindowPanel.this.controller.getMediaInfo() != null) {
                            if (!WindowPanel.this.controller.getMediaInfo().isHintSuppressed() && !AppPreferences.isTaskDone("browser_download_fab_clicked")) {
                                if (WindowPanel.this.hintPopup == null || !WindowPanel.this.hintPopup.isShowing()) {
                                    WindowPanel.this.hintPopup = WindowPanel.this.controller.getMediaInfo().getNavigator().showDownloadFabTooltip(WindowPanel.this.fab, (ViewGroup) WindowPanel.this.rootView);
                                    // Tapping the tooltip calls the same showSettings action that
                                    // onClick calls for the button itself.
                                    WindowPanel.this.hintPopup.setOnClickListener(v -> onHintClick(v));
                                }
                            }
                        }
                    }
                }

                // Clearing the field lets a later showHome start a new shake.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    try {
                        WindowPanel.this.fab.setRotationY(0f);
                        WindowPanel.this.fabShakeAnimator = null;
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // If fullscreen has ended, the field is not cleared. The animator is no longer
                    // running, though, so showHome's isRunning() check still allows a new shake.
                    if (!controller.isFullscreen()){
                        return;
                    }

                    // The tooltip is tried 250ms after the shake ends, and every condition is
                    // checked again at that moment.
                    WindowPanel.this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHintIfReady();
                        }
                    }, 250);

                    WindowPanel.this.fab.setRotationY(0f);
                    WindowPanel.this.fabShakeAnimator = null;
                }
            });
            this.fabShakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.fabShakeAnimator.start();
        }
    }

    @Override
    public void setCanGoBack(boolean z) {

        if (!controller.isFullscreen()){
            return;
        }

        // A disabled button is drawn at 30% opacity and stops accepting clicks.
        this.backButton.setAlpha(z ? 1.0f : 0.3f);
        this.backButton.setEnabled(z);
    }

    @Override
    public void setUrl(String text, boolean setCurr) {

        if (!controller.isFullscreen()){
            return;
        }

        if (text == null) {
            return;
        }

        done:
        {
            if (!setCurr || WebUtils.isBlankOrAppPage(this.rootView.getContext(), text)) {
                if (WebUtils.isBlankOrAppPage(this.rootView.getContext(), text)) {
                    text = this.rootView.getContext().getString(R.string.pi);
                }
                try {
                    this.addressText.setText(buildUrlSpan(text, false));
                    break done;
                }catch (Exception e) {

                }
            } else {
                try {
                    this.addressText.setText(buildUrlSpan(text, true));
                    break done;
                } catch (Exception e) {
                    text = AppUtils.StringUtils.urlDecode(text.replaceFirst("http://", "").replaceFirst("https://", ""));
                }
            }
            this.addressText.setText(text);
        }

        // This test runs on the text as finally chosen, after any replacement above. It hides both
        // icons and unpins the menu.
        if (WebUtils.isBlankOrAppPage(this.rootView.getContext(), text)) {
            this.warningIcon.setVisibility(View.GONE);
            this.secureIcon.setVisibility(View.GONE);
            setMenuEnabled(false);
        }
    }

    /**
     * Not gated on fullscreen. It makes the view fill a FrameLayout and undoes any scaling left on
     * it.
     */
    @Override
    public void bindContent(View view) {
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
    }

    /**
     * Only removes the tab view from its parent and keeps the reference. A later showContent with
     * the same view therefore finds it missing from contentContainer and adds it again.
     */
    @Override
    public void reset() {
        if (!controller.isFullscreen()){
            return;
        }
        if (this.tabView != null) {
            detachFromParent(this.tabView);
        }
    }

    @Override
    public void setCanGoForward(boolean z) {

        if (!controller.isFullscreen()){
            return;
        }

        this.forwardButton.setAlpha(z ? 1.0f : 0.3f);
        this.forwardButton.setEnabled(z);
    }

    @Override
    public void setTabCount(int selectedIndex) {

        if (!controller.isFullscreen()){
            return;
        }

        // Zero shows a single space instead of "0", so the outlined counter is drawn with no
        // number. 3 shows "3".
        if (selectedIndex == 0) {
            this.tabCountText.setText(" ");
        } else {
            this.tabCountText.setText(String.valueOf(selectedIndex));
        }
    }

    @Override
    public void showContent(View tabView) {

        if (!controller.isFullscreen()){
            return;
        }

        // Nothing happens if this exact view is already the first child. Otherwise the view is
        // detached from wherever it was and the previous tab view is detached too. The new view is
        // then inserted at index 0, below the container's other children. Its translation is not
        // set here; updateTabTranslation sets it on the next slide.
        if (this.contentContainer.getChildCount() <= 0 || this.contentContainer.getChildAt(0) != tabView) {
            Logger2.log("WindowContainerViewHelper", "Setting the tab view");
            detachFromParent(tabView);
            if (this.tabView != null) {
                detachFromParent(this.tabView);
            }
            this.contentContainer.addView(tabView, 0, matchParams);
            tabView.requestFocus();
            this.tabView = tabView;
        }
    }

    @Override
    public void setDownloadHintVisible(boolean z) {
        if (!controller.isFullscreen()){
            return;
        }
        // true dismisses the tooltip and false removes it from its parent. Both drop the
        // reference, so showHintIfReady can create a new one later.
        if (this.hintPopup != null) {
            if (z) {
                this.hintPopup.dismiss();
            } else {
                this.hintPopup.removeFromParent();
            }
            this.hintPopup = null;
        }
    }

    @Override
    public void setMenuItems(List<String> tags) {
        if (tags != null) {
            // Each non-null list builds a new popup anchored to the menu button, as wide as the
            // widest item. Mode 1 is PopupWindow's INPUT_METHOD_NEEDED. An empty list still builds
            // and shows a popup.
            this.popupMenu = new ListPopupWindow(this.rootView.getContext());
            this.menuAdapter = new ItemAdapter(this.rootView.getContext(), tags, this.menuCallback);
            this.popupMenu.setAdapter(this.menuAdapter);
            this.popupMenu.setContentWidth(this.menuAdapter.measureMaxItemWidth());
            this.popupMenu.setInputMethodMode(1);
            this.popupMenu.setModal(true);
            this.popupMenu.setVerticalOffset(0);
            this.popupMenu.setAnchorView(this.menuButton);
            this.popupMenu.show();
            // When the popup is dismissed, menuAdapter is cleared. After that, setMenuEnabled and
            // setHostsLoading do nothing until the next popup.
            this.popupMenu.setOnDismissListener(() -> this.clearMenuAdapter());
        } else if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }
    }

    private void clearMenuAdapter() {
        this.menuAdapter = null;
    }

    /**
     * Every action except setPrimaryEnabled closes the menu through setMenuItems(null).
     */
    private ItemAdapter.ItemCallback menuCallback = new ItemAdapter.ItemCallback() {
        @Override
        public Pair<Boolean, String> getStatus() {
            // Hands the adapter the controller's source state as a Boolean and String pair. The
            // adapter decides how to show it.
            return WindowPanel.this.controller.getSourceState();
        }

        @Override
        public void setPinned(boolean enable) {
            WindowPanel.this.controller.setKeepScreenOn(enable);
            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.setMenuItems(null);
            }
        }

        @Override
        public void onRefresh() {
            WindowPanel.this.controller.showError();
            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.setMenuItems(null);
            }
        }

        @Override
        public void onClearRequested() {
            WindowPanel.this.controller.hideProgress();
            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.setMenuItems(null);
            }
        }

        // The clicked text is compared with each localized label, and the first match wins. Text
        // matching none of them triggers nothing. The menu still closes even when not fullscreen,
        // because that step only needs rootView.
        @Override
        public void openItem(String text) {

            if (controller.isFullscreen() && WindowPanel.this.rootView != null) {
                if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.je))) {
                    WindowPanel.this.controller.hideNext();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.pw))) {
                    WindowPanel.this.controller.showVolume();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.ah))) {
                    WindowPanel.this.controller.showLock();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.ag))) {
                    WindowPanel.this.controller.stopPlayback();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.d7))) {
                    WindowPanel.this.controller.hideLock();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.d8))) {
                    WindowPanel.this.controller.hideControls();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.ij))) {
                    WindowPanel.this.controller.releasePlayer();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.c_))) {
                    WindowPanel.this.controller.startPlayback();
                } else if (text.equals(WindowPanel.this.rootView.getContext().getString(R.string.pv))) {
                    WindowPanel.this.controller.showControls();
                }
            }
            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.setMenuItems(null);
            }
        }

        @Override
        public void setPrimaryEnabled(boolean lastCondition) {

            // Gated on fullscreen, so outside it the controller never receives the new state.
            if (!controller.isFullscreen()){
                return;
            }

            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.controller.setControlsEnabled(lastCondition);
            }
        }

        @Override
        public void setSecondaryEnabled(boolean lastCondition) {

            // Muting is gated on fullscreen, but the menu closes in either case.
            if (controller.isFullscreen() && WindowPanel.this.rootView != null) {
                WindowPanel.this.controller.setMuted(lastCondition);
            }
            if (WindowPanel.this.rootView != null) {
                WindowPanel.this.setMenuItems(null);
            }
        }
    };

    @Override
    public void setIncognito(boolean visible) {

        if (!controller.isFullscreen()){
            return;
        }

        // true shows the find bar and false removes it from layout as GONE, not INVISIBLE.
        View view = this.findBar;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount2() {
        // Not gated on fullscreen. It adds the theme toolbar height to the controller's position:
        // 56 plus 100 gives 156.
        return ThemeUtils.getAttrDimension(this.rootView.getContext(), R.attr.d) + this.controller.getPosition();
    }

    @Override
    public void setHostsLoading(boolean visible) {
        // Only acts while a popup is open. notifyDataSetChanged makes the list redraw its rows
        // with the new switch state.
        if (this.menuAdapter != null) {
            this.menuAdapter.setShowSwitch(visible);
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFavicon(Bitmap icon) {

        if (!controller.isFullscreen()){
            return;
        }

        // A null bitmap is replaced by the default page icon, so the thumbnail never stays empty.
        if (icon == null) {
            icon = PageInfo.getDefaultIcon(this.rootView.getContext());
        }
        this.thumbnailView.setImageBitmap(icon);
    }

    @Override
    public void setAdBlockHintVisible(boolean z) {

        if (!controller.isFullscreen()){
            return;
        }

        if (z) {
            // Showing only starts from GONE. The bar fades in from alpha 0 and slides up from 20dp
            // below over 200ms, after a 400ms delay. ViewPropertyAnimator keeps its listener
            // between animate() calls, so setListener(null) stops a previous HideOnAnimationEnd
            // from firing after the show. A show request made while a hide is still animating is
            // ignored, because the bar is still VISIBLE then.
            if (this.bottomBar.getVisibility() != View.GONE) {
                return;
            }
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomBar.setAlpha(0.0f);
            this.bottomBar.setTranslationY(DisplayUtils.dpToPx(20.0f));
            this.bottomBar.animate().alpha(1.0f).translationY(0.0f).setDuration(200L).setStartDelay(400L).setListener(null).start();
            return;
        }
        if (this.bottomBar.getVisibility() != View.VISIBLE) {
            return;
        }
        // The start delay is reset to 0, because the 400ms delay from a show would otherwise carry
        // over to this animation.
        this.bottomBar.animate().alpha(0.0f).setStartDelay(0L).translationY(DisplayUtils.dpToPx(20.0f)).setDuration(200L).setListener(new HideOnAnimationEnd(this.bottomBar)).start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setHasMedia(boolean enable) {
        // Not gated on fullscreen. Hiding the button also makes showHome skip the shake, because
        // it requires the button to be visible.
        this.fab.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The address container and the address text both toggle fullscreen. Ids not listed here,
        // and any view this panel did not register, fall through to the default and are ignored.
        switch (view.getId()) {
            case R.id.bm:
            case R.id.bn:
                this.controller.toggleFullscreen();
                return;
            case R.id.dq:
                this.controller.hideSettings();
                return;
            case R.id.dw:
                this.controller.hideVolume();
                return;
            case R.id.dx:
                this.controller.reload();
                return;
            case R.id.dy:
                this.controller.showBuffering();
                return;
            case R.id.e3:
                this.controller.showProgress();
                return;
            case R.id.a4u:
                this.controller.resetPlayer();
                return;
            case R.id.a4v:
                this.controller.showSettings();
                return;
            case R.id.a4w:
                this.controller.showNext();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        // cancel stops the slide where it is, leaving the container at its current translation.
        if (this.toolbarAnimator != null) {
            this.toolbarAnimator.cancel();
        }
        if (this.webController != null) {
            // The helper is registered on pause and unregistered on resume, so it is only
            // registered between a pause and the next resume.
            this.webController.register();
        }
    }

    @Override
    public void onResume() {
        if (this.webController != null) {
            this.webController.unregister();
        }
    }
}
