/*
 * Minimal holder that looks up a single TextView once, when created, and sets its text on each
 * setTitle call.
 */
package app.list6;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

public class TextHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public TextHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.a0r);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
}
