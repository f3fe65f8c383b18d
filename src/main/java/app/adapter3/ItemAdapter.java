/*
 * Shows the entries of an ItemSource in a RecyclerView. The item count and each bound item come
 * straight from the source, and every row gets an ItemViewHolder built with one shared ScreenInfo
 * and click listener. The adapter keeps no copy of the data, so the source must be current
 * whenever the list asks for counts or items.
 */
package app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.model3.ItemSource;

import app.ui.span.ItemHost;

import app.adapter5.ScreenInfo;

import drawer.model.MenuItem2;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemHost {

    private ItemSource dataSource;
    private LinearLayoutManager layoutManager;
    private ScreenInfo options;
    private ItemViewHolder.OnItemClickListener itemListener;

    public ItemAdapter(ItemSource dataSource, LinearLayoutManager manager, Context context, ItemViewHolder.OnItemClickListener clickListener) {
        this.dataSource =dataSource;

        // One ScreenInfo is created here and handed to every holder, so all rows take their theme
        // from the same settings.
        options = new ScreenInfo(context);
        itemListener = clickListener;
        layoutManager = manager;
    }


    @Override
    public int getItemCount() {
        return dataSource.getItemCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ef, parent, false);

        return new ItemViewHolder(view,options, itemListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MenuItem2 item = dataSource.getItem(position);
        holder.bind(item);

    }

}
