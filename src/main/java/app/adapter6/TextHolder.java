/*
 * Row holder for a plain text line: finds its title view once and lets the adapter set its text.
 */
package app.adapter6;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

public class TextHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    public TextHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.o5);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
