/*
 * Switches a loading area between a progress container and a message text, showing at most one of
 * them at a time. The constructor styles the spinner and starts with both views hidden.
 */
package app.download.page;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public class LoadingStatusView {


    private View container;

    private TextView messageView;

    public LoadingStatusView(View rootView) {
        container = rootView.findViewById(R.id.tz);
        ProgressBar progressBar = container.findViewById(R.id.ty);
        AppUtils.styleCircularProgress(progressBar);
        messageView = rootView.findViewById(R.id.jg);
        hideAll();
    }

    public void hideAll() {
        container.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Hides the progress container at the same time, so a message never shows alongside the
     * spinner.
     */
    public void showMessage(String text) {
        container.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    public void showProgress() {
        container.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }
}
