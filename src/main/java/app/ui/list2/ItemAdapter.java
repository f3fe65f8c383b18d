/*
 * Feeds a RecyclerView from a ListModel of Choice entries, with two kinds of rows: text headers
 * and menu items. Each entry's kind is used as its view type. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts to it and binds either the text or the
 * AppliedFilter. The colors and click listener given to the constructor are passed to every menu
 * item holder.
 */
package app.ui.list2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.tasks.model.Choice;

import app.data.list.ListModel;

import app.ui.item2.MenuItemHolder;

import app.ui.span.ItemHost;

import app.adapter5.ScreenInfo;

import app.ui.item2.TextItemHolder;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemHost {
  private ListModel items;
  private ScreenInfo colors;
  private MenuItemHolder.ItemClickListener listener;

  public ItemAdapter(ScreenInfo colors, MenuItemHolder.ItemClickListener listener) {
    this.colors = colors;
    this.listener = listener;
  }

  @Override public int getItemCount() {
    // Before setItems is called, the count is zero, so RecyclerView never asks the null model for
    // a position.
    return items == null ? 0 : items.size();
  }

  @Override public int getItemViewType(int position) {
    return items.getItem(position).getKind();
  }

  // View type 1 is a text header, view type 2 is a selectable item
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Choice item = items.getItem(position);
    // Each cast depends on onCreateViewHolder having built the holder class for the same kind.
    switch (getItemViewType(position)) {
      case 1:
        ((TextItemHolder) holder).bind(item.getText());
        break;
      case 2:
        ((MenuItemHolder) holder).bind(item.getItem());
        break;
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        return new TextItemHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.es, parent, false));

      case 2:
        return new MenuItemHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.er, parent, false), colors,
            listener);
    }
    // Kinds other than 1 and 2 get no holder here.
    return null;
  }

  public void setItems(ListModel items) {
    // No change notification is sent here, so the RecyclerView only shows the new list after its
    // next refresh.
    this.items = items;
  }
}
