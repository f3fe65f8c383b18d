/*
 * Drives a searchable site list screen as the SitesView for a SettingsView presenter. The
 * constructor finds the views and applies theme colors. It then wires a SiteAdapter over the
 * presenter's search model, swipe-to-remove, loading more on scroll, and the search field. User
 * actions are forwarded to the presenter, which calls back through the SitesView methods to change
 * what is shown. A filter dialog with two checkboxes keeps its confirm button enabled only while a
 * box is checked, and passes both states to the presenter on confirm.
 */
package app.list8;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.resources.InputDialog;
import app.resources.DialogAction;


import app.adapter6.SiteViewHolder;


import app.ui.span.ItemHost;

import history.data.HistoryItem;

import history.ui.SettingsView;

import theming.ThemeUtils;

import app.util2.AppUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;

public class SitesScreen implements View.OnClickListener, SitesView {
    private Toolbar toolbar;
    private LinearLayoutManager layoutManager;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private EditText searchField;
    private View addButton, emptyView, clearButton, rootView;
    private SiteAdapter adapter;
    private SettingsView presenter;
    private InputDialog dialog;

    public SitesScreen(View rootView, SettingsView presenter) {
        this.rootView = rootView;
        this.presenter = presenter;
        toolbar = rootView.findViewById(R.id.a1d);
        backButton = rootView.findViewById(R.id.cv);
        recyclerView = rootView.findViewById(R.id.uz);
        ViewUtils.setupRecyclerView(recyclerView);
        emptyView = rootView.findViewById(R.id.jd);
        addButton = rootView.findViewById(R.id.fb);
        searchField = rootView.findViewById(R.id.wa);
        clearButton = rootView.findViewById(R.id.w3);
        applyTheme();
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // adapterListener is a field initializer, so it already exists when the constructor body
        // runs and passes it here. The same holds for scrollListener and searchWatcher below.
        adapter = new SiteAdapter(rootView.getContext(), adapterListener, presenter.getSearchModel());
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);
        final int vSpacing = AppUtils.DisplayUtils.dpToPx(1.0F);
        // Each row gets a one-density-pixel gap below it, applied as a bottom offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = vSpacing;
            }
        });

        // Site rows can be swiped left or right to remove them
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only site rows may be swiped. Other rows return no movement flags, and onMove
                // returning false means no row can be dragged.
                if (viewHolder instanceof SiteViewHolder) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
                }
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The cast holds because getMovementFlags lets only SiteViewHolder rows swipe. The
                // presenter gets the row's adapter position and the URL text as shown in that row.
                int pos = viewHolder.getAdapterPosition();
                TextView urlView = ((SiteViewHolder) viewHolder).urlView;
                presenter.removeItem(pos, urlView.getText().toString());
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        searchField.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearSearch();

            }
        });
        // Any change of scroll state, such as a drag starting or a fling settling, makes the
        // presenter hide its loading indicator.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                presenter.hideLoading();
            }
        });

    }

    private SiteAdapter.SiteAdapterListener adapterListener = new SiteAdapter.SiteAdapterListener() {
        @Override
        public String getQuery() {
            return SitesScreen.this.getQuery();
        }

        @Override
        public void onOpen(HistoryItem item, SiteViewHolder holder) {
            presenter.onItemSelected(item);
        }

        @Override
        public void onFavoriteToggle(HistoryItem item, SiteViewHolder holder) {
            // The position is read at click time rather than captured at bind, so it reflects
            // removals above the row.
            presenter.addItem(holder.getAdapterPosition(), item.getUrl());
        }
    };

    // Asks the presenter for more items once the end of the list comes near
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        int totalDy = 0;
        int lastVisible;
        int threshold;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            totalDy += dy;
            // lastVisible holds the count of attached child rows and threshold holds the first
            // visible position. The check fires once the first visible position plus that count
            // reaches the item count.
            lastVisible = layoutManager.getChildCount();
            threshold = layoutManager.findFirstVisibleItemPosition();
            // Example: with 50 items, 10 attached rows and first visible position 40, 50 - 10 = 40
            // <= 40, so the presenter is asked to refresh. This repeats on every scroll step while
            // the condition holds.
            if (adapter!=null&&adapter.getItemCount() - lastVisible <= threshold) {
                presenter.refreshList();

            }
        }

    };
    private static void toggleCheckBox(AppCompatCheckBox checkBox, View view) {
        checkBox.toggle();
    }

    /**
     * Reads both boxes from the dialog field and hands the presenter the show state, then the
     * times state.
     */
    private void onDialogConfirm(InputDialog input, DialogAction action) {
        AppCompatCheckBox times = dialog.findViewById(R.id.fh);
        AppCompatCheckBox show = dialog.findViewById(R.id.fd);
        presenter.handlePermission(show.isChecked(), times.isChecked());

    }

    private static void toggleCheckBoxAlt(AppCompatCheckBox checkBox, View view) {
        checkBox.toggle();
    }

    private void onFirstCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateConfirmButton();
    }

    private void onSecondCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateConfirmButton();
    }

    // The positive button is only enabled while at least one box is checked
    private void updateConfirmButton() {
        if (dialog != null && dialog.isShowing()) {
            AppCompatCheckBox times = dialog.getContentView().findViewById(R.id.fh);
            AppCompatCheckBox show = dialog.getContentView().findViewById(R.id.fd);
            // Example: with both boxes unchecked, the positive button is disabled and dimmed to
            // 40% opacity. Checking either box restores full opacity and enables it.
            if (!times.isChecked() && !show.isChecked()) {
                dialog.getButton(DialogAction.POSITIVE).setEnabled(false);
                dialog.getButton(DialogAction.POSITIVE).setAlpha(0.4f);
            } else {
                dialog.getButton(DialogAction.POSITIVE).setAlpha(1.0f);
                dialog.getButton(DialogAction.POSITIVE).setEnabled(true);
            }
        }
    }

    public ItemHost getAdapter() {
        return adapter;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke sends the full field text to the presenter, with no delay or
            // batching.
            presenter.onSearchChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The toolbar uses the theme background, the back icon uses a text color chosen to contrast
     * with it, and the add button uses the theme color.
     */
    private void applyTheme() {
        int color = ThemeUtils.getBackgroundColor(rootView.getContext());
        int fontColor = TextColors.getTextColor(rootView.getContext(), ColorUtils.getContrastColor(color));
        toolbar.setBackgroundColor(color);
        TintUtils.tintImage(backButton, fontColor);
        ((TextView) addButton).setTextColor(ThemeUtils.getThemeColor(rootView.getContext()));
    }

    /**
     * Used by adapterListener so every row highlights against the live field text.
     */
    public String getQuery() {
        return searchField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The add button asks the presenter to show loading, and the back button calls
        // onSettingsLoaded. Other views are ignored.
        switch (v.getId()) {
            case R.id.fb:
                presenter.showLoading();
                break;
            case R.id.cv:
                presenter.onSettingsLoaded();
                break;
        }
    }

    @Override
    public void showFilterDialog() {
        if (rootView != null) {
            Context context = rootView.getContext();
            InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context);
            builder.setLayout(R.layout.fd, false)
                    .setThemeAttr(R.attr.e_)
                    .autoDismiss(true)
                    .setPositiveText(R.string.d0)
                    .setTitle(R.string.cg)
                    .setCallback((input, action) -> onDialogConfirm(input, action));
            // Any earlier dialog is cancelled before the field is replaced, so only one filter
            // dialog is tracked and updated.
            if (dialog != null) {
                dialog.cancel();
            }
            dialog = builder.build();
            dialog.show();
            AppCompatCheckBox times = dialog.findViewById(R.id.fh);
            AppCompatCheckBox show = dialog.findViewById(R.id.fd);
            int accentColor = ThemeUtils.getThemeColor(times.getContext());
            boolean darkTheme = ThemeUtils.isDarkTheme(times.getContext());
            //Tint here
            TintUtils.tintCheckBox(times, accentColor, darkTheme);
            TintUtils.tintCheckBox(show, accentColor, darkTheme);
            // Tapping the row around a checkbox toggles it, which fires its checked-change
            // listener and so re-evaluates the positive button.
            dialog.findViewById(R.id.fi)
                    .setOnClickListener(v -> toggleCheckBox(times, v));
            dialog.findViewById(R.id.fe)
                    .setOnClickListener(v -> toggleCheckBoxAlt(show, v));
            times.setOnCheckedChangeListener((buttonView, isChecked) -> onSecondCheckChanged(buttonView, isChecked));
            show.setOnCheckedChangeListener((buttonView, isChecked) -> onFirstCheckChanged(buttonView, isChecked));
        }

    }

    @Override
    public void showList() {
        AppUtils.hideKeyboard(recyclerView);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // The keyboard is closed first. The empty view then fades in from transparent and shrinks
        // from 110% to full size while the list is hidden.
        if (visible) {
            AppUtils.hideKeyboard(emptyView);
            emptyView.setAlpha(0.0f);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setScaleX(1.1f);
            emptyView.setScaleY(1.1f);
            emptyView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f).start();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClearVisible(boolean visible) {
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSearchText(String text) {
        searchField.setText("");
    }

    @Override
    public void clearAdapter() {
        // With the adapter removed, the RecyclerView shows no rows.
        recyclerView.setAdapter(null);
    }

}
