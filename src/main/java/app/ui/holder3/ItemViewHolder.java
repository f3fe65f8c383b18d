/*
 * Holds a list row's title and subtitle views and styles its circular progress bar once, when the
 * holder is created.
 */
package app.ui.holder3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public class ItemViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private View subtitleView;

    public ItemViewHolder(View itemView) {

        super(itemView);

        // These lookups run once per holder, so later binding can reuse the references.
        titleView = itemView.findViewById(R.id.a0r);
        subtitleView = itemView.findViewById(R.id.ml);

        ProgressBar pb = itemView.findViewById(R.id.ty);
        AppUtils.styleCircularProgress(pb);
    }
}
