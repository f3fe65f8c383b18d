/*
 * Hosts the library list: the presenter is created in onCreate, and the RecyclerView and theme are
 * set up once the view exists. The fragment then attaches itself as the presenter's HostCallbacks.
 * Clicks, child selections, header actions and spinner choices from the view holders are forwarded
 * to the presenter unchanged. onResume calls start() and then onResume() on the presenter, so the
 * list is rebuilt and a load begins when needed. postToMainThread lets loader results reach the UI
 * from any thread.
 */
package app.library.ui;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import theming.ThemeUtils;

import common.data.Selection;

import app.library.presenter.LibraryPresenter;
import app.library.presenter.LibraryView;

import app.list7.DividerItemDecoration;
import app.list7.ItemAdapter;

import app.ui.host.HostCallbacks;
import app.ui.item3.CardViewHolder;
import app.ui.item3.ItemViewHolder;
import app.ui.item3.PageHeaderViewHolder;
import app.ui.span.ItemHost;

import app.web4.WebHost;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

public class LibraryFragment extends Fragment implements View.OnClickListener, HostCallbacks,
        CardViewHolder.CardListener, ItemViewHolder.ItemClickListener, PageHeaderViewHolder.PageActionListener {
    private LibraryView presenter;
    private ItemAdapter adapter;
    /**
     * Main-looper handler made in onCreate, which postToMainThread uses for calls from other
     * threads.
     */
    private Handler mainHandler;

    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adds a one-dp divider whose colour depends only on whether the dark theme is active.
     */
    private void addDivider(RecyclerView list) {
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.setIntrinsicHeight(AppUtils.DisplayUtils.dpToPx(1.0F));
        shape.getPaint().setColor(ThemeUtils.isDarkTheme(getContext()) ? 0xFF202020 : 0xFFEFEFEF);
        list.addItemDecoration(new DividerItemDecoration(shape));
    }

    /**
     * Title text and close icon get a light or dark text colour picked against the primary
     * colour's darkness. The list uses the background colour in dark theme and the primary colour
     * otherwise.
     */
    private void applyTheme(View root) {
        int color = ThemeUtils.getBackgroundColor(getContext());
        int searchColor = ThemeUtils.getPrimaryColor(getContext());
        boolean isBrightTheme = !ColorUtils.isDarkColor(searchColor);
        boolean dark = ThemeUtils.isDarkTheme(getContext());
        int titleColor = TextColors.getTextColor(getContext(), !isBrightTheme);
        TextView title = root.findViewById(R.id.a11);
        title.setTextColor(titleColor);
        root.findViewById(R.id.a1e).setBackgroundColor(searchColor);
        ImageView close = root.findViewById(R.id.cv);
        TintUtils.tint(close, titleColor);
        RecyclerView list = root.findViewById(R.id.uz);
        ViewUtils.setColor(list, dark ? color : searchColor);
    }

    private void setupRecycler(View root) {
        RecyclerView list = root.findViewById(R.id.uz);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        addDivider(list);
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads the presenter's item store directly, so this must run after onCreate
        // has created the presenter. The fragment serves as all three listeners.
        adapter = new ItemAdapter(getContext(),presenter.getItems(),this,this,this);
        list.setAdapter(adapter);
        root.findViewById(R.id.cv).setOnClickListener(this);
        applyTheme(root);
    }

    @Override
    public void postToMainThread(Runnable act) {
        // Runs inline when already on the main thread, so calls made from UI code run
        // synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            act.run();
        } else {
            mainHandler.post(act);
        }
    }

    // Detaches the presenter before the fragment's own teardown.
    @Override
    public void onDestroyView() {
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public ItemHost getImageLoader() {
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        presenter.onItemClick(position);
    }

    @Override
    public void onChildSelected(int groupPos, int pos) {
        presenter.onSubItemClick(groupPos,pos);
    }

    @Override
    public void onChildClicked(int groupPos, int pos, View view) {
        presenter.onSubItemMenu(groupPos,pos,view);
    }

    @Override
    public void onPrimaryClick() {
        presenter.onSignIn();
    }

    @Override
    public void onIconClick() {
        presenter.openAccountSettings();
    }

    @Override
    public void onSpinnerSelected(int position) {
        presenter.onTabSelected(position);
    }

    @Override
    public void onSecondaryClick() {
        presenter.refreshAccount(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter =new LibraryPresenter();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View root, Bundle savedState) {
        super.onViewCreated(root, savedState);
        setupRecycler(root);
        // Attaching must follow setupRecycler because attachView hands getImageLoader(), the
        // adapter, to the item store.
        this.presenter.attachView(this);
    }

    /**
     * Public entry to re-run sign-in, with fully passed through as the full flag.
     */
    public void refresh(boolean fully) {
        presenter.refreshAccount(fully);
    }

    @Override
    public void refresh() {
        ((WebHost) getParentFragment()).onLoadError();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, and it triggers back navigation.
        if(v.getId() != R.id.cv)
            return;
        presenter.goBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
        presenter.onResume();
    }

    @Override
    public void onExpandChanged(int position, boolean expand) {
        // Stores the new expanded state on the row's info and writes the same selection back at
        // its position.
        Selection selection = presenter.getItems().getItem(position);
        selection.getPayload().getInfo().setExpanded(expand);
        presenter.getItems().setItemAt(position,selection);
    }
}
