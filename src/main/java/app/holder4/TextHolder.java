/*
 * Binds a single string to a row's TextView, which is the row root itself when that root is a
 * TextView, or else a child found by id.
 */
package app.holder4;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

public class TextHolder extends RecyclerView.ViewHolder {


    private TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
        textView = (TextView) (itemView instanceof TextView ? itemView : itemView.findViewById(R.id.a0r));
    }

    public void bindText(String text) {
        textView.setText(text);
    }

}
