/*
 * List row holder whose two text views take the theme text color when it is built. Once bound, a
 * click anywhere on the row calls onSelectAllClick on the bound listener.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.filemenu.SelectionAdapter;

import theming.ThemeUtils;

public class ActionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only by bind; the click listener is attached in bind too, so clicks cannot arrive before
     * a listener exists.
     */
    private SelectionAdapter.SelectionListener actions;

    public ActionViewHolder(View itemView) {
        super(itemView);

        this.applyTint();
    }

    private void applyTint() {
        int color = ThemeUtils.getTextColor(itemView.getContext());
        ((TextView)itemView.findViewById(R.id.bl)).setTextColor(color);
        ((TextView)itemView.findViewById(R.id.bk)).setTextColor(color);
    }

    public void bind(SelectionAdapter.SelectionListener actions) {
        this.actions = actions;

        itemView.setOnClickListener(this.clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            actions.onSelectAllClick();
        }
    };
}
