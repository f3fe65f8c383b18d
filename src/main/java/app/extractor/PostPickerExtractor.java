/*
 * Abstract exception-safe task with two jobs. Its compute rewrites certain error codes depending
 * on whether the network is connected. Its pickItem lets subclasses ask the user to choose one of
 * several results. pickItem posts a grid dialog to the main thread and then polls the volatile
 * result field from the calling thread. The wait ends when a tap stores the chosen item, when a
 * dismissal stores a selection error, or after 60 seconds. currentDialog is cleared by whichever
 * path finishes first, so later callbacks from that dialog are ignored. pickItem must run off the
 * main thread, because it sleeps while the dialog's setup is still waiting on the main looper.
 */
package app.extractor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.image.ImageLoader;
import app.media3.ExtractionResult;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.task3.ExceptionSafeTask;
import app.util2.AppUtils.ByteSizeFormatter;
import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import app.util2.AppUtils;

public abstract class PostPickerExtractor extends ExceptionSafeTask<String, LoginResult> {
    /**
     * Volatile because it is written by UI-thread callbacks and read by the polling worker thread.
     */
    protected volatile LoginResult result;
    /**
     * Set only by the four-argument constructor; otherwise it stays null.
     */
    protected List<ItemGroup> items;
    protected String label;
    /**
     * Every post goes through the main looper, even when the caller is already on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The dialog whose pick or dismiss may still set the result. Touched only on the UI thread.
    private AlertDialog currentDialog;

    public PostPickerExtractor(Context context, String debugTag, String label) {
        super(context, debugTag);
        this.label = label;
    }

    public PostPickerExtractor(Context mContext, String debugTag, String str, List<ItemGroup> list) {
        this(mContext, debugTag, str);
        this.items = list;
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // A stale dialog's dismissal is ignored. A dismissal without a pick, such as the back
        // button, stores the selection error, which ends the wait in pickItem.
        if (dialogInterface != currentDialog) {
            return;
        }
        currentDialog = null;
        if (this.result == null) {
            this.result = createSelectionError();
        }
    }

    private void showPicker(List list) {
        // Any failure while building the dialog stores error code 8, so the waiting loop ends at
        // its next check instead of running to the timeout.
        try {
            Activity currentActivity = AppUtils.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            builder.setTitle("Select the post you need to download");
            LinearLayout linearLayout = new LinearLayout(currentActivity);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setPadding(AppUtils.DisplayUtils.dpToPx((float) 16), AppUtils.DisplayUtils.dpToPx((float) 18), AppUtils.DisplayUtils.dpToPx((float) 16), AppUtils.DisplayUtils.dpToPx((float) 18));
            GridView gridView = new GridView(currentActivity);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Column count is the screen width divided by 200dp, with a minimum of 2. For example,
            // if 200dp comes to 600px on a 1080px-wide screen, 1080/600 gives 1, raised to 2; a
            // 2400px-wide screen gives 4.
            gridView.setNumColumns(Math.max(2, AppUtils.DisplayUtils.getScreenWidth(currentActivity) / AppUtils.DisplayUtils.dpToPx((float) 200)));
            gridView.setVerticalSpacing(AppUtils.DisplayUtils.dpToPx((float) 12));
            gridView.setHorizontalSpacing(AppUtils.DisplayUtils.dpToPx((float) 12));
            gridView.setAdapter(new PostGridAdapter(currentActivity, list));
            linearLayout.addView(gridView);
            builder.setView(linearLayout);
            AlertDialog show = builder.show();
            // Recorded before the listeners are attached, so both callbacks can compare their
            // dialog against it.
            currentDialog = show;
            // Touches outside the dialog do not close it, but the back button still can and
            // triggers onDismissListener.
            show.setCanceledOnTouchOutside(false);
            show.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            gridView.setOnItemClickListener((adapterView, view, position, j) ->
                    onItemPicked(list, show, adapterView, view, position, j));
        } catch (Exception e) {
            this.result = new LoginResult(new ExtractionError(8));
        }
    }

    private void onItemPicked(List list, AlertDialog alertDialog, AdapterView adapterView, View view, int position, long j) {
        // Clearing currentDialog before dismissing makes onDialogDismissed ignore this dismissal,
        // so the picked item is not replaced by the selection error.
        if (alertDialog != currentDialog) {
            return;
        }
        currentDialog = null;
        // The list item at the tapped position is cast to LoginResult; pickItem passes a
        // List<LoginResult>.
        this.result = (LoginResult) list.get(position);
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls until an item is picked or 60 seconds have passed
    private void waitForResult() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = 0;
        while (this.result == null && j < 60000) {
            // Elapsed time builds up from wall-clock differences between checks, so the loop sees
            // a pick within about 200 ms and gives up once the total reaches 60000 ms. An
            // interrupted sleep is swallowed, and the loop keeps going.
            j += System.currentTimeMillis() - currentTimeMillis;
            currentTimeMillis = System.currentTimeMillis();
            try {
                Thread.sleep(200);
            } catch (Exception unused) {
            }
        }
    }

    private void dismissCurrentDialog() {
        AlertDialog dialog = currentDialog;
        // Clearing the field first makes the dismiss listener treat this dismissal as stale, so
        // the result stays null after a timeout.
        currentDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getLabel() {
        return this.label;
    }

    protected LoginResult createSelectionError() {
        // Error code 12 is what the caller receives when the user closes the picker without
        // choosing an item.
        return new LoginResult(new ExtractionError(12, "Error ! You need to select a single Image/Video from the List"));
    }

    protected final void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected final void runDelayed(Runnable runnable, long j) {
        mainHandler.postDelayed(runnable, j);
    }

    @Override
    protected LoginResult compute() {
        LoginResult result2 = super.compute();
        // A success, or a failure with no error object, passes through unchanged; super.compute()
        // is assumed to return non-null.
        if (result2.getStatus() || result2.getError() == null) {
            return result2;
        }
        ExtractionError error = result2.getError();
        // Only codes 3, 5, 8, 9, 10, 14 and 15 are rewritten. They become a fresh result with the
        // same error when the network is connected, and error code 1 when it is not.
        if (!(error.getErrorCode() == 3 || error.getErrorCode() == 5 || error.getErrorCode() == 8 || error.getErrorCode() == 9 || error.getErrorCode() == 10 || error.getErrorCode() == 14 || error.getErrorCode() == 15)) {
            return result2;
        }
        if (NetworkUtils.isNetworkConnected(this.context)) {
            return new LoginResult(error);
        }
        return new LoginResult(new ExtractionError(1));
    }

    protected LoginResult pickItem(List<LoginResult> list) {
        // Reset first, so a result left from an earlier pick cannot end the wait immediately.
        this.result = null;
        showPickerAsync(list);
        waitForResult();
        if (this.result == null) {
            // On timeout the open dialog is closed on the UI thread, and null is returned to the
            // caller.
            runOnUiThread(() -> dismissCurrentDialog());
        }
        return this.result;
    }

    protected boolean isSingleVideo(List<LoginResult> list) {
        // True only for a list with exactly one element whose error carries code 2, the same test
        // isVideo applies to a single result.
        if (list.size() == 1) {
            LoginResult extractionResult = list.get(0);
            return extractionResult.getError() != null && extractionResult.getError().getErrorCode() == 2;
        } else {
            return false;
        }
    }

    protected boolean isVideo(LoginResult LoginResult) {
        return LoginResult.getError() != null && LoginResult.getError().getErrorCode() == 2;
    }

    protected void showPickerAsync(List<LoginResult> list) {
        runOnUiThread(() -> showPicker(list));
    }

    /**
     * The layout resource passed to super is never inflated, because getView builds every cell
     * itself.
     */
    private static class PostGridAdapter extends ArrayAdapter<LoginResult> {
        public PostGridAdapter(Context context, List<LoginResult> list) {
            super(context, android.R.layout.simple_list_item_1, list);
        }

        private static class ViewHolder {
            private TextView durationView;
            private ImageView iconView;
            private SquareImageView imageView;
        }

        private void bindItem(LoginResult LoginResult, ViewHolder viewHolder) {
            // Each view is cleared before binding so a recycled cell never keeps the previous
            // item's images or duration. Items with no success object or no valid thumbnail URL
            // stay blank.
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.iconView.setImageDrawable(null);
            viewHolder.durationView.setText("");
            ExtractionResult extractionResult = LoginResult.getSuccess();
            if (extractionResult != null) {
                String thumbnailUrl = extractionResult.getMedia().getThumbnailStandardUrl();
                if (!StringUtils.isInvalid(thumbnailUrl)) {
                    boolean hasDrmExtraction = extractionResult.hasDrmExtraction();
                    ImageLoader instance = ImageLoader.getInstance(getContext());
                    instance.load(thumbnailUrl, viewHolder.imageView);
                    // hasDrmExtraction chooses which of the two icon URLs is loaded, and only for
                    // that case is a positive duration shown.
                    instance.load(hasDrmExtraction
                            ? "https://assets.example/public/images/ie_icons/ie_video_icon.png"
                            : "https://assets.example/public/images/ie_icons/ie_image_icon.png", viewHolder.iconView);
                    if (hasDrmExtraction) {
                        long duration = extractionResult.getMedia().getDuration();
                        if (duration > 0) {
                            viewHolder.durationView.setText(ByteSizeFormatter.formatDuration(duration));
                        }
                    }
                }
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view2;
            // New cells stack the square thumbnail, the 60dp icon and the duration text in a
            // FrameLayout, with the ViewHolder kept as its tag. Recycled cells get the holder back
            // from that tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                viewHolder.imageView = new SquareImageView(getContext());
                viewHolder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder.imageView.setBackgroundColor(Color.parseColor("#232323"));
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.iconView = new ImageView(getContext());
                viewHolder.iconView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx((float) 60), DisplayUtils.dpToPx((float) 60)));
                viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.durationView = new TextView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = DisplayUtils.dpToPx((float) 5);
                layoutParams.rightMargin = DisplayUtils.dpToPx((float) 5);
                viewHolder.durationView.setLayoutParams(layoutParams);
                // END gravity together with the top and right margins places the duration at the
                // top-right corner over the thumbnail.
                viewHolder.durationView.setGravity(Gravity.END);
                // The size is in dp, so it does not follow the user's font scale.
                viewHolder.durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                viewHolder.durationView.setTextColor(Color.WHITE);
                viewHolder.durationView.setTypeface(null, Typeface.BOLD);
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.addView(viewHolder.imageView);
                frameLayout.addView(viewHolder.iconView);
                frameLayout.addView(viewHolder.durationView);
                frameLayout.setTag(viewHolder);
                view2 = frameLayout;
            } else {
                viewHolder = (ViewHolder) view.getTag();
                view2 = view;
            }
            bindItem(getItem(position), viewHolder);
            return view2;
        }

        // Keeps the thumbnail as tall as it is wide
        private static class SquareImageView extends ImageView {
            public SquareImageView(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int i, int i2) {
                super.onMeasure(i, i2);
                // The height is forced to equal the measured width, so each cell's height follows
                // the grid's column width.
                int measuredWidth = getMeasuredWidth();
                setMeasuredDimension(measuredWidth, measuredWidth);
            }
        }
    }
}
