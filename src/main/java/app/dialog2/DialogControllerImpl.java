/*
 * Keeps the most recently attached popup; dismiss forwards to it, and closeAd also asks the
 * hosting MainView to show its empty view. Both calls do nothing before attach.
 */
package app.dialog2;

import android.content.Context;

import app.main.contract.MainView;

import popup.Popup;

public class DialogControllerImpl implements DialogController {
    private Popup dialog;

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void closeAd() {
        Context context = dialog == null ? null : dialog.getContext();
        // If the popup's context is not a MainView, closeAd does nothing, not even dismiss.
        if (context != null && context instanceof MainView) {
            ((MainView) context).showEmptyView();
            dialog.dismiss();
        }
    }

    @Override
    public void attach(Popup dialog) {
        this.dialog = dialog;
    }
}
