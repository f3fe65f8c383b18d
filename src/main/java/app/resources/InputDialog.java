/*
 * Builds a dialog from the options collected in DialogBuilder. The constructor reads the builder
 * once to set the title, message, body view and buttons. onCreate runs after AppCompat has made
 * the button and title views, then wires the buttons to onButtonClicked and applies colours,
 * background, width and animations. Button and list clicks go to the builder's callbacks, and this
 * class, not AlertDialog, decides when to dismiss. The dialog keeps its builder, so getBuilder
 * returns the same object it was made from.
 */
package app.resources;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import theming.ThemeUtils;

/**
 * A dialog built on AppCompat's AlertDialog: title, message, a custom layout, a list of items
 * (plain, single or multiple choice) or a progress spinner, and up to three buttons whose
 * callbacks get the dialog and the button. A button dismisses the dialog after its callbacks
 * unless autoDismiss(false) was set.
 */
public class InputDialog extends AlertDialog {

    /**
     * Callbacks and autoDismiss are read from it on every click, so changing the builder after the
     * dialog exists still changes click behaviour.
     */
    private final DialogBuilder builder;
    /**
     * The view returned by getCustomView and its aliases, before any ScrollView or subtitle column
     * is put around it.
     */
    private View contentView;
    /**
     * Set only when the dialog shows an item list.
     */
    private ListView listView;
    /**
     * True when the negative button is the cancel button added by setShowCloseButton; that button
     * then dismisses even with autoDismiss off.
     */
    private boolean closeButtonOnly;

    protected InputDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();

        // A title set together with showTitle false leaves the dialog without a title.
        if (builder.title != null && builder.showTitle) {
            setTitle(builder.title);
        }
        if (builder.iconAttr != 0) {
            setIconAttribute(builder.iconAttr);
        }

        View body = null;
        // Body priority: a layout resource, then a given view, then items, then progress; only the
        // first one set is shown.
        if (builder.customViewRes != 0) {
            // Inflated with a null root, so the layout root's own layout params are not applied.
            contentView = LayoutInflater.from(context).inflate(builder.customViewRes, null, false);
        } else if (builder.customView != null) {
            contentView = builder.customView;
        }
        if (contentView != null) {
            // body may be a ScrollView around contentView, while contentView stays the inner view.
            body = wrap(contentView, builder.wrapInScrollView);
        } else if (builder.items != null) {
            contentView = body = createList(context);
        } else if (builder.progress) {
            contentView = body = createProgress(context);
        }
        // With progress on, the content is shown beside the spinner by createProgress instead of
        // as the message.
        if (builder.content != null && !builder.progress) {
            setMessage(builder.content);
        }
        if (builder.subtitle != null || builder.footer != null) {
            // The subtitle and footer need a column around the body, so they work even when there
            // is no body.
            body = withSubtitleAndFooter(context, body);
        }
        if (body != null) {
            setView(body);
        }

        if (builder.showButtons) {
            if (builder.positiveText != null) {
                // No listener here: clicks are wired in onCreate onto the Button itself, which
                // keeps AlertDialog from dismissing on its own.
                setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
            }
            if (builder.negativeText != null) {
                setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
            } else if (builder.showCloseButton) {
                closeButtonOnly = true;
                setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            }
            if (builder.neutralText != null) {
                setButton(BUTTON_NEUTRAL, builder.neutralText, (DialogInterface.OnClickListener) null);
            }
        }

        // Both default to true in the builder, so back and outside taps cancel unless turned off.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // Set only when given, leaving AlertDialog's own key handling otherwise.
        if (builder.keyListener != null) {
            setOnKeyListener(builder.keyListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate makes the button and title views, so getButton and getTitleView return
        // null before this line.
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 0 means no accent; a resolved colour of 0 is also treated as none.
        int accent = builder.accentColorAttr != 0 ? ThemeUtils.resolveColor(context, builder.accentColorAttr) : 0;
        for (final DialogAction action : DialogAction.values()) {
            Button button = getButton(action);
            // Buttons with no text were never added, and getButton gives null for them.
            if (button == null) {
                continue;
            }
            // Replacing the View's listener takes over from AlertDialog's own handler, which would
            // dismiss after every click.
            button.setOnClickListener(v -> onButtonClicked(action));
            // A per-button colour wins over the accent; with neither, the theme's colour stays.
            Integer color = action == DialogAction.POSITIVE ? builder.positiveColor
                    : action == DialogAction.NEGATIVE ? builder.negativeColor : builder.neutralColor;
            if (color != null) {
                button.setTextColor(color);
            } else if (accent != 0) {
                button.setTextColor(accent);
            }
        }
        TextView titleView = getTitleView();
        if (titleView != null && builder.titleColor != null) {
            titleView.setTextColor(builder.titleColor);
        }
        // Only the plain message view is coloured; custom, list and progress bodies keep their own
        // colours.
        if (builder.textColorAttr != 0) {
            TextView message = findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(ThemeUtils.resolveColor(context, builder.textColorAttr));
            }
        }
        Window window = getWindow();
        if (window != null) {
            // A background attribute wins over a fixed background colour.
            if (builder.backgroundColorAttr != 0) {
                window.setBackgroundDrawable(new ColorDrawable(ThemeUtils.resolveColor(context, builder.backgroundColorAttr)));
            } else if (builder.backgroundColor != null) {
                window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            }
            // 0 leaves the window's width alone; the height always wraps the content.
            if (builder.width != 0) {
                window.setLayout(builder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Checked through a flag so that a style value of 0 is also applied when it was set on
            // purpose.
            if (builder.hasWindowAnimations) {
                window.setWindowAnimations(builder.windowAnimations);
            }
        }
    }

    private void onButtonClicked(DialogAction action) {
        // The button's own callback runs first, then the one for all buttons, and only then may
        // the dialog close, so callbacks can still read its views.
        ButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive
                : action == DialogAction.NEGATIVE ? builder.onNegative : builder.onNeutral;
        if (callback != null) {
            callback.onClick(this, action);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
        // With autoDismiss off, the dialog stays open after a button click except for the close
        // button; the callback must dismiss it itself.
        if (builder.autoDismiss || (closeButtonOnly && action == DialogAction.NEGATIVE)) {
            dismiss();
        }
    }

    public Button getButton(DialogAction action) {
        // Every action other than POSITIVE and NEGATIVE maps to the neutral button.
        switch (action) {
            case POSITIVE:
                return getButton(BUTTON_POSITIVE);
            case NEGATIVE:
                return getButton(BUTTON_NEGATIVE);
            default:
                return getButton(BUTTON_NEUTRAL);
        }
    }

    /**
     * The custom layout, item list or progress view the dialog shows, null for a plain message.
     */
    public View getCustomView() {
        return contentView;
    }

    /**
     * getContentView, getView and getSettingsView all return the same field as getCustomView.
     */
    public View getContentView() {
        return contentView;
    }

    public View getView() {
        return contentView;
    }

    public View getSettingsView() {
        return contentView;
    }

    /**
     * The title's text view, once the dialog is built; null when it shows no title.
     */
    public TextView getTitleView() {
        // Looks the view up by AppCompat's alert title id, so it is null before onCreate has run.
        return findViewById(androidx.appcompat.R.id.alertTitle);
    }

    public DialogBuilder getBuilder() {
        return builder;
    }

    public ListView getListView() {
        // Null unless items were set and no custom view took priority over them.
        return listView;
    }

    // ---------------------------------------------------------------------------------------

    private static View wrap(View view, boolean inScrollView) {
        if (!inScrollView) {
            return view;
        }
        // A ScrollView takes one child, so the view itself becomes it and a long layout scrolls.
        ScrollView scrollView = new ScrollView(view.getContext());
        scrollView.addView(view);
        return scrollView;
    }

    private View withSubtitleAndFooter(Context context, View body) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 24dp in pixels: at a density of 2.0 this is 48, and the vertical padding, a third of it,
        // is 16.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        if (builder.subtitle != null) {
            TextView subtitle = new TextView(context);
            subtitle.setText(builder.subtitle);
            subtitle.setPadding(padding, padding / 3, padding, padding / 3);
            subtitle.setTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary));
            column.addView(subtitle);
        }
        // The subtitle goes above the body and the footer below it; with no body the two texts
        // stand alone.
        if (body != null) {
            column.addView(body);
        }
        if (builder.footer != null) {
            TextView footer = new TextView(context);
            footer.setText(builder.footer);
            // 12 is taken as sp, so it follows the user's font size.
            footer.setTextSize(12);
            footer.setPadding(padding, padding / 3, padding, padding / 3);
            footer.setTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary));
            column.addView(footer);
        }
        return column;
    }

    private View createProgress(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Same 24dp padding as the subtitle column, here on all four sides.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(builder.indeterminate);
        // The spinner takes the accent colour only when an accent attribute was set.
        if (builder.accentColorAttr != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeUtils.resolveColor(context, builder.accentColorAttr)));
        }
        layout.addView(progressBar);
        // The content stands to the right of the spinner, padded from it and centred on it
        // vertically.
        if (builder.content != null) {
            TextView text = new TextView(context);
            text.setText(builder.content);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) text.getLayoutParams()).gravity = android.view.Gravity.CENTER_VERTICAL;
        }
        return layout;
    }

    private View createList(Context context) {
        final CharSequence[] items = builder.items;
        // Kept in the field so onItemClicked can read checked states and getListView can return
        // it.
        listView = new ListView(context);
        int layout;
        // Multiple choice wins over single choice when both listeners are set; with neither, rows
        // are plain and can't be checked.
        if (builder.multiChoiceListener != null) {
            layout = android.R.layout.simple_list_item_multiple_choice;
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else if (builder.singleChoiceListener != null) {
            layout = android.R.layout.simple_list_item_single_choice;
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            layout = android.R.layout.simple_list_item_1;
        }
        listView.setAdapter(new ArrayAdapter<>(context, layout, items));
        // Pre-checked positions that are null or outside 0 to length minus 1 are skipped; with 3
        // items, index 3 is ignored.
        if (builder.multiChoiceListener != null && builder.selectedIndices != null) {
            for (Integer index : builder.selectedIndices) {
                if (index != null && index >= 0 && index < items.length) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        // The default selectedIndex of -1 checks nothing.
        if (builder.singleChoiceListener != null && builder.selectedIndex >= 0 && builder.selectedIndex < items.length) {
            listView.setItemChecked(builder.selectedIndex, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(view, position);
            }
        });
        return listView;
    }

    /**
     * A plain item calls the item callback and dismisses. A single choice item dismisses when
     * its listener accepts it. A multiple choice tap reports the new selection, and is undone when
     * the listener refuses it.
     */
    private void onItemClicked(View view, int position) {
        // text is the tapped row's label, handed to the single choice and plain callbacks.
        CharSequence text = builder.items[position];
        if (builder.multiChoiceListener != null) {
            // ListView has already toggled the tapped row before this click arrives, so the
            // checked rows read here include the new state.
            List<Integer> which = new ArrayList<>();
            List<CharSequence> texts = new ArrayList<>();
            for (int i = 0; i < builder.items.length; i++) {
                if (listView.isItemChecked(i)) {
                    which.add(i);
                    texts.add(builder.items[i]);
                }
            }
            boolean allowed = builder.multiChoiceListener.onSelection(this, which.toArray(new Integer[0]),
                    texts.toArray(new CharSequence[0]));
            if (!allowed) {
                // Refusing flips only the tapped row back: with A checked and C tapped, which is
                // [0, 2], and a false answer leaves only A checked.
                listView.setItemChecked(position, !listView.isItemChecked(position));
            }
        } else if (builder.singleChoiceListener != null) {
            // With autoDismiss off, an accepted choice keeps the dialog open.
            if (builder.singleChoiceListener.onSelection(this, view, position, text) && builder.autoDismiss) {
                dismiss();
            }
        } else {
            // A plain list with no callback still closes on a tap when autoDismiss is on.
            if (builder.itemCallback != null) {
                builder.itemCallback.onItemChosen(this, view, position, text);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Callbacks
    // ---------------------------------------------------------------------------------------

    /**
     * Told which button of which dialog was clicked.
     */
    public interface ButtonCallback {
        /**
         * One method, so a lambda can stand for any button callback.
         */
        void onClick(InputDialog dialog, DialogAction which);
    }

    public interface OnButtonClickListener extends ButtonCallback {
    }

    public interface DialogCallback extends ButtonCallback {
    }

    /**
     * The default onClick forwards to the named method, so code written against this name fits
     * wherever a ButtonCallback is taken.
     */
    public interface OnActionListener extends DialogCallback {
        void onAction(InputDialog dialog, DialogAction which);

        @Override
        default void onClick(InputDialog dialog, DialogAction which) {
            onAction(dialog, which);
        }
    }

    /**
     * Same forwarding as OnActionListener, under another method name.
     */
    public interface ButtonListener extends ButtonCallback {
        void onDialogButton(InputDialog dialog, DialogAction which);

        @Override
        default void onClick(InputDialog dialog, DialogAction which) {
            onDialogButton(dialog, which);
        }
    }

    /**
     * Likewise forwards onClick to onDialogAction.
     */
    public interface DialogActionListener extends ButtonCallback {
        void onDialogAction(InputDialog dialog, DialogAction which);

        @Override
        default void onClick(InputDialog dialog, DialogAction which) {
            onDialogAction(dialog, which);
        }
    }

    /**
     * Told which item of a plain list was tapped; a caller overrides the one of the three names
     * it uses.
     */
    public abstract static class DialogItemCallback {
        public void onSelection(InputDialog dialog, View itemView, int position, CharSequence text) {
        }

        public void onItemClick(InputDialog dialog, View itemView, int position, CharSequence text) {
        }

        public void onItemSelected(InputDialog dialog, View itemView, int position, CharSequence text) {
        }

        /**
         * Called by the dialog; all three hooks run in this order, so overriding more than one
         * runs each of them.
         */
        void onItemChosen(InputDialog dialog, View itemView, int position, CharSequence text) {
            onSelection(dialog, itemView, position, text);
            onItemClick(dialog, itemView, position, text);
            onItemSelected(dialog, itemView, position, text);
        }
    }

    /**
     * Told the item picked in a single choice list; true accepts it and closes the dialog.
     */
    public interface SingleChoiceListener {
        boolean onSelection(InputDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Told the items checked in a multiple choice list; false refuses the change.
     */
    public interface MultiChoiceListener {
        boolean onSelection(InputDialog dialog, Integer[] which, CharSequence[] text);
    }

    // ---------------------------------------------------------------------------------------
    // Builders
    // ---------------------------------------------------------------------------------------

    public static class Builder extends DialogBuilder {
        /**
         * Adds nothing to DialogBuilder; a second name for the same builder.
         */
        public Builder(Context context) {
            super(context);
        }
    }

    public static class DialogBuilder {
        final Context context;
        /**
         * Package-private so InputDialog reads them directly; showTitle, showButtons, autoDismiss,
         * cancelable and canceledOnTouchOutside start true and selectedIndex -1 when no setter is
         * called.
         */
        CharSequence title;
        boolean showTitle = true;
        CharSequence content;
        CharSequence subtitle;
        CharSequence footer;
        /**
         * The Integer colours stay null until set, and null means keep the theme's colour, while
         * the int attribute fields use 0 for not set.
         */
        Integer titleColor;
        int iconAttr;
        int customViewRes;
        View customView;
        boolean wrapInScrollView;
        CharSequence[] items;
        DialogItemCallback itemCallback;
        SingleChoiceListener singleChoiceListener;
        int selectedIndex = -1;
        MultiChoiceListener multiChoiceListener;
        Integer[] selectedIndices;
        boolean progress;
        boolean indeterminate;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        Integer positiveColor;
        Integer negativeColor;
        Integer neutralColor;
        boolean showButtons = true;
        boolean showCloseButton;
        ButtonCallback onPositive;
        ButtonCallback onNegative;
        ButtonCallback onNeutral;
        ButtonCallback onAny;
        boolean autoDismiss = true;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        DialogInterface.OnKeyListener keyListener;
        int accentColorAttr;
        int textColorAttr;
        int backgroundColorAttr;
        Integer backgroundColor;
        int width;
        int windowAnimations;
        boolean hasWindowAnimations;

        /**
         * The context both inflates layout resources and resolves text resources given to the
         * setters.
         */
        public DialogBuilder(Context context) {
            this.context = context;
        }

        // Title and content

        public DialogBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder title(int titleRes) {
            // The resource is turned into text right away with the builder's context.
            return title(context.getText(titleRes));
        }

        public DialogBuilder setTitle(CharSequence title) {
            return title(title);
        }

        public DialogBuilder setTitle(int titleRes) {
            return title(titleRes);
        }

        public DialogBuilder setTitleRes(int titleRes) {
            return title(titleRes);
        }

        public DialogBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * A line of text under the title, above the dialog's content.
         */
        public DialogBuilder subtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogBuilder setSubtitle(CharSequence subtitle) {
            return subtitle(subtitle);
        }

        /**
         * A small line of text under the dialog's content.
         */
        public DialogBuilder footer(CharSequence footer) {
            this.footer = footer;
            return this;
        }

        public DialogBuilder setFooter(CharSequence footer) {
            return footer(footer);
        }

        public DialogBuilder summary(CharSequence summary) {
            return footer(summary);
        }

        public DialogBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public DialogBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public DialogBuilder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public DialogBuilder setContent(CharSequence content) {
            return content(content);
        }

        public DialogBuilder setContent(int contentRes) {
            return content(contentRes);
        }

        public DialogBuilder setMessage(CharSequence content) {
            return content(content);
        }

        public DialogBuilder setMessage(int contentRes) {
            return content(contentRes);
        }

        public DialogBuilder iconAttr(int attr) {
            this.iconAttr = attr;
            return this;
        }

        public DialogBuilder setIconAttribute(int attr) {
            return iconAttr(attr);
        }

        // Custom layout

        public DialogBuilder customView(int layoutRes, boolean wrapInScrollView) {
            // Setting a layout clears a view given earlier, and setCustomView(View) clears the
            // layout, so the last call wins.
            this.customViewRes = layoutRes;
            this.customView = null;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public DialogBuilder setCustomView(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public DialogBuilder setCustomView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.customViewRes = 0;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public DialogBuilder setCustomLayout(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public DialogBuilder setLayout(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public DialogBuilder setView(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public DialogBuilder setContentView(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        // Lists

        public DialogBuilder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public DialogBuilder items(Collection<? extends CharSequence> items) {
            // The collection is copied into an array now, so later changes to it don't reach the
            // dialog.
            return items(items.toArray(new CharSequence[0]));
        }

        public DialogBuilder itemsCallback(DialogItemCallback callback) {
            this.itemCallback = callback;
            return this;
        }

        public DialogBuilder itemCallback(DialogItemCallback callback) {
            return itemsCallback(callback);
        }

        /**
         * Use -1 for no preselected item; indices outside the item range are ignored when the list
         * is built.
         */
        public DialogBuilder singleChoice(int selectedIndex, SingleChoiceListener listener) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceListener = listener;
            return this;
        }

        public DialogBuilder multiChoice(Integer[] selectedIndices, MultiChoiceListener listener) {
            // Copies the array, so the caller may change its own afterwards.
            this.selectedIndices = selectedIndices == null ? null : Arrays.copyOf(selectedIndices, selectedIndices.length);
            this.multiChoiceListener = listener;
            return this;
        }

        // Progress

        public DialogBuilder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            return this;
        }

        public DialogBuilder setProgress(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        public DialogBuilder setContentPadding(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        public DialogBuilder setFullWidth(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        public DialogBuilder indeterminate(boolean indeterminate) {
            // Also turns the progress body on, like progress().
            this.progress = true;
            this.indeterminate = indeterminate;
            return this;
        }

        public DialogBuilder setIndeterminate(boolean indeterminate) {
            return indeterminate(indeterminate);
        }

        // Buttons

        public DialogBuilder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public DialogBuilder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public DialogBuilder setPositiveText(int textRes) {
            return positiveText(textRes);
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            return positiveText(text);
        }

        public DialogBuilder setPositiveButton(int textRes) {
            return positiveText(textRes);
        }

        public DialogBuilder setPositiveButton(CharSequence text) {
            return positiveText(text);
        }

        /**
         * Another name for the positive button's text.
         */
        public DialogBuilder setButtonText(CharSequence text) {
            return positiveText(text);
        }

        public DialogBuilder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public DialogBuilder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public DialogBuilder setNegativeText(int textRes) {
            return negativeText(textRes);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            return negativeText(text);
        }

        public DialogBuilder setNegativeButton(int textRes) {
            return negativeText(textRes);
        }

        public DialogBuilder setNegativeButton(CharSequence text) {
            return negativeText(text);
        }

        public DialogBuilder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public DialogBuilder neutralText(int textRes) {
            return neutralText(context.getText(textRes));
        }

        public DialogBuilder setNeutralText(int textRes) {
            return neutralText(textRes);
        }

        public DialogBuilder setNeutralButton(int textRes) {
            return neutralText(textRes);
        }

        public DialogBuilder setNeutralButton(CharSequence text) {
            return neutralText(text);
        }

        public DialogBuilder setPositiveButtonColor(int color) {
            // These take colour values, not resources, and override the accent for that one
            // button.
            this.positiveColor = color;
            return this;
        }

        public DialogBuilder setNegativeButtonColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public DialogBuilder setNeutralButtonColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public DialogBuilder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        /**
         * A close button that only dismisses, in the negative button's place when that has no
         * text of its own.
         */
        public DialogBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        /**
         * A button's callback is kept even without button text, but it only fires once that button
         * exists.
         */
        public DialogBuilder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public DialogBuilder setPositiveListener(ButtonCallback callback) {
            return onPositive(callback);
        }

        public DialogBuilder setPositiveAction(ButtonCallback callback) {
            return onPositive(callback);
        }

        public DialogBuilder setPositiveCallback(ButtonCallback callback) {
            return onPositive(callback);
        }

        public DialogBuilder setOnPositive(ButtonCallback callback) {
            return onPositive(callback);
        }

        public DialogBuilder setPositiveClickListener(ButtonCallback callback) {
            return onPositive(callback);
        }

        public DialogBuilder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public DialogBuilder setNegativeListener(ButtonCallback callback) {
            return onNegative(callback);
        }

        public DialogBuilder setNegativeAction(ButtonCallback callback) {
            return onNegative(callback);
        }

        public DialogBuilder setOnNegative(ButtonCallback callback) {
            return onNegative(callback);
        }

        public DialogBuilder setNegativeClickListener(ButtonCallback callback) {
            return onNegative(callback);
        }

        public DialogBuilder onNeutral(ButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public DialogBuilder setNeutralListener(ButtonCallback callback) {
            return onNeutral(callback);
        }

        /**
         * Called for every button, after the button's own callback.
         */
        public DialogBuilder callback(ButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public DialogBuilder setCallback(ButtonCallback callback) {
            return callback(callback);
        }

        public DialogBuilder setButtonListener(ButtonCallback callback) {
            return callback(callback);
        }

        public DialogBuilder autoDismiss(boolean autoDismiss) {
            // Off keeps the dialog open after button clicks, except the close button, and after
            // plain or single choice items; multiple choice taps never close it either way.
            this.autoDismiss = autoDismiss;
            return this;
        }

        public DialogBuilder setAutoDismiss(boolean autoDismiss) {
            return autoDismiss(autoDismiss);
        }

        public DialogBuilder setDismissOnButton(boolean autoDismiss) {
            return autoDismiss(autoDismiss);
        }

        // Window

        public DialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public DialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return canceledOnTouchOutside(canceledOnTouchOutside);
        }

        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * The window's width in pixels, or a LayoutParams constant (-1 fills the screen).
         */
        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public DialogBuilder setWindowAnimations(int style) {
            this.windowAnimations = style;
            this.hasWindowAnimations = true;
            return this;
        }

        // Colours

        public DialogBuilder setAccentColorAttr(int attr) {
            // An attribute resolved against the dialog's theme in onCreate; it colours every
            // button without its own colour, and the progress spinner.
            this.accentColorAttr = attr;
            return this;
        }

        public DialogBuilder setAccentAttr(int attr) {
            return setAccentColorAttr(attr);
        }

        /**
         * Sets the shared accent, which colours all buttons without a colour of their own, not the
         * positive one alone.
         */
        public DialogBuilder setPositiveColorAttr(int attr) {
            return setAccentColorAttr(attr);
        }

        public DialogBuilder setThemeAttr(int attr) {
            return setAccentColorAttr(attr);
        }

        public DialogBuilder setTextColorAttr(int attr) {
            this.textColorAttr = attr;
            return this;
        }

        public DialogBuilder backgroundColorAttr(int attr) {
            // Wins over setBackgroundColor when both are set.
            this.backgroundColorAttr = attr;
            return this;
        }

        public DialogBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        // Result

        public InputDialog build() {
            // create() runs onCreate now, so buttons, title view and colours are in place before
            // the dialog is shown or returned.
            InputDialog dialog = new InputDialog(this);
            dialog.create();
            return dialog;
        }

        /**
         * Builds the dialog and shows it.
         */
        public InputDialog create() {
            return show();
        }

        public InputDialog show() {
            // Builds a new dialog on every call; the builder can be reused, and each dialog reads
            // its callbacks from this same builder.
            InputDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
