/*
 * Row holder for a blank spacer view whose height can be changed after the holder is created.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

/**
 * ViewHolder for the spacer item.
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {
    private View spacerView;

    public SpacerViewHolder(View itemView) {
        super(itemView);

        this.spacerView = itemView.findViewById(R.id.sk);
    }

    /**
     * Set the height of the spacer
     */
    public void setHeight(int height) {
        this.spacerView.getLayoutParams().height = height;
        // Setting the params back makes the view request a new layout, so the changed height takes
        // effect.
        spacerView.setLayoutParams(spacerView.getLayoutParams());
    }
}
