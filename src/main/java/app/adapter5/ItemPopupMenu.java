/*
 * Shows an anchored, modal dropdown whose rows are the strings for the given string resource ids,
 * and reports the picked row's position and resource id to the listener. Each show call dismisses
 * a popup that is still showing and builds a new ListPopupWindow, so only the latest popup is
 * held.
 */
package app.adapter5;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.dalmera.rubbit.R;

import java.util.List;

public class ItemPopupMenu {

    public interface OnItemPickListener {
        void onItemPicked(int position, int id);
    }

    /**
     * String resource ids; the same list supplies the row labels and the id passed back on a pick,
     * so row order matches list order.
     */
    private List<Integer> items;
    private Context context;
    private OnItemPickListener pickListener;

    private ListPopupWindow popupMenu;

    public ItemPopupMenu(Context context, List<Integer> items, OnItemPickListener listener) {
        this.context = context;

        this.items = items;
        this.pickListener = listener;
    }

    public void show(View anchorView) {

        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }

        popupMenu = new ListPopupWindow(context);

        String[] nm = new String[items.size()];
        for (int i = 0; i < items.size(); i++)
            nm[i] = context.getString(items.get(i));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.en, R.id.a0f, nm);

        popupMenu.setAdapter(adapter);
        popupMenu.setWidth((int)context.getResources().getDimension(R.dimen.du));
        popupMenu.setAnchorView(anchorView);
        popupMenu.setPromptPosition(1);
        popupMenu.setModal(true);

        popupMenu.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {

            // position indexes both the adapter array and items, because the array was filled from
            // the list in order.
            pickListener.onItemPicked(position, items.get(position));

            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
        });

        popupMenu.setVerticalOffset(0);
        popupMenu.show();
    }

}
