/*
 * Controls whether subtitles appear over a video, which track they use, and their size and
 * colours, and lets the user edit these in a dialog. Settings live as JSON in AppPreferences: the
 * constructor loads them, and applySelection commits, saves and applies them to the captions view.
 * Two StyleState objects are shared state: currentStyle is what the captions view shows, and
 * previewStyle is the copy the dialog edits, copied back only when the positive button is pressed.
 * showDialog builds the dialog, resets previewStyle from currentStyle, then populateDialog fills
 * the widgets, whose views are cached in a ViewHolder kept in the dialog view's tag.
 */
package app.captions;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;
import com.dalmera.rubbit.ui.customvies.ColorPickerDialog;
import com.dalmera.rubbit.ui.subs.CaptionsView;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.Arrays;
import java.util.List;


import app.media3.Subtitle;

import app.clip.CrashReporter;

import app.adapter5.ScreenInfo;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;

import app.settings3.AppPreferences;

import theming.ThemeUtils;
import theming.TintUtils;

import app.resources.DialogAction;
import app.resources.InputDialog;

import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Only the constructor, dismissDialog and isDialogShowing are public; everything else runs from
 * the settings button, the dialog's widgets and layout callbacks.
 */
public class CaptionStyleDialog {

    /**
     * Offered as radio options in list order; when AppUtils.isEmpty reports it empty, the
     * constructor hides the controls and sets nothing else up.
     */
    private List<Subtitle> tracks;
    private CaptionsView captionsView;
    private View captionsContainer;
    private VideoView videoView;
    /**
     * Style currently applied to captionsView and written to preferences by saveSettings.
     */
    private StyleState currentStyle;
    /**
     * Working copy edited by the dialog's slider and colour pickers; it reaches currentStyle only
     * through applySelection.
     */
    private StyleState previewStyle;
    /**
     * Null when no dialog has been built or after dismissDialog; getHolder returns null in that
     * state.
     */
    private InputDialog dialog;

    private View.OnClickListener settingsClickListener = this::onSettingsClick;
    /**
     * Ignores fromUser, so programmatic progress changes also redraw the preview.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updatePreview();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };
    /**
     * Same behaviour as seekBarListener: any progress change redraws the preview.
     */
    private SeekBar.OnSeekBarChangeListener previewSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updatePreview();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    public CaptionStyleDialog(List<Subtitle> tracks, View settingsButton, CaptionsView captionsView,
                              View captionsContainer, VideoView videoView) {
        this.tracks = tracks;
        this.captionsView = captionsView;
        this.captionsContainer = captionsContainer;
        this.videoView = videoView;
        // With no tracks the settings button and captions view are hidden and no listeners or
        // settings are loaded.
        if (AppUtils.isEmpty(tracks)) {
            settingsButton.setVisibility(View.GONE);
            captionsView.setVisibility(View.GONE);
        } else {
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setOnClickListener(settingsClickListener);
            // No dialog exists yet here, so only the captions view's pivot listener is registered.
            addLayoutListeners();
            loadSettings();
        }
    }

    /**
     * Returns null without a dialog or settings view; otherwise creates the ViewHolder once and
     * stores it in the view's tag, so later calls skip the findViewById lookups, and a tag of
     * another type is replaced.
     */
    private ViewHolder getHolder() {
        if (dialog == null || dialog.getSettingsView() == null) {
            return null;
        }
        View view = dialog.getSettingsView();
        ViewHolder holder;
        if (view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return holder;
    }

    /**
     * The id stored in the button's tag is what populateDialog and applySelection read back to map
     * a checked button to "off" or a subtitle id.
     */
    private void addOption(RadioGroup group, int margin, String id, String label, int textColor, ScreenInfo screenInfo) {
        RadioButton radioButton = new RadioButton(group.getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        radioButton.setLayoutParams(params);
        radioButton.setTag(id);
        radioButton.setText(label);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        radioButton.setTextColor(textColor);
        group.addView(radioButton, params);
        styleRadioButton(radioButton, screenInfo);
    }

    private void onSettingsClick(View v) {
        showDialog(v.getContext());
    }

    /**
     * Builds currentStyle from the stored JSON, or from defaults when none is stored, then commits
     * it through applySelection.
     */
    private void loadSettings() {
        JSONObject preview = AppPreferences.getSubInPreviewSetting();
        currentStyle = new StyleState();
        if (preview == null) {
            this.currentStyle.enabled = false;
            this.currentStyle.track = this.currentStyle.enabled ? tracks.get(0) : null;
            this.currentStyle.textScale = 1.3f;
            // ARGB colours: opaque white text on black with alpha 0x99, about 60% opacity.
            this.currentStyle.textColor = 0xFFFFFFFF;
            this.currentStyle.backgroundColor = 0x99000000;
        } else {
            this.currentStyle.enabled = preview.optBoolean("enabled", false);
            this.currentStyle.textScale = (float) preview.optDouble("textScale", 1.3f);
            this.currentStyle.textColor = preview.optInt("textColor", 0xFFFFFFFF);
            this.currentStyle.backgroundColor = preview.optInt("backgroundColor", 0x99000000);
            // The track is restored by language code; the first track whose code matches wins, and
            // no match leaves track null, which the display code treats as captions off.
            String langCode = preview.optString("languageCode");
            if (!AppUtils.StringUtils.isEmpty(langCode)) {
                for (Subtitle track : tracks) {
                    if (track.getLanguageCode().equals(langCode)) {
                        this.currentStyle.track = track;
                        break;
                    }
                }
            }
        }
        // Copied so applySelection(false), which commits previewStyle, applies exactly the loaded
        // values.
        previewStyle = new StyleState(currentStyle);
        // false skips reading the radio group, which does not exist yet, and just applies and
        // re-saves the loaded style.
        applySelection(false);
    }

    /**
     * Flips the options panel, turns the arrow 180 degrees while open, and re-registers the layout
     * listeners so pivots are recentred after the size change.
     */
    private void toggleCaptionsPanel(ViewHolder holder, View view) {
        holder.optionsPanel.setVisibility(holder.optionsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        holder.arrowIcon.setRotation(holder.optionsPanel.getVisibility() == View.VISIBLE ? 180.0F : 0.0F);
        addLayoutListeners();
    }

    /**
     * With fromDialog true the checked radio button decides enabled and track; in all cases
     * previewStyle is then committed, saved and applied to the captions view.
     */
    private void applySelection(boolean fromDialog) {
        ViewHolder holder = getHolder();
        if (fromDialog && holder != null && holder.optionsGroup != null) {
            String selectedId = null;
            // No break, so if several buttons were checked the last one's tag would be used.
            for (int i = 0; i < holder.optionsGroup.getChildCount(); i++) {
                RadioButton button = (RadioButton) holder.optionsGroup.getChildAt(i);
                if (button.isChecked()) {
                    selectedId = (String) button.getTag();
                }
            }
            // No checked button and the "off" option both disable captions and clear the track.
            if (AppUtils.StringUtils.isEmpty(selectedId) || selectedId.equals("off")) {
                previewStyle.enabled = false;
                previewStyle.track = null;
            } else {
                previewStyle.enabled = true;
                // Tracks are matched by subtitle id; if none matches, previewStyle keeps its
                // previous track.
                for (int i = 0; i < tracks.size(); i++) {
                    if (tracks.get(i).getSubtitleId().equals(selectedId)) {
                        previewStyle.track = tracks.get(i);
                        break;
                    }
                }
            }
        }
        // A fresh copy, so later dialog edits to previewStyle do not alter the applied style.
        currentStyle = new StyleState(previewStyle);
        saveSettings();
        // The player is attached only when captions are on with a track; otherwise null is passed.
        captionsView.setPlayer(currentStyle.enabled && currentStyle.track != null ? videoView : null);
        Subtitle track = currentStyle.enabled && currentStyle.track != null ? currentStyle.track : null;
        if (track != null) {
            // With no track the previous source is left set, but updateCaptionsView hides the
            // view.
            captionsView.setCaptionsSource(track);
        }
        updateCaptionsView();
    }

    /**
     * Rewrites the stored JSON from currentStyle; on an exception the error is reported and the
     * stored settings stay as they were.
     */
    private void saveSettings() {
        try {
            JSONObject preview = AppPreferences.getSubInPreviewSetting();
            JSONObject updated = new JSONObject();
            updated.put("enabled", currentStyle.enabled);
            updated.put("textScale", currentStyle.textScale);
            updated.put("textColor", currentStyle.textColor);
            updated.put("backgroundColor", currentStyle.backgroundColor);
            // With no current track the previously stored language is kept, e.g. stored "en" plus
            // the user choosing off still saves "en", so turning captions back on at the next load
            // can restore it.
            String langCode = preview != null ? preview.optString("languageCode", "") : "";
            updated.put("languageCode", currentStyle.track != null ? currentStyle.track.getLanguageCode() : langCode);
            AppPreferences.setSubInPreviewSetting(updated);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    // Maps seek bar progress 0..100 to a text scale of 0.7..2.2
    private float progressToScale(int progress) {
        // Example: progress 40 gives 0.7 + 0.4 × 1.5 = 1.3, the default scale.
        return 0.7f + (progress / 100.0f * 1.5f);
    }

    private int scaleToProgress(float scale) {
        // Inverse of progressToScale. Rounding to the nearest step absorbs float error.
        // A stored scale outside 0.7..2.2 gives progress outside 0..100.
        return Math.round((scale - 0.7f) * 100.0f / 1.5f);
    }

    /**
     * Any open dialog is dismissed first so the dialog field refers to a single dialog.
     */
    private void showDialog(Context context) {
        dismissDialog();
        dialog = new InputDialog.DialogBuilder(context)
                .setLayout(R.layout.bg, false)
                .setTitle(R.string.lh)
                .setPositiveColorAttr(R.attr.e_)
                .setPositiveText(R.string.cg)
                .setPositiveCallback(new InputDialog.ButtonCallback() {
                    @Override
                    public void onClick(InputDialog inputDialog, DialogAction dialogAction) {
                        // Only the positive button commits; closing the dialog any other way
                        // leaves currentStyle untouched.
                        applySelection(true);
                    }
                })
                .build();
        // Must precede populateDialog, because its final updatePreview writes into previewStyle;
        // it also drops unsaved edits from an earlier dialog.
        previewStyle = new StyleState(currentStyle);
        populateDialog();
        dialog.show();
    }

    /**
     * Shows captions only when enabled with a track, styling them from currentStyle; the
     * container's visibility follows the captions view.
     */
    private void updateCaptionsView() {
        if (currentStyle.enabled && currentStyle.track != null) {
            captionsView.setVisibility(View.VISIBLE);
            captionsView.getSubtitleView().setStyle(new CaptionStyleCompat(currentStyle.textColor, currentStyle.backgroundColor, 0, 0, 0, Typeface.DEFAULT));
            // SubtitleView treats this as a fraction of the view height, e.g. scale 1.3 gives
            // about 0.069.
            captionsView.getSubtitleView().setFractionalTextSize(currentStyle.textScale * 0.0533F);
            captionsView.getSubtitleView().setBottomPaddingFraction(0.08F);
            // Embedded track styling is turned off so the chosen colours and size take effect.
            captionsView.getSubtitleView().setApplyEmbeddedStyles(false);
        } else {
            captionsView.setVisibility(View.GONE);
        }
        captionsContainer.setVisibility(captionsView.getVisibility());
    }

    private void styleRadioButton(RadioButton button, ScreenInfo screenInfo) {
        TintUtils.tintRadioButton(button, screenInfo.rows, screenInfo.enabled);
    }

    /**
     * Gives the three buttons rounded theme-coloured backgrounds with a 50dp radius and the two
     * colour circles a 3dp themed stroke.
     */
    private void styleDialogViews(ViewHolder holder, ScreenInfo screenInfo) {
        TintUtils.tintIcon(holder.arrowIcon, ThemeUtils.resolveColorAttr(holder.titleView.getContext(), android.R.attr.textColorPrimary));
        TintUtils.tintSeekBar(holder.textScaleSeekBar, screenInfo.rows, screenInfo.enabled);
        int stroke = ThemeUtils.resolveColorAttr(holder.titleView.getContext(), R.attr.e6);
        int background = ThemeUtils.resolveColorAttr(holder.titleView.getContext(), R.attr.e7);
        AppUtils.setRoundedBackground(holder.expandButton, AppUtils.DisplayUtils.dpToPx(50.0f), background, true);
        AppUtils.setRoundedBackground(holder.textColorButton, AppUtils.DisplayUtils.dpToPx(50.0f), background, true);
        AppUtils.setRoundedBackground(holder.backgroundColorButton, AppUtils.DisplayUtils.dpToPx(50.0f), background, true);
        holder.textColorCircle.setStrokeWidth(AppUtils.DisplayUtils.dpToPx(3.0f));
        holder.textColorCircle.setStrokeColor(stroke);
        holder.backgroundColorCircle.setStrokeWidth(AppUtils.DisplayUtils.dpToPx(3.0f));
        holder.backgroundColorCircle.setStrokeColor(stroke);
    }

    /**
     * Reads the scale straight from the slider on every call, so previewStyle.textScale always
     * follows the slider, then redraws a fixed sample cue with previewStyle's colours.
     */
    private void updatePreview() {
        ViewHolder holder = getHolder();
        previewStyle.textScale = progressToScale(holder.textScaleSeekBar.getProgress());
        holder.previewView.setFractionalTextSize(previewStyle.textScale * 0.0533F, false);
        holder.previewView.setStyle(new CaptionStyleCompat(previewStyle.textColor, previewStyle.backgroundColor, 0, 0, 0, Typeface.DEFAULT));
        // Larger bottom padding than the live captions' 0.08.
        holder.previewView.setBottomPaddingFraction(0.2F);
        holder.previewView.setApplyEmbeddedStyles(false);
        holder.previewView.setCues(Arrays.asList(new Cue("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua")));
    }

    /**
     * Each listener fires once after the next layout, centres the view's pivot on its measured
     * size, then removes itself so it does not run on every layout pass.
     */
    private void addLayoutListeners() {
        if (captionsView != null) {
            captionsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    captionsView.setPivotX(captionsView.getMeasuredWidth() / 2.0F);
                    captionsView.setPivotY(captionsView.getMeasuredHeight() / 2.0F);
                    AppUtils.removeLayoutListener(captionsView, this);
                }
            });
        }
        ViewHolder holder = getHolder();
        // The preview listener is added only while a dialog view exists.
        if (holder != null && holder.previewView != null) {
            holder.previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The holder is looked up again when the callback runs rather than captured.
                    ViewHolder viewHolder = getHolder();
                    viewHolder.previewView.setPivotX(viewHolder.previewView.getMeasuredWidth() / 2.0F);
                    viewHolder.previewView.setPivotY(viewHolder.previewView.getMeasuredHeight() / 2.0F);
                    AppUtils.removeLayoutListener(viewHolder.previewView, this);
                }
            });
        }
    }

    /**
     * Expects the dialog to be built and previewStyle already reset; fills the radio group with
     * "off" followed by one option per track, then loads the current values into the widgets.
     */
    private void populateDialog() {
        ViewHolder holder = getHolder();
        ScreenInfo screenInfo = new ScreenInfo(holder.titleView.getContext());
        int labelColor = ThemeUtils.resolveColorAttr(holder.titleView.getContext(), android.R.attr.textColorSecondary);
        int margin = AppUtils.DisplayUtils.dpToPx(8.0f);
        addOption(holder.optionsGroup, 0, "off", holder.optionsGroup.getResources().getString(R.string.lf), labelColor, screenInfo);
        for (int i = 0; i < tracks.size(); i++) {
            Subtitle track = tracks.get(i);
            addOption(holder.optionsGroup, margin, track.getSubtitleId(), track.getLabel(), labelColor, screenInfo);
        }
        styleDialogViews(holder, screenInfo);
        // "off" is preselected when captions are disabled or have no track.
        String selectedId = currentStyle.enabled && currentStyle.track != null ? currentStyle.track.getSubtitleId() : "off";
        for (int i = 0; i < holder.optionsGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) holder.optionsGroup.getChildAt(i);
            if (selectedId.equals(button.getTag())) {
                button.setChecked(true);
                break;
            }
        }
        // A maximum of 100 matches the progress range progressToScale expects.
        holder.textScaleSeekBar.setMax(100);
        // The slider listener is attached only afterwards, so this call does not trigger
        // updatePreview; the call at the end draws the preview once everything is set.
        holder.textScaleSeekBar.setProgress(scaleToProgress(currentStyle.textScale));
        holder.textColorValue.setText(AppUtils.StringUtils.toHexString(currentStyle.textColor, true));
        holder.textColorCircle.setFillColor(currentStyle.textColor);
        holder.backgroundColorValue.setText(AppUtils.StringUtils.toHexString(currentStyle.backgroundColor, true));
        holder.backgroundColorCircle.setFillColor(currentStyle.backgroundColor);
        holder.textScaleSeekBar.setOnSeekBarChangeListener(seekBarListener);
        holder.arrowIcon.setRotation(holder.optionsPanel.getVisibility() == View.VISIBLE ? 180.0F : 0.0F);
        holder.expandButton.setOnClickListener(expandClicked -> toggleCaptionsPanel(holder, expandClicked));

        holder.textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour picker opens only when the view's context is an AppCompatActivity;
                // otherwise the click does nothing.
                if (v.getContext() instanceof AppCompatActivity) {
                    new ColorPickerDialog.Builder((AppCompatActivity) v.getContext(), R.string.sg)
                            .setInitialColor(previewStyle.textColor)
                            .setAlphaSliderVisible(true)
                            .setHexVisible(false)
                            .setButtonColorAttr(R.attr.e_)
                            .setListener(new ColorPickerDialog.Listener() {
                                @Override
                                public void onCancel(ColorPickerDialog dialog) {}

                                @Override
                                public void onColorSelected(ColorPickerDialog dialog, int color) {
                                    // A picked colour updates previewStyle and the swatch only; it
                                    // is applied to the captions when the dialog's positive button
                                    // commits it.
                                    previewStyle.textColor = color;
                                    ViewHolder holder = getHolder();
                                    if (holder != null) {
                                        holder.textColorCircle.setFillColor(color);
                                    }
                                    updatePreview();
                                }
                            })
                            .show((AppCompatActivity) v.getContext());
                }
            }
        });
        holder.backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof AppCompatActivity) {
                    new ColorPickerDialog.Builder((AppCompatActivity) v.getContext(), R.string.c2)
                            .setInitialColor(previewStyle.backgroundColor)
                            .setAlphaSliderVisible(true)
                            .setHexVisible(false)
                            .setButtonColorAttr(R.attr.e_)
                            .setListener(new ColorPickerDialog.Listener() {
                                @Override
                                public void onCancel(ColorPickerDialog dialog) {}

                                @Override
                                public void onColorSelected(ColorPickerDialog dialog, int color) {
                                    // Same flow as the text colour picker, writing the background
                                    // colour instead.
                                    previewStyle.backgroundColor = color;
                                    ViewHolder holder = getHolder();
                                    if (holder != null) {
                                        holder.backgroundColorCircle.setFillColor(color);
                                    }
                                    updatePreview();
                                }
                            })
                            .show((AppCompatActivity) v.getContext());
                }
            }
        });
        // Draws the preview once with the values just loaded.
        updatePreview();
    }

    /**
     * Hides the dialog if it is showing and clears the field, so getHolder returns null until the
     * next showDialog.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.hide();
            }
            dialog = null;
        } catch (Exception e) {
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Caches the dialog layout's views by id; the casts assume each id refers to a view of the
     * declared type.
     */
    private static final class ViewHolder {
        private TextView titleView;
        private RadioGroup optionsGroup;
        private View expandButton;
        private ImageView arrowIcon;
        private View optionsPanel;
        private SubtitleView previewView;
        private TextView textScaleLabel;
        private SeekBar textScaleSeekBar;
        private View textColorButton;
        private TextView textColorValue;
        private CircleView textColorCircle;
        private View backgroundColorButton;
        private TextView backgroundColorValue;
        private CircleView backgroundColorCircle;

        public ViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.a11);
            this.optionsGroup = (RadioGroup) view.findViewById(R.id.np);
            this.expandButton = view.findViewById(R.id.bq);
            this.arrowIcon = (ImageView) view.findViewById(R.id.icon);
            this.optionsPanel = view.findViewById(R.id.br);
            this.previewView = (SubtitleView) view.findViewById(R.id.zj);
            this.textScaleLabel = (TextView) view.findViewById(R.id.a0f);
            this.textScaleSeekBar = (SeekBar) view.findViewById(R.id.vo);
            this.textColorButton = view.findViewById(R.id.a0k);
            this.textColorValue = (TextView) view.findViewById(R.id.a0m);
            this.textColorCircle = (CircleView) view.findViewById(R.id.a0l);
            this.backgroundColorButton = view.findViewById(R.id.cx);
            this.backgroundColorValue = (TextView) view.findViewById(R.id.cz);
            this.backgroundColorCircle = (CircleView) view.findViewById(R.id.cy);
        }
    }

    /**
     * One set of caption settings; track null or enabled false both mean no captions are shown.
     */
    private static class StyleState {
        private Subtitle track;
        private boolean enabled;
        private float textScale;
        private int textColor;
        private int backgroundColor;

        public StyleState() {
        }

        /**
         * Copies every field; the Subtitle reference is shared, not duplicated.
         */
        public StyleState(StyleState styleState) {
            this.textScale = styleState.textScale;
            this.textColor = styleState.textColor;
            this.backgroundColor = styleState.backgroundColor;
            this.track = styleState.track;
            this.enabled = styleState.enabled;
        }
    }
}
