/*
 * Shows the contents of one storage Category as a vertical list. The Category and pick-mode flag
 * travel through newInstance arguments and are read back in onCreate. The list is fed only through
 * setItems, and it always includes the new-folder action row. Every user action and lifecycle
 * report goes to the presenter of the parent FolderPickerFragment. If the parent is any other kind
 * of fragment, these calls do nothing. On each resume the fragment reports its tab and re-reads
 * the header offset.
 */
package app.folder.picker;

import app.file.DocumentFile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.List;

import app.storage.Category;
import theming.ViewUtils;


public class StorageListFragment extends Fragment {
	private View rootView;
	private RecyclerView recyclerView;
	private StorageAdapter adapter;
	private Category storageItem;
	private boolean pickMode;
	

	/**
	 * These argument keys must match the ones read in onCreate.
	 */
	public static StorageListFragment newInstance(Category item, boolean enablePickMode) {
		StorageListFragment fragment = new StorageListFragment();
		Bundle args = new Bundle();
		args.putParcelable("arg_storage_item", item);
		args.putBoolean("arg_enable_file_pick_mode", enablePickMode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reports the shown storage item to the host picker.
	 */
	private void reportOpened() {
		if (getParentFragment() != null && getParentFragment() instanceof FolderPickerFragment) {
			((FolderPickerFragment)getParentFragment()).getPresenter().refreshTab(storageItem);
		}
	}

	private void refreshAdapter() {
		if (getParentFragment() != null && getParentFragment() instanceof FolderPickerFragment) {
			// The header spacer height comes from the presenter's content offset. The notify call
			// makes the adapter's observer rebuild its rows with the new height.
			adapter.setHeaderHeight(((FolderPickerFragment)getParentFragment()).getPresenter().getContentOffset());
			adapter.notifyDataSetChanged();
		}
	}

	private void setupList() {
		recyclerView = rootView.findViewById(R.id.uz);
		ViewUtils.styleRecyclerView(recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// true enables the action row. pickMode becomes the adapter's selectMode, which decides
		// whether file rows can be selected.
		adapter = new StorageAdapter(getActivity(), true, pickMode, listener);
		recyclerView.setAdapter(adapter);
	}

	private StorageAdapter.ItemListener listener = new StorageAdapter.ItemListener() {
		public void onNewFolder() {
			if(getParentFragment() != null && getParentFragment() instanceof FolderPickerFragment) {
				((FolderPickerFragment)getParentFragment()).getPresenter().loadTab(storageItem);
			}
		}
		// The parameter shadows the field, so StorageListFragment.this.storageItem below refers to
		// this fragment's Category, not the tapped file.
		public void onItemSelect(DocumentFile storageItem) {
			if(getParentFragment() != null && getParentFragment() instanceof FolderPickerFragment) {
				((FolderPickerFragment)getParentFragment()).getPresenter().completeSelection(storageItem, StorageListFragment.this.storageItem);
			}
		}
		public void onItemOpen(DocumentFile storageItem) {
			if(getParentFragment() != null && getParentFragment() instanceof FolderPickerFragment) {
				((FolderPickerFragment)getParentFragment()).getPresenter().updateEntry(storageItem, StorageListFragment.this.storageItem);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			storageItem = getArguments().getParcelable("arg_storage_item");
			pickMode = getArguments().getBoolean("arg_enable_file_pick_mode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.c_, container, false);
		setupList();
		return rootView;
	}

	
	/**
	 * The adapter only exists after onCreateView has run setupList, so this must be called after
	 * the view is created.
	 */
	public void setItems(List<DocumentFile> list) {
		adapter.setStorageItems(list);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The tab is reported before the header offset is re-read and the rows are rebuilt.
		reportOpened();
		refreshAdapter();
	}
}
