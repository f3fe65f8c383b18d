/*
 * Edits one tree node, picked out by a guid argument. onViewCreated loads the node and its parent
 * from TreeStore off the main thread through AsyncJob, keeps them in the entry and parentEntry
 * fields, and passes them to the ViewHolder, which fills the name, path and folder views. Edits to
 * the name or path fields, throttled to 500 ms, and a folder chosen in a FolderPickerFragment each
 * call saveEntry, which writes a NodeInfo back to TreeStore in the background. The listeners are
 * attached only in bind, which runs after a successful load, so entry and parentEntry are set
 * whenever they fire.
 */
package entryedit;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.task3.AsyncJob;

import app.clip.CrashReporter;

import app.browser.tabs.BrowserFragment;

import app.tree.NodeInfo;
import app.tree.Node2;
import app.tree.TreeStore;

import app.tree.ui.NodeOptions;

import app.gallery.view.GalleryView;

import folderpicker.FolderPickerFragment;

import app.swipe2.ThrottledTextWatcher;

import app.adapter5.CountProvider;
import app.adapter5.ToastUtils;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class EntryEditFragment extends Fragment implements CountProvider {

    private ViewHolder viewHolder;
    private String guid;
    private Node2 entry;
    private Node2 parentEntry;
    private Node2 selectedFolder;

    /**
     * Puts the node id in the arguments under the "guid" key, where onViewCreated reads it back.
     */
    public static EntryEditFragment newInstance(String EntryId) {
        EntryEditFragment fragment = new EntryEditFragment();
        Bundle args = new Bundle();
        args.putString("guid", EntryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the keyboard, then returns false in every case.
     */
    public boolean onBackPressed() {

        AppUtils.hideKeyboard(viewHolder.nameEdit);
        return false;
    }

    @Override
    public int getCount2() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c9, container, false);

        // The ViewHolder looks up its views and wires the pick button at once, so it is built from
        // the freshly inflated view before onViewCreated binds any data.
        viewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field because saveEntry later uses it as the id of the node to update.
        guid = getArguments().getString("guid");

        new AsyncJob<String, Pair<Node2, Node2>>(getContext(), guid) {

            @Override
            protected Pair<Node2, Node2> compute() {

                // Yields null unless both the node and its parent resolve. A missing parent is
                // treated like a missing node, so both cases end in the same error toast.
                final Node2 entry = TreeStore.getInstance().findNode(guid, false);
                if (entry != null) {

                    final Node2 parentEntry = TreeStore.getInstance().findNode(entry.getParentPath(), false);
                    if (parentEntry != null) {
                        return new Pair<>(entry, parentEntry);
                    }

                }
                return null;
            }
        }.setCallback(new AsyncJob.ResultCallback<Pair<Node2, Node2>>() {
            @Override
            public void onResult(Pair<Node2, Node2> entry) {
                if (entry != null) {

                    // Caches both nodes in the fragment. saveEntry and the text watchers read
                    // entry from these fields rather than from the bind parameters.
                    EntryEditFragment.this.entry = entry.first;
                    EntryEditFragment.this.parentEntry = entry.second;

                    viewHolder.bind(entry.first, entry.second);
                } else {
                    ToastUtils.showShort(getContext(), R.string.g1);
                }


            }
        }).executeAsync();
    }

    /**
     * Returns the presenter of the parent BrowserFragment, or null when the fragment is hosted
     * anywhere else.
     */
    public GalleryView getBrowserView() {
        if (getParentFragment() != null && getParentFragment() instanceof BrowserFragment) {
            return ((BrowserFragment) getParentFragment()).getPresenter();
        }
        return null;
    }

    /**
     * Checks on a background thread whether the node's path still exists in TreeStore. Back on the
     * callback, it opens the browser settings if the path exists and shows an error toast if it
     * does not.
     */
    private void checkFolderAccess(final Node2 folder) {
        new AsyncJob<Node2, Boolean>(getContext(), folder) {

            @Override
            protected Boolean compute() {
                return TreeStore.getInstance().exists(folder.getPath());
            }
        }.setCallback(new AsyncJob.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean exists) {
                if (exists) {
                    getBrowserView().showSettings();
                } else {
                    ToastUtils.showShort(getContext(), R.string.eq);
                }


            }
        }).executeAsync();
    }

    private static void onMessage(String message) {

    }

    /**
     * Writes the edited name and path back to the node with this guid. Exceptions are passed to
     * CrashReporter, and the job yields null in every case, so onMessage always receives null.
     */
    private void saveEntry(final Pair<String, String> pair) {

        new AsyncJob<Pair<String, String>, String>(getContext(), pair) {

            @Override
            protected String compute() {

                try {

                    // The target folder is selectedFolder once one has been picked, otherwise the
                    // current parent path, and the size is kept. The path is passed only when
                    // getKind() is 0. For example, with the pair ("a", "x"), no folder picked and
                    // kind 1, the call is NodeInfo(parentPath, size, "a", null).
                    TreeStore.getInstance().updateNode(guid,
                            new NodeInfo(selectedFolder == null ? entry.getParentPath() : selectedFolder.getPath(),
                                    entry.getSize(),
                                    pair.first,
                                    entry.getKind() == 0 ? pair.second : null
                            )
                    );
                } catch (Exception ioe) {
                    CrashReporter.reportError(ioe);
                }

                return null;
            }
        }.setCallback(message -> onMessage(message)).executeAsync();

    }

    /**
     * As an inner class, the holder reads and writes the fragment's entry, parentEntry and
     * selectedFolder fields directly.
     */
    private class ViewHolder {


        private View rootView;
        private ImageView folderButton;
        private ImageView pickButton;
        private TextInputEditText pathEdit;
        private TextInputEditText nameEdit;
        private TextInputLayout pathLayout;
        private TextView titleView;
        private TextView folderText;

        public ViewHolder(View view) {

            rootView = view.findViewById(R.id.a1e);
            titleView = view.findViewById(R.id.a11);
            folderButton = view.findViewById(R.id.q7);
            pathLayout = view.findViewById(R.id.a0q);
            pickButton = view.findViewById(R.id.cv);
            nameEdit = view.findViewById(R.id.dg);
            pathEdit = view.findViewById(R.id.dl);
            folderText = view.findViewById(R.id.de);

            // Closes the screen by popping the back stack. There is no separate save step here,
            // because the watchers save edits as they are typed.
            pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideKeyboard(nameEdit);
                    getParentFragmentManager().popBackStack();
                }
            });

            applyColors();
        }

        private void applyColors() {

            // The background takes the theme's primary color. The button tint is a contrasting
            // text color, chosen by whether that primary color is light.
            int i = ThemeUtils.getPrimaryColor(getContext());
            int i2 = TextColors.getContrastColor(getContext(), ColorUtils.isLight(i));
            rootView.setBackgroundColor(i);
            TintUtils.setTint(pickButton, i2);
        }

        /**
         * Opens a picker rooted at parentEntry with entry as its anchor, showing folders and
         * leaving hidden nodes out. Any exception while building or showing the picker is
         * reported, not thrown.
         */
        private void openFolderPicker() {

            try {
                final FolderPickerFragment folderPickerFragment = FolderPickerFragment.newInstance(
                        new NodeOptions.Builder()
                                .parent(parentEntry)
                                .showFolders(true)
                                .anchor(entry)
                                .showHidden(false)
                                .build());

                folderPickerFragment.setListener(new FolderPickerFragment.FolderPickerListener() {
                    @Override
                    public void onFolderSelected(Node2 path) {

                        // A null result, or choosing the current parent again, is ignored.
                        // Otherwise the new folder becomes selectedFolder and the entry is saved
                        // at once, with a blank name or path field falling back to the stored
                        // title or MIME type.
                        if (path != null && !path.getPath().equals(parentEntry.getPath())) {

                            viewHolder.folderText.setText(path.getTitle());
                            selectedFolder = path;

                            String name = nameEdit.getText().toString().trim();
                            name = TextUtils.isEmpty(name) ? entry.getTitle() : name;

                            String realPath = pathEdit.getText().toString().trim();
                            realPath = TextUtils.isEmpty(realPath) ? entry.getMimeType() : realPath;

                            saveEntry(new Pair<>(name, realPath));

                        }
                    }

                    @Override
                    public void onFolderCancelled(Node2 parent) {


                    }
                });

                getBrowserView().showFolderPicker(folderPickerFragment);
            } catch (Exception ioe) {
                CrashReporter.reportError(ioe);
            }
        }

        /**
         * Folders get a different title and have their path field hidden, so their path cannot be
         * edited here.
         */
        public void bind(final Node2 entry, final Node2 parentEntry) {

            // The fields are filled before the watchers below are attached, so filling them does
            // not trigger a save.
            nameEdit.setText(entry.getTitle());
            pathEdit.setText(entry.getMimeType());
            folderText.setText(parentEntry.getTitle());

            folderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFolderPicker();
                }
            });


            if (entry.isFolder()) {

                titleView.setText(R.string.g5);
                pathLayout.setVisibility(View.GONE);
            }

            folderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkFolderAccess(entry);
                }
            });

            nameEdit.addTextChangedListener(new ThrottledTextWatcher(500) {
                @Override
                public void onThrottledChange(String value) {

                    // An empty name shows an error and saves nothing, and a name equal to the
                    // stored title is skipped. Otherwise the path sent is the stored MIME type, or
                    // the path field's text when that type is empty.
                    if (TextUtils.isEmpty(value)) {
                        nameEdit.setError(getString(R.string.sm));
                    } else {
                        if (!value.equals(EntryEditFragment.this.entry.getTitle())) {


                            // For example, typing "b" over a stored title "a" with MIME type "x"
                            // saves ("b", "x").
                            String realPath = EntryEditFragment.this.entry.getMimeType();

                            if (TextUtils.isEmpty(realPath)) {
                                realPath = pathEdit.getText().toString();
                            }

                            saveEntry(new Pair<>(value, realPath));
                        }
                    }
                }
            });



            pathEdit.addTextChangedListener(new ThrottledTextWatcher(500) {
                @Override
                public void onThrottledChange(String value) {

                    // Mirrors the name watcher: an empty path shows an error, a path equal to the
                    // stored MIME type is skipped, and a blank name field falls back to the stored
                    // title.
                    if (TextUtils.isEmpty(value)) {
                        pathEdit.setError(getString(R.string.tl));
                    } else {
                        if (!value.equals(EntryEditFragment.this.entry.getMimeType())) {

                            String name = nameEdit.getText().toString().trim();
                            name = TextUtils.isEmpty(name) ? EntryEditFragment.this.entry.getTitle() : name;
                            saveEntry(new Pair<>(name, value));
                        }
                    }

                }
            });

        }
    }
}
