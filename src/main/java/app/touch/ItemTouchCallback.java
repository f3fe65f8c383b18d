/*
 * Declares callbacks for a RecyclerView item view: when it is selected or cleared, and for drawing
 * below and above it while it moves by dX and dY.
 */
package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    void clearView(View view);

    void onSelected(View view);

    void onDraw(Canvas canvas, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
