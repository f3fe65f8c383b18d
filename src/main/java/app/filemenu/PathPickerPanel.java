/*
 * Drives a folder-picking panel: a NodeNavigator walks the tree from TreeStore's root, and each
 * navigation result comes back through onNavigated, which loads the children into the
 * SelectionAdapter list and rebuilds the breadcrumb bar. Row events from the adapter go through
 * itemListener to NodeView actions, the create-folder dialog, or further navigation. A row's
 * options appear in a ListPopupWindow anchored to that row, and each chosen label is matched to a
 * NodeView call. The OK button reports the folder currently shown to the FolderPickerListener and
 * then dismisses through NodeView.
 */
package app.filemenu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.resources.DialogAction;
import app.resources.InputDialog;

import app.clip.CrashReporter;

import folderpicker.FolderPickerFragment;

import app.tree.Node2;
import app.tree.RootId;
import app.tree.TreeRepository;
import app.tree.TreeStore;

import app.tree.ui.NodeNavigator;
import app.tree.ui.NodeOptions;
import app.tree.ui.NodeView;

import app.adapter5.ToastUtils;

import theming.ThemeUtils;
import theming.TintUtils;
import theming.ViewUtils;
import theming.ColorUtils;
import theming.TextColors;
import app.util2.AppUtils;

public class PathPickerPanel implements ActionCallback, View.OnClickListener, NodeNavigator.Callback {

    private Context context;

    /**
     * Package-visible and captured by the breadcrumb lambdas; null until initBrowser runs in the
     * constructor.
     */
    NodeNavigator browser;

    //used to show item options
    private ListPopupWindow popup;

    private OptionAdapter optionsAdapter;

    //components
    private TextView titleView;
    private TextView infoView;
    private HorizontalScrollView breadcrumbScroll;
    private LinearLayout breadcrumbBar;
    private RecyclerView itemList;
    private View cancelButton;
    private View toggleButton;
    private View okButton;

    //callback for when folder selected
    private FolderPickerFragment.FolderPickerListener selectionListener;

    private NodeOptions config;
    private NodeView actions;

    //manages the folder items
    private SelectionAdapter itemAdapter;

    //handles the file/folder items
    private SelectionAdapter.SelectionListener itemListener = new SelectionAdapter.SelectionListener() {

        // Despite its name, this opens the create-folder dialog for the current browser.
        @Override
        public void onSelectAllClick() {
            showCreateDialog(PathPickerPanel.this.browser);
        }

        @Override
        public void onSongMoved(int position, Node2 item) {
            actions.showOptions(position, item);
        }

        // Opens the item's getMimeType value through NodeView, passes the item to the listener's
        // onFolderCancelled, then dismisses the panel, in that order.
        @Override
        public void onSongAdded(Node2 item) {
            actions.openUrl(item.getMimeType());
            if (selectionListener != null)
                selectionListener.onFolderCancelled(item);
            if (actions != null)
                actions.dismiss();
        }

        // Tapping a folder row moves the navigator into it; the list and breadcrumb change only
        // when onNavigated is called.
        @Override
        public void onSongRemoved(Node2 item) {
            PathPickerPanel.this.browser.navigateTo(item);
        }
    };

    /**
     * The navigator is built first, rooted at the node TreeStore finds for RootId.Root; the views
     * are looked up and themed afterwards from the same view.
     */
    public PathPickerPanel(NodeView actions, NodeOptions config, View view) {
        this.actions = actions;
        this.context = view.getContext();
        this.config = config;

        initBrowser(config);
        initViews(view);
    }

    /**
     * The toggle fades to 20% opacity at the root and is fully opaque elsewhere; showBreadcrumb
     * decides which.
     */
    private void setToggleDimmed(boolean dim) {
        toggleButton.setAlpha(dim ? 0.2f : 1.0f);
    }

    /**
     * The lightness of the background color, not the theme flag, picks the toggle's pressed
     * overlay (translucent white on dark, translucent black on light) and the title color. The
     * theme flag picks the overscroll glow: the accent in dark theme, the background otherwise.
     * This runs last in initViews because it needs titleView and itemList.
     */
    private void applyTheme(View rootView) {
        int bgColor = ThemeUtils.getBackgroundColor(context);
        int accent = ThemeUtils.getTextColor(context);
        boolean isDarkBg = !ColorUtils.isLight(bgColor);
        int textSecondary = TextColors.getTextColor(context, !isDarkBg);
        rootView.findViewById(R.id.a1u).setBackgroundColor(bgColor);
        int overscrollColor = ThemeUtils.isDarkTheme(context) ? accent : bgColor;

        ((TextView) rootView.findViewById(R.id.ef)).setTextColor(accent);
        ((TextView) rootView.findViewById(R.id.f3)).setTextColor(accent);

        ImageView toggle = (ImageView) rootView.findViewById(R.id.a2x);

        AppUtils.setRoundedStateBackground(toggle, 0, 0,
                isDarkBg ? 0x33FFFFFF : 0x22000000, true);

        TintUtils.tintImage(toggle, ThemeUtils.resolveAttrColor(context, android.R.attr.textColorPrimary));
        titleView.setTextColor(textSecondary);

        ViewUtils.setOverscrollColor(itemList, overscrollColor);
    }

    private void initBrowser(NodeOptions config) {
        TreeRepository mediaFileBrowser = TreeStore.getInstance();
        browser = new NodeNavigator(this, config, mediaFileBrowser.findNode(RootId.Root.getId(), false));
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.a11);
        titleView.setText(context.getString(R.string.c_));

        breadcrumbScroll = (HorizontalScrollView) view.findViewById(R.id.gr);
        breadcrumbBar = (LinearLayout) view.findViewById(R.id.gp);

        toggleButton = view.findViewById(R.id.a2x);
        toggleButton.setOnClickListener(this);

        infoView = (TextView) view.findViewById(R.id.y3);

        cancelButton = view.findViewById(R.id.ef);

        okButton = view.findViewById(R.id.f3);

        // Read-only pickers get no OK button, and click listeners are attached only to buttons
        // that stay visible.
        if (config.isReadOnly()) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setOnClickListener(this);
        }

        // The cancel button is shown only when the options ask for folders to be shown.
        if (!config.isShowFolders()) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(this);
        }

        LinearLayout buttons = (LinearLayout) view.findViewById(R.id.dr);

        // The whole button row is hidden when neither button is visible, for example read-only
        // with isShowFolders false.
        if (okButton.getVisibility() != View.VISIBLE && cancelButton.getVisibility() != View.VISIBLE) {
            buttons.setVisibility(View.GONE);
        } else {
            buttons.setVisibility(View.VISIBLE);
        }

        itemList = (RecyclerView) view.findViewById(R.id.uz);
        ViewUtils.initRecyclerView(itemList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        itemList.setLayoutManager(mLayoutManager);

        itemAdapter = new SelectionAdapter(context, true, config.isReadOnly(), config.getAnchor(), itemListener);
        itemList.setAdapter(itemAdapter);
        applyTheme(view);
    }

    /**
     * Walks from the current node up through parent paths, inserting each node at the front, so
     * path runs from the topmost non-root node down to the current one; the root itself is left
     * out and drawn as a home icon. At /a/b the path is [a, b]: the home icon is dimmed to 40%, a
     * is drawn at half opacity, and b is bold at full opacity.
     */
    private void showBreadcrumb(NodeNavigator browser) {
        Node2 navigated = browser.getCurrent();
        List<Node2> path = new ArrayList<>();

        while (browser.hasParent(navigated)) {
            path.add(0, navigated);

            navigated = TreeStore.getInstance().findNode(navigated.getParentPath(), false);

        }

        // The bar is rebuilt from scratch on every navigation, so old crumbs and their listeners
        // are dropped.
        breadcrumbBar.removeAllViews();
        View rootCrumb = LayoutInflater.from(context).inflate(R.layout.f2, breadcrumbBar, false);
        ImageView rootHomeIcon = (ImageView) rootCrumb.findViewById(R.id.nd);
        rootHomeIcon.setImageResource(R.drawable.is);

        TintUtils.tintImage(rootHomeIcon, ThemeUtils.resolveAttrColor(context, android.R.attr.textColorPrimary));

        // The home icon is fully opaque only when the path is empty, meaning the current node is
        // the root.
        rootHomeIcon.setAlpha(path.size() == 0 ? 1.0f : 0.4f);

        breadcrumbBar.addView(rootCrumb);

        rootCrumb.setOnClickListener(v -> navigateUp(browser, v));

        for (int i = 0; i < path.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.df, breadcrumbBar, false);
            TintUtils.tintImage((ImageView) view.findViewById(R.id.nd),
                    ThemeUtils.resolveAttrColor(context, android.R.attr.textColorPrimary));
            view.findViewById(R.id.nd).setAlpha(0.4f);
            TextView label = (TextView) view.findViewById(R.id.ho);
            // Nodes with a null or empty title show as "/".
            label.setText(path.get(i).getTitle()!=null&&!path.get(i).getTitle().isEmpty() ? path.get(i).getTitle() : "/");
            if (i == path.size() - 1) {
                label.setTypeface(null, Typeface.BOLD);
                label.setAlpha(1.0f);
            } else {
                label.setAlpha(0.5f);
            }

            // The loop counter changes each pass, so each lambda needs this final copy to open its
            // own crumb.
            final int index = i;
            view.setOnClickListener(v -> openItem(browser, path, index, v));

            breadcrumbBar.addView(view);
        }

        // Posted so it runs after layout, when the measured width includes the new crumbs;
        // scrolling to that width brings the current node into view at the end.
        breadcrumbBar.post(this::scrollBreadcrumbToEnd);

        if(browser.hasParent(browser.getCurrent())) {
            setToggleDimmed(false);
        } else {
            setToggleDimmed(true);
        }
    }

    //scroll breadcrumb to end
    private void scrollBreadcrumbToEnd() {
        breadcrumbScroll.scrollTo(breadcrumbBar.getMeasuredWidth(), 0);
    }

    /**
     * Jumps straight to the root rather than one level up, clearing the whole path.
     */
    private static void navigateUp(NodeNavigator browser, View view) {
        Node2 parent = browser.getRoot();
        browser.navigateTo(parent);
    }

    /**
     * Navigates to the tapped crumb, using the path list captured when the bar was built.
     */
    private static void openItem(NodeNavigator browser, List<Node2> path, int i, View v) {
        Node2 item = path.get(i);
        browser.navigateTo(item);
    }

    /**
     * Despite the name, this moves the navigator up one level when it can and returns navigateUp's
     * result; it returns false when there is no browser.
     */
    public boolean canGoUp() {
        if (browser != null) {
            return browser.navigateUp();
        }
        return false;
    }

    /*
     * set the folder selection callback
     */
    public void setSelectionListener(FolderPickerFragment.FolderPickerListener callback) {
        selectionListener = callback;
    }

    /*
     * refresh dialog
     */
    public void reload() {
        // Does the same steps as refresh: the navigator is reloaded, then every row is redrawn.
        browser.reload();
        itemAdapter.notifyDataSetChanged();
    }

    /*
     * set folder items
     */
    public void setItems(List<Node2> data) {
        // Replaces the adapter's list and redraws all rows at once, with no per-item animation.
        itemAdapter.setSongs(data);
        itemAdapter.notifyDataSetChanged();
    }

    /*
     * handle button clicks
     */
    @Override
    public void onClick(View view) {
        // The ids are the cancel, OK and toggle buttons wired in initViews; the toggle steps up
        // one level and closes the panel when navigateUp returns false.
        switch (view.getId()) {
            case R.id.ef:
                actions.dismiss();
                break;
            case R.id.f3:
                confirmSelection();
                break;
            case R.id.a2x:
                if (!browser.navigateUp()) {
                    actions.dismiss();
                }
                break;
        }
    }

    /*
     * dismiss the dialog and trigger listener
     */
    private void confirmSelection() {
        // The folder reported is the one being browsed, not a tapped row; dismissal runs whether
        // or not a listener is set, and any exception it throws is caught.
        if (selectionListener != null) {
            Node2 item = browser.getCurrent();
            selectionListener.onFolderSelected(item);
        }
        try {
            actions.dismiss();
        } catch (Exception ex) {

        }
    }

    /**
     * Invalid input keeps the dialog open: an empty name shows a toast, and a name matching an
     * existing child shows an inline error. Only a new name reaches openChild, after which the
     * dialog closes. The text is not trimmed, so a name made only of spaces passes the empty
     * check.
     */
    private void submitName(NodeNavigator browser, InputDialog dialog, DialogAction action) {
        final EditText text = dialog.findViewById(R.id.lc);
        final String value = text.getText().toString();

        if (value == null || value.isEmpty()) {
            ToastUtils.showShort(context, context.getString(R.string.ge));
            return;
        }

        if (browser.hasChildNamed(value)) {
            TextInputLayout layout = dialog.findViewById(R.id.ld);
            layout.setError(context.getString(R.string.gc));
            return;
        }

        browser.openChild(value);

        dialog.dismiss();
    }

    private static void dismissDialog(InputDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Despite its name, this asks AppUtils to show the keyboard for the name field.
     */
    private static void hideKeyboard(InputDialog dialog) {
        AppUtils.showKeyboard(dialog.findViewById(R.id.lc));
    }

    /**
     * The dialog is built non-cancelable, so it closes only through the negative button or a
     * successful submitName; the field colors and hint style are applied after show().
     */
    private void showCreateDialog(NodeNavigator browser) {
        InputDialog dialog = new InputDialog.DialogBuilder(context)
                .setTitle(context.getString(R.string.ei))
                .setContentView(R.layout.b9, false)
                .setPositiveText(R.string.du)
                .setNegativeText(R.string.cg)
                .setCancelable(false)
                .setNegativeAction((inputDialog, DialogAction) -> dismissDialog(inputDialog, DialogAction))
                .setPositiveAction((inputDialog, DialogAction) -> submitName(browser, inputDialog, DialogAction))
                .build();

        dialog.show();

        TextInputEditText editText = (TextInputEditText) dialog.findViewById(R.id.lc);
        editText.setTextColor(ThemeUtils.resolveAttrColor(context, android.R.attr.textColorPrimary));
        editText.setHintTextColor(ThemeUtils.resolveAttrColor(context, android.R.attr.textColorSecondary));
        TintUtils.tintEditText(editText, ThemeUtils.resolveAttrColor(context, android.R.attr.textColorPrimary), false);

        TextInputLayout hintLayout = dialog.findViewById(R.id.ld);
        hintLayout.setHintTextAppearance(ThemeUtils.isDarkTheme(context)?R.style.og:R.style.of );

        //show keyboard after a short delay
        dialog.findViewById(R.id.lc)
                .postDelayed(() -> hideKeyboard(dialog), 200);
    }

    @Override
    public void showOptions(int position, Node2 item, List<String> items) {
        try {
            //show options
            if (items != null) {
                //get the view
                View view = itemList.getLayoutManager().findViewByPosition(position);

                // A row scrolled off screen has no view, so no popup is shown for it.
                if (view == null) return;

                //build the popup holding drop down items
                popup = new ListPopupWindow(context);

                //set the options to display
                optionsAdapter = new OptionAdapter(context, items, item, new OptionAdapter.Callback() {
                    @Override
                    public void select(String option, Node2 item) {
                        // Labels are compared with localized strings, so the option list must come
                        // from the same resources; a label that matches none runs no action but
                        // still closes the popup.
                        if (option.equals(context.getString(R.string.fz))) {
                            actions.showSubtitle(item);
                        } else if (option.equals(context.getString(R.string.jy))) {
                            actions.pickFolder(item);
                        } else if (option.equals(context.getString(R.string.e8))) {
                            actions.openLink(item.getMimeType());
                        } else if (option.equals(context.getString(R.string.pw))) {
                            actions.showMessage(item.getMimeType());
                        } else if (option.equals(context.getString(R.string.lq))) {
                            // The two open-folder options differ only in the boolean passed to
                            // openFolder.
                            actions.openFolder(item.getMimeType(), false);
                        } else if (option.equals(context.getString(R.string.lo))) {
                            actions.openFolder(item.getMimeType(), true);
                        } else if (option.equals(context.getString(R.string.lw))) {
                            actions.removeNode(position, item);
                        }

                        //close the options popup
                        if (itemList != null)
                            showOptions(position, null, null);
                    }
                });
                popup.setAdapter(optionsAdapter);

                //set width
                popup.setWidth((int) context.getResources().getDimension(R.dimen.du));

                popup.setAnchorView(view);

                // Aligned to the row's end edge and modal, so a tap outside closes the popup
                // before it reaches the list.
                popup.setDropDownGravity(Gravity.END);

                popup.setModal(true);

                popup.setVerticalOffset(0);

                popup.show();
            }
            //no options: dismiss an open popup
            else if (popup != null) {
                popup.dismiss();
            }
        } catch (Exception ex) {
            CrashReporter.reportError(ex);
        }
    }

    //handle when item removed inside adapter
    @Override
    public void onRemoved(int position, Node2 item, boolean removed) {
        // Both adapter lists are edited: the item is removed from getSongs by equals, and the
        // entry at position from getItems, so position must index getItems; notifyItemRemoved
        // animates just that row.
        if (removed) {
            itemAdapter.getSongs().remove(item);
            itemAdapter.getItems().remove(position);
            itemAdapter.notifyItemRemoved(position);
        } else {
            // A failed removal leaves the list unchanged and only shows a toast.
            ToastUtils.showShort(context, R.string.eq);
        }
    }

    @Override
    public void refresh() {
        browser.reload();
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNavigated(Node2 parent, List<Node2> children, boolean success, Node2 previousRoot) {
        // Calls are ignored until browser is assigned, since showBreadcrumb reads it.
        if (this.browser == null)
            return;
        // Only the children and the navigator's current node are used; parent, success and
        // previousRoot are ignored.
        setItems(children);
        showBreadcrumb(this.browser);
    }
}
