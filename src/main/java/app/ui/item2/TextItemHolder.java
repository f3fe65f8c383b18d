/*
 * Shows a single line of text. The TextView is looked up once in the constructor, so bind only
 * sets the string.
 */
package app.ui.item2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

public class TextItemHolder extends RecyclerView.ViewHolder {
  private TextView titleView;

  public TextItemHolder(View itemView) {
    super(itemView);
    titleView = (TextView) itemView.findViewById(R.id.a11);
  }

  public void bind(String text) {
    titleView.setText(text);
  }
}
