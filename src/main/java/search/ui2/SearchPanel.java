/*
 * Drives the search screen's widgets. It finds the input, clear button and result list in the
 * given root view, then wires a RecyclerView with linear layout, spacing, divider and default
 * animation to an ItemAdapter over the presenter's adapter. Every text change sends the whole
 * input to the presenter. A clear-button click asks it to hide results, and an item click opens
 * that position. As a SearchScreen it takes its Context from the activity provider and runs work
 * on the main thread.
 */
package search.ui2;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter5.MediaContent;
import app.captions.EmptyStateView;
import app.holder4.CheckableItemHolder;
import app.holder4.LayoutHolder;
import app.list5.DividerDecoration;
import app.list5.ItemAdapter;
import app.list5.SpacingDecoration;
import theming.ThemeUtils;
import appearance.StatusBarUtils;
import search.presenter.SearchPageView;
import theming.ColorUtils;
import theming.TintUtils;
import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class SearchPanel implements View.OnClickListener, SearchScreen, LayoutHolder.OnLayoutInflatedListener, CheckableItemHolder.OnItemClickListener {

    private SearchPageView presenter;
    private Handler mainHandler;
    private View rootView;

    private ImageView clearButton;
    private EditText searchInput;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;

    private EmptyStateView stateController;
    private SearchScreen.ActivityProvider activityProvider;

    /**
     * Reads the full input rather than the changed range, so each keystroke, paste or deletion
     * sends the whole current query.
     */
    private MediaContent textWatcher = new MediaContent() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.updateQuery(searchInput.getText().toString());
        }

    };

    /**
     * The provider must already return an activity, since getContext() feeds the layout manager,
     * adapter, divider colour and tints during construction.
     */
    public SearchPanel(SearchPageView presenter, View rootView, ActivityProvider activityProvider) {
        this.presenter = presenter;
        this.rootView = rootView;
        this.activityProvider = activityProvider;


        clearButton = rootView.findViewById(R.id.cv);
        searchInput = rootView.findViewById(R.id.wl);

        resultList = rootView.findViewById(R.id.uz);

        layoutManager = new LinearLayoutManager(getContext());
        // The panel itself is passed in both listener slots, as it implements both the
        // layout-inflated and item-click interfaces.
        adapter = new ItemAdapter(presenter.getAdapter(), layoutManager, getContext(), this, this);

        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);

        resultList.addItemDecoration(new SpacingDecoration());
        resultList.setItemAnimator(new DefaultItemAnimator());

        addDivider(resultList);

        presenter.setAdapterListener(adapter);

        stateController = new EmptyStateView(rootView);

        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        // Bound to the main looper so runOnUiThread can hand work over from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        applyTheme();

    }


    private void addDivider(RecyclerView resultList) {
        ShapeDrawable divider = new ShapeDrawable(new RectShape());
        // One dp tall, converted to pixels for the current display.
        divider.setIntrinsicHeight(DisplayUtils.dpToPx(1.0F));
        // Dark themes get a near-black line and light themes a pale grey one, both fully opaque.
        divider.getPaint().setColor(ThemeUtils.isDarkTheme(getContext()) ? 0xff202020 : 0xffefefef);
        resultList.addItemDecoration(new DividerDecoration(divider));
    }

    private void applyTheme() {
        // The accent colour tints the text input, and the theme's primary text colour tints the
        // clear button.
        int backgroundColor = ThemeUtils.getAccentColor(getContext());
        int tintColor = ThemeUtils.resolveColor(getContext() ,  android.R.attr.textColorPrimary);
        TintUtils.tintEditText(searchInput, backgroundColor);
        TintUtils.tintImageView(clearButton, tintColor);
    }


    @Override
    public void showLoading() {
        stateController.hideLoading();
    }

    @Override
    public void showKeyboard() {
        AppUtils.showKeyboard(searchInput);
    }

    @Override
    public void hideKeyboard() {
        AppUtils.hideKeyboard(searchInput);
    }

    @Override
    public void hideLoading() {
        stateController.showLoading();
    }

    @Override
    public String getQuery() {
        // Reads the live EditText, so it matches what the text watcher last sent.
        return searchInput.getText().toString();
    }

    @Override
    public void onLayoutInflated(int viewType, View view) {

    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread, so the effect is visible before returning. From other
        // threads the work is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public Context getContext() {
        //noinspection ConstantConditions
        return activityProvider.getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this listener here, so other ids do nothing.
        switch (v.getId()) {
            case R.id.cv:
                presenter.hideResults();
                break;
        }
    }

    @Override
    public void onResume() {
        // Picks light or dark status bar icons depending on whether the theme colour attribute
        // resolves to a light colour. The activity must be attached.
        StatusBarUtils.setLightStatusBar(activityProvider.getActivity().getWindow(), ColorUtils.isLightColor(ThemeUtils.resolveColor(activityProvider.getActivity(), R.attr.gr)));
    }

    @Override
    public void onItemClick(int position) {

        // The adapter's click position is passed straight to the presenter.
        presenter.openItem(position);

    }


}
