/*
 * Turns a click in the share grid into a call to ShareDialogController.onTargetChosen, passing
 * along the radio button, text intent, context and APK file captured when the dialog was built.
 */
package sharing;

import app.file.DocumentFile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioButton;

public final class ResolveClickListener implements ShareAdapter.ItemClickListener {
    public final ShareDialogController controller;
    public final RadioButton radioButton;
    public final Intent intent;
    public final Context context;
    public final DocumentFile apkFile;

    public ResolveClickListener(ShareDialogController shareDialogController, RadioButton radioButton, Intent intent, Context context, DocumentFile apkFile) {
        this.controller = shareDialogController;
        this.radioButton = radioButton;
        this.intent = intent;
        this.context = context;
        this.apkFile = apkFile;
    }

    @Override // sharing.ShareAdapter.ItemClickListener
    public final void onItemClick(ResolveInfo resolveInfo) {
        // The radio's checked state is read at click time, so switching modes after the dialog
        // opens still changes which intent is sent.
        ShareDialogController.onTargetChosen(this.controller, this.radioButton, this.intent, this.context, this.apkFile, resolveInfo);
    }
}
