/*
 * Base list controller owning an adapter, a bound view holder, a DelayedRefresher for timed
 * refreshes and a ScrollLoader. bindViewHolder with a holder sets up views and the scroll loader;
 * with null it tears them down. requestLoad either gives an AdView to the holder, possibly holding
 * it as pendingTask for the next bind, or inserts it into the adapter.
 */
package app.list;

import android.view.View;

import ad.container.AdView;


import app.feed.util.DelayedRefresher;

import app.main.contract.MainView;

import app.media5.PlaybackConfig;

import app.ui.adapter.ItemList;
import app.ui.adapter.ListItem;

import app.ui.base.RecyclerViewContract;

import ui.scroll.ScrollLoader;
import app.util2.AppUtils;

public abstract class BaseListController<T extends ListItem, VH extends RecyclerViewContract, ADP extends ItemList<T>> implements ListController<T, VH, ADP>, DelayedRefresher.Target, ScrollLoader.ScrollHost {

	protected ADP adapter;


	protected ScrollLoader player;

	protected DelayedRefresher updater;

	protected VH viewHolder;
	protected PlaybackConfig networkPolicy;
	protected int position;
	private AdView pendingTask;

	public BaseListController(int position) {
		this.position = position;
		// isCacheEnabled and createAdapter run inside this constructor, before a subclass's own
		// fields are initialized, so overrides must not read them.
		this.networkPolicy = AppUtils.findConfigItem(position, isCacheEnabled());
		adapter = createAdapter();
	}

	@Override
	public ADP getAdapter() {
		return adapter;
	}

	@Override
	public void onItemDetached(int position) {
		if (getHostActivity() != null) {
			getHostActivity().showEmptyView();
		}
	}

	@Override
	public void showError(int position, String url) {
		AppUtils.openLink(url);
	}

	/**
	 * Ignored while unbound; any running refresher is cancelled before a new one starts with this
	 * policy and taskId.
	 */
	@Override
	public void startTask(int taskId, AdView task) {
		if (viewHolder != null) {
			if (updater != null) {
				updater.cancelRefresh();
			}
			updater = new DelayedRefresher();
			updater.startRefresh(networkPolicy, this, taskId);
		}
	}

	@Override
	public boolean canLoadMore() {
		return pendingTask != null;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public int getItemCount() {
		// -99 while no view holder is bound
		return viewHolder == null ? -99 : viewHolder.getListView().getColumnCount();
	}

	/**
	 * Without a policy the answer is 3; a non-positive score always gives the count; otherwise
	 * items before the data items get the score and the rest the count.
	 */
	@Override
	public int getNetworkType(int type) {
		if (networkPolicy == null) {
			return 3;
		} else if (networkPolicy.getScore() <= 0) {
			return networkPolicy.getCount();
		} else {
			return adapter.isBeforeDataItems(type) ? networkPolicy.getScore() : networkPolicy.getCount();
		}
	}

	@Override
	public View getChildAt(int position) {
		return viewHolder == null ? null : viewHolder.getListView().getItemView(position);
	}

	@Override
	public int getChildCount() {
		// Returns the same -99 sentinel as getItemCount while unbound.
		return viewHolder == null ? -99 : viewHolder.getListView().getRowCount();
	}

	/**
	 * Only an in-range slot whose current item has type 999 is replaced; anything else leaves the
	 * adapter unchanged.
	 */
	@Override
	public void replaceItem(int result, AdView task) {
		if (result<adapter.getItemCount()&&result>=0) {
			ListItem oldItem = adapter.getItem(result);
			if (oldItem != null && oldItem.getType() == 999) {
				adapter.setItem(result, adapter.toItem(task));
			}
		}
	}

	@Override
	public void setLoading(boolean aLong) {
		if (player != null) {
			player.setEnabled(aLong);
		}
	}

	@Override
	public int getFirstVisiblePosition() {
		return adapter.getVisibleItemCount();
	}

	protected abstract void setupViews();

	protected abstract ADP createAdapter();

	protected boolean shouldAutoPlay() {
		return true;
	}

	/**
	 * Auto-play enables the scroll loader after 500 ms, and only if a holder is still bound and in
	 * selection mode. The null branch empties the adapter, destroys and drops the held task,
	 * detaches the loader and cancels the refresher.
	 */
	@Override
	public void bindViewHolder(VH holder) {
		this.viewHolder = holder;
		if (viewHolder != null) {
			adapter.clearItems(true);
			// A task still held when another holder is bound is issued again with taskId 2.
			if (pendingTask != null) {
				requestLoad(2, pendingTask);
			}
			setupViews();
			adapter.canLoadMore();
			adapter.setListener(holder.getListView());
			if (shouldAutoPlay()) {
				player = new ScrollLoader(this, networkPolicy);
				viewHolder.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (viewHolder != null && player != null && viewHolder.isSelectionMode()) {
							player.setEnabled(true);
						}
					}
				}, 500);
			}
		} else {
			adapter.clearAdapter();
			if (pendingTask != null) pendingTask.destroy();
			pendingTask = null;
			if (player != null) player.detach();
			if (updater != null) updater.cancelRefresh();

		}
	}

	/**
	 * The holder's context is cast directly, so a context that is not a MainView throws
	 * ClassCastException.
	 */
	protected MainView getHostActivity() {
		if (viewHolder != null) {
			Object activity = viewHolder.getContext();
			return (MainView) activity;
		} else {
			return null;
		}
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	/**
	 * The holder path needs a bound holder, category 3, feed type 1 and a load type other than 1;
	 * the task is kept as pendingTask only while the holder's refresh is disabled, and progress is
	 * hidden 10 ms later. Any other request destroys the held task and inserts the new one at
	 * taskId.
	 */
	@Override
	public void requestLoad(int taskId, AdView task) {
		if (viewHolder != null && task.getConfig().getCategory()==3 && task.getConfig().getLoadType() != 1 &&
				task.getConfig().getFeedType() == 1) {
			if(!viewHolder.isRefreshEnabled())pendingTask = task;
			viewHolder.bindItemSelection(task.getConfig().getLoadType(), task);
			viewHolder.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getHostActivity() != null) {
						getHostActivity().hideProgress();
					}
				}
			}, 10);
		} else {
			if (pendingTask != null) pendingTask.destroy();
			pendingTask = null;
			adapter.insertItem(task, taskId);
		}
	}

	@Override
	public void setProgress(int height) {
		if (player != null) {
			player.checkScroll(height);
		}
	}

	@Override
	public int getLoadState() {
		return viewHolder == null ? -99 : viewHolder.getLoadState();
	}

	@Override
	public void onDestroy() {
		if (pendingTask!=null) {
			pendingTask.destroy();
		}
		adapter.removeDataItems();
	}

}
