/*
 * Shows a floating panel of quick-download formats over a dimmed backdrop, placed and scaled from
 * values passed in its arguments. newInstance packs the media, scale, position, width and toast
 * flag into a Bundle, and onCreate reads them back into fields. onCreateView inflates the layout
 * and builds the OptionPanel, which waits for layout before it animates in and clamps itself to
 * the screen. Picking a format marks quick download as used, builds a RubbitTask from the media,
 * the chosen PreferredType and stored preferences, and starts TaskManagerService in the
 * foreground. Picking a format or touching the root view fades out the backdrop, and the host's
 * showError is called when the fade ends.
 */
package app.details;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;


import app.media3.Media;

import app.analytics.AnalyticsEvents;

import app.main.contract.MainView;

import app.download.task.RubbitTask;

import app.model5.PreferredDownload;

import app.adapter5.ToastUtils;

import app.taskmanager.ItemList;

import app.settings3.AppPreferences;
import app.util2.AppUtils;

public class QuickDownloadFragment extends Fragment {
    private LayoutInflater inflater;
    /**
     * Set in onAttach and cleared in onDetach, so the fade-out callback checks it for null before
     * calling it.
     */
    private MainView host;
    private Media media;
    private OptionPanel optionPanel;
    private View rootView;
    /**
     * Target scale of the panel container; show() grows the container from 95% of these values to
     * them.
     */
    private float scaleX;
    private float scaleY;
    private boolean showConfirmToast;
    private int width;
    /**
     * Requested panel position in pixels; show() clamps x and y and writes the clamped values back
     * into these fields.
     */
    private int x;
    private int y;

    /**
     * Its field initializers look up views in rootView, so it can only be built after onCreateView
     * has inflated rootView, as bindTouchDismiss does.
     */
    private class OptionPanel implements View.OnClickListener {
        private final View backdrop = QuickDownloadFragment.this.rootView.findViewById(R.id.ur);
        private final View panel = QuickDownloadFragment.this.rootView.findViewById(R.id.uq);

        public OptionPanel() {
            this.backdrop.setAlpha(0.0f);
            // The backdrop starts fully transparent. Posting defers show() until after layout, so
            // the panel and backdrop heights used in the clamping are measured sizes rather than
            // zero.
            this.backdrop.post(this::onLayoutReady);
        }

        private void onLayoutReady() {
            show();
        }

        public void show() {
            FragmentActivity activity = QuickDownloadFragment.this.getActivity();
            // Skips everything when detached, because the screen-size helpers below need the
            // activity.
            if (activity == null) {
                return;
            }
            this.backdrop.setVisibility(View.VISIBLE);
            this.backdrop.animate().alpha(1.0f).setDuration(250L).setListener(null).start();
            View panelContainer = this.panel.findViewById(R.id.ek);
            panelContainer.setScaleX(QuickDownloadFragment.this.scaleX * 0.95f);
            panelContainer.setScaleY(QuickDownloadFragment.this.scaleY * 0.95f);
            panelContainer.animate().scaleX(QuickDownloadFragment.this.scaleX).scaleY(QuickDownloadFragment.this.scaleY).setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            // Keep the panel within the visible screen area.
            if (QuickDownloadFragment.this.x < 0) {
                QuickDownloadFragment.this.x = 0;
            }
            // Keeps the right edge on screen. For example, with a screen width of 1080, a width of
            // 400 and an x of 900, x becomes 680.
            if (QuickDownloadFragment.this.x > AppUtils.DisplayUtils.getScreenWidth(QuickDownloadFragment.this.getActivity()) - QuickDownloadFragment.this.width) {
                QuickDownloadFragment quickDownloadFragment = QuickDownloadFragment.this;
                quickDownloadFragment.x = AppUtils.DisplayUtils.getScreenWidth(quickDownloadFragment.getActivity()) - QuickDownloadFragment.this.width;
            }
            this.panel.setX(QuickDownloadFragment.this.x);
            // Keeps y between 24dp from the top and the screen height minus the panel height. For
            // example, with a screen height of 1920, a panel height of 600 and a y of 1500, y
            // becomes 1320.
            if (QuickDownloadFragment.this.y < AppUtils.DisplayUtils.dpToPx(24.0f)) {
                QuickDownloadFragment.this.y = AppUtils.DisplayUtils.dpToPx(24.0f);
            }
            if (QuickDownloadFragment.this.y > AppUtils.DisplayUtils.getScreenHeight(QuickDownloadFragment.this.getActivity()) - this.panel.getHeight()) {
                QuickDownloadFragment quickDownloadFragment2 = QuickDownloadFragment.this;
                quickDownloadFragment2.y = AppUtils.DisplayUtils.getScreenHeight(quickDownloadFragment2.getActivity()) - this.panel.getHeight();
            }
            // Also bounds y by the backdrop height, which can be smaller than the screen. With a
            // backdrop height of 1800 the result is min(1320, 1200) = 1200. Because min is applied
            // last, this bound wins over the 24dp floor.
            this.panel.setY(Math.min(QuickDownloadFragment.this.y, this.backdrop.getHeight() - this.panel.getHeight()));
            // The width is written into the existing layout params, and setLayoutParams is called
            // again so that the change is laid out.
            this.panel.getLayoutParams().width = QuickDownloadFragment.this.width;
            this.panel.setLayoutParams(this.panel.getLayoutParams());
            // The same listener handles all eight format buttons; onClick tells them apart by view
            // id.
            this.panel.findViewById(R.id.uo).setOnClickListener(this);
            this.panel.findViewById(R.id.un).setOnClickListener(this);
            this.panel.findViewById(R.id.ug).setOnClickListener(this);
            this.panel.findViewById(R.id.ul).setOnClickListener(this);
            this.panel.findViewById(R.id.uk).setOnClickListener(this);
            this.panel.findViewById(R.id.uj).setOnClickListener(this);
            this.panel.findViewById(R.id.ui).setOnClickListener(this);
            this.panel.findViewById(R.id.uh).setOnClickListener(this);
        }

        public void dismiss() {
            // Runs only once the fade-in has reached full opacity. A touch during the fade-in, or
            // a second dismiss once the fade-out has lowered the alpha, does nothing.
            if (this.backdrop.getAlpha() == 1.0f) {
                this.backdrop.animate().alpha(0.0f).setDuration(80L).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (QuickDownloadFragment.this.host != null) {
                            QuickDownloadFragment.this.host.showError();
                        }
                    }
                }).start();
                // Removing the listeners stops a second tap during the fade-out from starting
                // another download.
                this.panel.findViewById(R.id.uo).setOnClickListener(null);
                this.panel.findViewById(R.id.un).setOnClickListener(null);
                this.panel.findViewById(R.id.ug).setOnClickListener(null);
                this.panel.findViewById(R.id.ul).setOnClickListener(null);
                this.panel.findViewById(R.id.uk).setOnClickListener(null);
                this.panel.findViewById(R.id.uj).setOnClickListener(null);
                this.panel.findViewById(R.id.ui).setOnClickListener(null);
                this.panel.findViewById(R.id.uh).setOnClickListener(null);
            }
        }

        private void startDownload(PreferredType preferredType) {
            FragmentActivity activity = QuickDownloadFragment.this.getActivity();
            // The download takes the fallback flag, the default location and the chunk count from
            // AppPreferences at tap time, with null as its last argument.
            RubbitTask rubbitTask = new RubbitTask(new PreferredDownload(QuickDownloadFragment.this.media, preferredType, AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount(), null));
            AnalyticsEvents.logDownloadStart("quick_download", rubbitTask);
            Intent intent = new Intent(activity, TaskManagerService.class);
            // The single task is wrapped in an ItemList under the extra key that the service is
            // started with.
            intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(rubbitTask));
            // The foreground service is started only while an activity is still attached.
            if (QuickDownloadFragment.this.getActivity() != null) {
                ContextCompat.startForegroundService(QuickDownloadFragment.this.getActivity(), intent);
            }
            // The confirmation toast appears only when the caller asked for it through the
            // arguments.
            if (QuickDownloadFragment.this.showConfirmToast) {
                ToastUtils.showShort(activity, R.string.fn);
            }
        }

        @Override
        public void onClick(View view) {
            // Each format button marks quick download as used, starts a download of its
            // PreferredType, then dismisses the panel. Unknown ids fall to default and are
            // ignored; where default sits among the cases does not change which case is chosen.
            switch (view.getId()) {
                case R.id.ug:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._1080p);
                    dismiss();
                    return;
                case R.id.uh:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._144p);
                    dismiss();
                    return;
                case R.id.ui:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._240p);
                    dismiss();
                    return;
                case R.id.uj:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._360p);
                    dismiss();
                    return;
                case R.id.uk:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._480p);
                    dismiss();
                    return;
                case R.id.ul:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType._720p);
                    dismiss();
                    return;
                default:
                    return;
                case R.id.un:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType.m4a);
                    dismiss();
                    return;
                case R.id.uo:
                    AppPreferences.setQuickDownloadUsed(true);
                    startDownload(PreferredType.mp3);
                    dismiss();
                    return;
            }
        }
    }

    /**
     * The values go into the arguments Bundle rather than into fields so that they survive when
     * the fragment is recreated. The keys must match the ones onCreate reads.
     */
    public static QuickDownloadFragment newInstance(Media media, boolean showToast, float scaleX, float scaleY, int x, int y, int width) {
        QuickDownloadFragment fragment = new QuickDownloadFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_media", media);
        args.putFloat("arg_scale_x", scaleX);
        args.putFloat("arg_scale_y", scaleY);
        args.putInt("arg_x", x);
        args.putInt("arg_y", y);
        args.putInt("arg_width", width);
        args.putBoolean("arg_show_confirm_toast", showToast);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindTouchDismiss() {
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view starts the
                // dismiss.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (QuickDownloadFragment.this.optionPanel != null) {
                        QuickDownloadFragment.this.optionPanel.dismiss();
                    }
                    // Returning true for every action consumes the whole gesture, so touches never
                    // pass through the backdrop to views below it. Only ACTION_DOWN triggers the
                    // dismiss.
                    return true;
                }
                return true;
            }
        });
        // Building the panel here starts its fade-in, because its constructor posts show().
        this.optionPanel = new OptionPanel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement MainView; any other context makes this cast throw
        // ClassCastException.
        this.host = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Each field is read only when its key is present. A missing key leaves the default of
        // null, 0 or false, and a null media would reach PreferredDownload as it stands.
        if (args != null) {
            if (args.containsKey("arg_media")) {
                this.media = args.getParcelable("arg_media");
            }
            if (args.containsKey("arg_scale_x")) {
                this.scaleX = args.getFloat("arg_scale_x");
            }
            if (args.containsKey("arg_scale_y")) {
                this.scaleY = args.getFloat("arg_scale_y");
            }
            if (args.containsKey("arg_x")) {
                this.x = args.getInt("arg_x");
            }
            if (args.containsKey("arg_y")) {
                this.y = args.getInt("arg_y");
            }
            if (args.containsKey("arg_width")) {
                this.width = args.getInt("arg_width");
            }
            if (args.containsKey("arg_show_confirm_toast")) {
                this.showConfirmToast = args.getBoolean("arg_show_confirm_toast", false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view. rootView must be set before bindTouchDismiss runs.
        this.rootView = inflater.inflate(R.layout.co, container, false);
        bindTouchDismiss();
        this.inflater = inflater;
        return this.rootView;
    }

    @Override
    public void onDetach() {
        // Cleared so that a fade-out which ends after detaching skips the host callback instead of
        // calling a stale activity.
        this.host = null;
        super.onDetach();
    }
}
