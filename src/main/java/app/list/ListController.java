/*
 * Contract for a list screen controller: binding a view holder, refreshing, teardown, starting
 * tasks, forwarding progress and loading state, reporting position and network type, adapter
 * access and error display.
 */
package app.list;

import ad.container.AdView;

import app.ui.adapter.ItemList;
import app.ui.adapter.ListItem;

import app.ui.base.RecyclerViewContract;

public interface ListController<AI extends ListItem, VH extends RecyclerViewContract, ADP extends ItemList<AI>> {
	void bindViewHolder(VH viewHolder);

	void refresh();

	void onDestroy();

	void startTask(int category, AdView adView);

	void onItemDetached(int position);

	void setProgress(int progress);

	void setLoading(boolean isLoading);

	int getPosition();
	int getNetworkType(int index);

	ADP getAdapter();

	void showError(int code, String url);
}
