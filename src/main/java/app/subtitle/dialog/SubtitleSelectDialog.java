/*
 * Shows a dialog in which the user picks one subtitle or none, picks one of two download modes,
 * and chooses whether to remember the choice. The dialog edits a private copy of the settings it
 * was given. show stores the listener, dismisses any earlier dialog, builds an InputDialog, fills
 * it through populateView and displays it. On the positive action, the handler reads the checked
 * radio buttons back into the copy, persists it through AppPreferences, then passes it to the
 * listener. Each subtitle radio button carries its subtitle id as its tag ("none" for no
 * subtitle), and that tag maps a button back to a subtitle in both directions.
 */
package app.subtitle.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmera.rubbit.R;

import app.resources.DialogAction;
import app.resources.InputDialog;


import app.media3.Subtitle;

import app.clip.CrashReporter;

import app.subtitle.model.SubtitleSettings;

import app.adapter5.ScreenInfo;

import app.settings3.AppPreferences;

import theming.ThemeUtils;
import theming.TintUtils;

import org.json.JSONObject;
import app.util2.AppUtils;

public class SubtitleSelectDialog {

    /**
     * Called after each confirm with this dialog's own settings copy, which is the same object on
     * every call.
     */
    public interface SettingsListener {
        void onSettingsChanged(SubtitleSettings info);
    }

    /**
     * Most recently built dialog; show replaces it, and dismiss acts on it.
     */
    private InputDialog dialog;
    private SettingsListener listener;
    /**
     * Created once in the constructor. Every confirm changes this same object, so choices carry
     * over to later show() calls on the same instance.
     */
    private SubtitleSettings settings;

    public SubtitleSelectDialog(SubtitleSettings source) {
        // If copying fails, settings is left null.
        this.settings = copySettings(source);
    }

    /**
     * Adds one radio button tagged with a subtitle id or "none". It gets a 15dip label, the given
     * color and a top margin in pixels, and it is tinted only after it joins the group.
     */
    private void addRadioOption(RadioGroup group, int margin, String tag, String label, int textColor, ScreenInfo screenInfo) {
        RadioButton button = new RadioButton(group.getContext());
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
        );

        rbParams.topMargin = margin;
        button.setLayoutParams(rbParams);

        button.setTag(tag);
        button.setText(label);

        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(textColor);

        group.addView(button, rbParams);
        styleRadioButton(button, screenInfo);
    }

    // Deep copy through JSON so edits in the dialog don't touch the caller's settings
    private SubtitleSettings copySettings(SubtitleSettings info) {
        // Any exception from toJson or from parsing is reported to CrashReporter and gives null
        // rather than propagating.
        try {
            JSONObject json = new JSONObject();
            info.toJson(json);
            return new SubtitleSettings(json);
        } catch (Exception ex) {
            CrashReporter.report(ex);
            return null;
        }
    }

    private void styleRadioButton(RadioButton button, ScreenInfo screenInfo) {
        TintUtils.tintRadioButton(button, screenInfo.rows, screenInfo.enabled);
    }

    /**
     * Does nothing for a null view. Otherwise it rebuilds the option list and checks the controls
     * to match the current settings.
     */
    private void populateView(View view) {
        if (view == null) {
            return;
        }

        ScreenInfo screenInfo = new ScreenInfo(view.getContext());

        RadioGroup radioGroup = view.findViewById(R.id.np);
        RadioButton radioAll = view.findViewById(R.id.j5);
        RadioButton radioOne = view.findViewById(R.id.x8);
        CheckBox checkRemember = view.findViewById(R.id.v1);

        styleRadioButton(radioOne, screenInfo);
        styleRadioButton(radioAll, screenInfo);
        TintUtils.tintCheckBox(checkRemember, screenInfo.rows, screenInfo.enabled);

        int textColor = ThemeUtils.resolveColorAttr(view.getContext(), android.R.attr.textColorSecondary);
        int margin = AppUtils.DisplayUtils.dpToPx(8.0F);

        // Clears every child already in the group, so it holds only the options added below.
        radioGroup.removeAllViews();
        // The "none" option always comes first, at index 0 with no top margin, which the cast on
        // the next line relies on.
        addRadioOption(radioGroup, 0, "none", radioGroup.getResources().getString(R.string.kx), textColor, screenInfo);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

        // Adds one option per subtitle in list order, each 8dp below the one before it.
        for (int m = 0; m < settings.getSubtitles().size(); m++) {
            Subtitle sub = settings.getSubtitles().get(m);
            addRadioOption(radioGroup, margin, sub.getSubtitleId(), sub.getLabel(), textColor, screenInfo);
        }

        checkRemember.setChecked(settings.isRememberSelection());

        // Mode 1 checks R.id.j5. Any other value checks R.id.x8, including 0, which the JSON
        // constructor yields when the key is missing.
        if (settings.getDownloadMode() == 1) {
            radioAll.setChecked(true);
        } else {
            radioOne.setChecked(true);
        }

        // For example, a selected subtitle with id "en" makes the loop check the button tagged
        // "en". With no selection, the "none" button is checked again.
        String subId = settings.getSelectedSubtitle() != null ? settings.getSelectedSubtitle().getSubtitleId() : "none";

        for (int m = 0; m < radioGroup.getChildCount(); m++) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(m);
            if (subId.equals(button.getTag())) {
                button.setChecked(true);
                break;
            }
        }
    }

    public void show(Context context, SettingsListener onSettingsChanged) {
        this.listener = onSettingsChanged;

        // Dismisses the previous dialog so only one is visible. The listener field is read at confirm
        // time, so assigning it first is fine.
        dismiss();

        // The positive handler below reads state back from the dialog passed to onAction, which
        // shadows the field of the same name.
        dialog = new InputDialog.DialogBuilder(context)
                .setLayout(R.layout.bh, false)
                .setTitle(R.string.lh)
                .setPositiveText(R.string.cg)
                .setPositiveListener(new InputDialog.OnActionListener() {
                    @Override
                    public void onAction(InputDialog dialog, DialogAction action) {
                        RadioGroup radioGroup = dialog.findViewById(R.id.np);
                        CheckBox checkRemember = dialog.findViewById(R.id.v1);

                        // Writes 1 when R.id.j5 is checked and 2 otherwise, so a confirmed
                        // settings object never holds any other mode.
                        settings.setDownloadMode(((RadioButton) dialog.findViewById(R.id.j5)).isChecked() ? 1 : 2);
                        settings.setRememberSelection(checkRemember.isChecked());

                        String subId = null;
                        // The loop does not break, so if several buttons report checked, the tag
                        // of the last one in group order wins.
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            RadioButton button = (RadioButton) radioGroup.getChildAt(i);
                            if (button.isChecked()) {
                                subId = (String) button.getTag();
                            }
                        }

                        // An empty tag or "none" clears the selection. Otherwise the first
                        // subtitle with a matching id is chosen; if none matches, the previous
                        // selection is kept unchanged.
                        if (AppUtils.StringUtils.isEmpty(subId) || subId.equals("none")) {
                            settings.setSelectedSubtitle(null);
                        } else {
                            for (int n = 0; n < settings.getSubtitles().size(); n++) {
                                if (settings.getSubtitles().get(n).getSubtitleId().equals(subId)) {
                                    settings.setSelectedSubtitle(settings.getSubtitles().get(n));
                                    break;
                                }
                            }
                        }

                        // Persists the remember flag and the edited settings before the listener
                        // sees them.
                        AppPreferences.setRememberSubtitleDownloadChoice(settings.isRememberSelection(), settings);

                        // A null listener passed to show is allowed; the choice is then only
                        // persisted.
                        if (listener != null) {
                            listener.onSettingsChanged(settings);
                        }
                    }
                })
                .build();

        // Fills the view after build and before show; a null content view leaves the layout as
        // inflated.
        populateView(dialog.getContentView());
        dialog.show();
    }

    /**
     * Exceptions from dismiss() are swallowed, so dismiss never throws and is a no-op before the
     * first show().
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            //ignore error
        }
    }
}
