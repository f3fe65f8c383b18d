/*
 * Two-step dialog flow. onReceive shows a list with two choices, and picking either one opens a
 * confirmation dialog. In that dialog the positive button calls owner.downloadTasks with true, any
 * other button calls it with false, and both pass the filtered task list and then dismiss. The
 * picked position and text are not read, so both list entries lead to the same confirmation.
 */
package app.action2;

import android.content.Context;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.List;

import app.download.page.DownloadItemActions;
import app.download.task.RubbitTask;
import app.resources.DialogAction;
import app.resources.InputDialog;

public class ConfirmAction extends BaseActionItem {

    private DownloadItemActions owner;

    public ConfirmAction(DownloadItemActions owner, Context context, List<RubbitTask> taskList, int sortOrder) {
        super(context, taskList, sortOrder);
        this.owner = owner;
    }

    @Override
    public void onReceive(Object obj) {
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(this.context);
        builder.title(R.string.ep);
        builder.items(context.getString(R.string.nw), context.getString(R.string.es));
        builder.itemCallback(new InputDialog.DialogItemCallback() {
            @Override
            public void onItemSelected(InputDialog dialog, View view, int position, CharSequence text) {
                InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(ConfirmAction.this.context);
                builder.title(R.string.bd);
                builder.content(R.string.ch);
                builder.positiveText(R.string.en);
                builder.callback(new InputDialog.ButtonCallback() {
                    @Override
                    public void onClick(InputDialog dialog, DialogAction action) {
                        // The else branch takes every non-positive action, including the negative
                        // button, so that button still calls downloadTasks, with false.
                        if (action == DialogAction.POSITIVE) {
                            ConfirmAction.this.owner.downloadTasks(ConfirmAction.this.context, true, ConfirmAction.this.items);
                        } else {
                            ConfirmAction.this.owner.downloadTasks(ConfirmAction.this.context, false, ConfirmAction.this.items);
                        }
                        dialog.dismiss();
                    }
                });
                builder.negativeText(R.string.cg);
                builder.show();
            }
        });
        // The outer dialog is built and then shown, while the inner one is shown straight from its
        // builder.
        builder.build().show();
    }
}
