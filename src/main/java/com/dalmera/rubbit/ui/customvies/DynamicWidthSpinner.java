/*
 * A spinner whose width follows the selected item instead of the widest item. Any adapter given to
 * setAdapter is wrapped, and the wrapper forwards every call to it except getView, which always
 * renders the selected position. The spinner measures its width from the views getView returns, so
 * the measured width becomes that of the selected item.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner的宽度将根据当前选中项，动态调整
 */
public class DynamicWidthSpinner extends AppCompatSpinner {

	public DynamicWidthSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// A null adapter is passed through as null rather than wrapped.
		super.setAdapter((adapter != null) ? new SpinnerAdapterWrapper(adapter)
				: null);
	}

	/**
	 * 包装真实Adapter，其余调用直接转发
	 */
	public final class SpinnerAdapterWrapper implements SpinnerAdapter {
		private final SpinnerAdapter adapter;

		public SpinnerAdapterWrapper(SpinnerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return adapter.getDropDownView(position, convertView, parent);
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		/**
		 * 始终返回当前选中项的视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The position argument is ignored; with item 3 selected, a request for position 0
			// still gets item 3's view. The dropdown list still shows every item because
			// getDropDownView passes the real position.
			return adapter.getView(getSelectedItemPosition(), convertView, parent);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the real adapter so its data changes reach the spinner directly.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
