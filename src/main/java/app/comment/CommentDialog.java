/*
 * Shows one input dialog for writing, replying to or editing a comment, and turns the entered text
 * into a service request for a listener the caller supplies. showCommentDialog dismisses any
 * earlier dialog and builds a new one: its positive button runs submitComment and its negative
 * button runs dismissDialog. It then styles the text field and focuses it after 200 ms.
 * submitComment reads the field, builds a JSON payload chosen by the request type, wraps it with
 * YoutubeParser.createActionRequest, and hands tag, label, request and text to the listener. The
 * dialog field is the only shared state; dismissDialog clears it and the delayed focus step checks
 * it.
 */
package app.comment;

import android.content.Context;
import android.widget.EditText;

import com.dalmera.rubbit.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter5.ToastUtils;
import theming.ThemeUtils;
import app.clip.CrashReporter;
import app.comments.data.CommentPayload;
import app.comments.data.CommentUpdate;
import app.comments.data.ReplyPayload;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.service.option.ServiceOption;
import theming.TintUtils;

import org.json.JSONObject;

import youtube.parser.YoutubeParser;
import app.util2.AppUtils;

public class CommentDialog
{
    /**
     * The dialog currently shown, or null once dismissed; showCommentDialog replaces it and the
     * delayed focus step reads it.
     */
    private InputDialog dialog;
    /**
     * Static, so the positive-button lambda needs no instance; it never dismisses the dialog
     * itself.
     */
    private static void submitComment(Context context, String requestType, String targetId, CommentDialog.CommentSubmitListener listener, String tag, String label, InputDialog inputDialog, DialogAction dialogAction)
    {
        try
        {
            String text = ((EditText)inputDialog.findViewById(R.id.nh)).getText().toString();
            // Empty text stops here with a toast, and the listener is not called.
            if (AppUtils.StringUtils.isEmpty(text))
            {
                ToastUtils.showShort(context, R.string.gb);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            ServiceOption requestOption = null;

            // The request type chooses the payload class, and the same string is passed as the
            // action name; for any other type requestOption stays null and the listener is still
            // called with null.
            switch (requestType) {
                case "create_comment_reply": {
                    ReplyPayload replyPayload = new ReplyPayload(text, targetId);
                    replyPayload.toJson(jsonObject);
                    requestOption = YoutubeParser.createActionRequest("create_comment_reply", jsonObject);
                    break;
                }
                case "create_comment": {
                    CommentPayload setResult = new CommentPayload(text, targetId);
                    setResult.toJson(jsonObject);
                    requestOption = YoutubeParser.createActionRequest("create_comment", jsonObject);
                    break;
                }
                case "update_comment": {
                    CommentUpdate payload = new CommentUpdate(text, targetId);
                    payload.toJson(jsonObject);
                    requestOption = YoutubeParser.createActionRequest("update_comment", jsonObject);
                    break;
                }
            }
            listener.onSubmit(tag, label, requestOption, text);
        }
        catch (Exception e)
        {
            // A failure while reading the field or building the payload is reported and shown with
            // the same toast as empty input, and the listener is not called.
            CrashReporter.reportError(e);
            ToastUtils.showShort(context, R.string.gb);
        }
    }

    private void onCancelClicked (InputDialog inputDialog, DialogAction dialogAction) {
        this.dismissDialog();
    }

    private void focusInput(boolean selectAll, TextInputEditText textInput) {
        // Show keyboard
        AppUtils.showKeyboard(this.dialog.findViewById(R.id.nh));

        // Move cursor to end if not selecting all
        if (!selectAll) {
            textInput.setSelection(textInput.getText().length());
        }
    }

    /**
     * Can be called when no dialog exists; exceptions from dismiss are swallowed, and if one is
     * thrown the field is not cleared.
     */
    public void dismissDialog() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        catch (Exception ignored) {}
    }

    // Callback interface for result submission
    public interface CommentSubmitListener {
        /**
         * tag and label come back unchanged from showCommentDialog; request can be null when
         * requestType matched none of the three cases.
         */
        void onSubmit(String tag, String label, ServiceOption request, String text);
    }

    // Displays a dialog for entering or editing a comment
    public void showCommentDialog(
            final Context context,
            String previousText,
            boolean selectAllText,
            final String tag, final String label, final String title,
            final String targetId,
            final String requestType, final CommentSubmitListener submitListener
    )
    {
        // Closes any dialog still open, so this instance holds only one at a time.
        this.dismissDialog();
        this.dialog = new InputDialog.DialogBuilder(context)
                .title(title)
                .customView(R.layout.b1, false)
                .positiveText(context.getString(R.string.lh))
                .negativeText(context.getString(R.string.cg))
                .autoDismiss(false)
                .onNegative((inputDialog, dialogAction) -> onCancelClicked(inputDialog, dialogAction))
                .onPositive((inputDialog, dialogAction) -> submitComment(context, requestType, targetId, submitListener, tag, label, inputDialog, dialogAction))
                .build();

        // Show the dialog
        this.dialog.show();

        // Configure input text field
        TextInputEditText commentInput = (TextInputEditText)this.dialog.findViewById(R.id.nh);
        // With selectAllText the whole previous text is selected when the field gains focus;
        // otherwise the cursor is placed at the end further down.
        commentInput.setSelectAllOnFocus(selectAllText);
        commentInput.setTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary));
        commentInput.setHintTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary));

        // Apply tint to the input field
        TintUtils.applyTint(
                commentInput,
                ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary),
                false
        );

        // Set initial text and cursor position
        commentInput.setText(previousText);
        if (!selectAllText) {
            commentInput.setSelection(commentInput.getText().length());
        }

        // Apply hint style based on theme
        ((TextInputLayout)this.dialog.findViewById(R.id.ni)).setHintTextAppearance(
                ThemeUtils.isDarkTheme(context)
                        ? R.style.og
                        : R.style.of
        );

        // Focus the input after a short delay
        this.dialog.findViewById(R.id.nh).postDelayed(() -> {
            // Runs 200 ms after show. focusInput reads this.dialog, so it is skipped once the
            // dialog has been dismissed in the meantime.
            if (this.dialog != null) {
                focusInput(selectAllText, commentInput);
            }
        }, 200L);
    }
}
