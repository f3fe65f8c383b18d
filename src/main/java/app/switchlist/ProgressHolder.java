/*
 * Shows a loading row. bind sets the title from a NamedCode's name and hides it when that name is
 * empty. The progress bar is looked up, but bind never touches it.
 */
package app.switchlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircularProgressBar;

import app.message.NamedCode;
import app.util2.AppUtils;


public class ProgressHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private CircularProgressBar progressBar;

    public ProgressHolder(View view) {
        super(view);

        titleText = view.findViewById(R.id.a0r);
        progressBar = view.findViewById(R.id.ty);
    }

    public void bind(NamedCode progress) {
        titleText.setText(progress.getName());
        // The text is set before the visibility check, so an empty name still replaces any old
        // title before the view is hidden.
        int visibility = AppUtils.StringUtils.isEmpty(progress.getName()) ? View.GONE : View.VISIBLE;
        titleText.setVisibility(visibility);
    }
}
