/*
 * Contract for a holder of one attached popup: attach, dismiss, close ad.
 */
package app.dialog2;

import popup.Popup;

public interface DialogController {
    void dismiss();

    void closeAd();

    void attach(Popup dialog);
}
