/*
 * Wraps an inflated view with two clickable text views. Clicks are routed to a DialogController,
 * while closing is reported to the host.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmera.rubbit.R;

import app.captions.TouchConsumer;

import app.cover.CoverEditFragment;

import app.dialog2.DialogController;

public class PopupView implements View.OnClickListener, Popup {

    private TextView confirmView;
    private TextView cancelView;

    private View rootView;
    private Host host;
    private DialogController callback;


    /**
     * The root view must contain both ids. Otherwise findViewById returns null and registering the
     * listener throws.
     */
    public PopupView(Host host, View rootView, DialogController callback) {
        this.host = host;
        this.rootView = rootView;
        this.callback = callback;
        confirmView = rootView.findViewById(R.id.ef);
        cancelView = rootView.findViewById(R.id.v2);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        this.rootView.setOnTouchListener(new TouchConsumer());
        updateButtons();
    }

    private void updateButtons() {
        CoverEditFragment.styleBadge(confirmView, true);
        CoverEditFragment.styleBadge(cancelView, false);
    }

    @Override
    public void setHost(Host host) {
        this.host = host;
    }

    @Override
    public void dismiss() {
        // With no host, dismiss does nothing.
        if (host != null) {
            host.onClose();
        }
    }

    @Override
    public Context getContext() {
        // Requires a host to be set.
        return this.host.getActivity();
    }

    @Override
    public void onClick(View view) {
        // The view with id ef calls the controller's dismiss and the one with id v2 calls its
        // closeAd. Clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.ef:
                callback.dismiss();
                break;
            case R.id.v2:
                callback.closeAd();
                break;
        }
    }
}
