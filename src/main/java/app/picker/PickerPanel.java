/*
 * Binds the picker screen's layout to a DownloadContract presenter. The constructor finds the
 * views, wires their clicks and sets up a two-column photo grid whose items can be swiped away. It
 * also styles the count badge and the buttons. User actions go out as presenter calls: button
 * clicks, popup choices, swipe removals and the adapter's share and favorite callbacks. The
 * presenter drives the screen back through the PickerView methods. The adapter and layoutManager
 * built in the constructor are reused by showContent and getAdapter, and release detaches the
 * adapter.
 */
package app.picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.List;


import app.browser.web.BrowserView;

import app.ui.span.ItemHost;

import app.adapter5.ItemPopupMenu;

import theming.ViewUtils;
import theming.ColorUtils;
import theming.TextColors;

import app.gallery.adapter.PhotoAdapter;
import app.download.presenter.DownloadContract;
import app.util2.AppUtils;

public class PickerPanel implements PickerView, View.OnClickListener {
    /**
     * Receives every user action from this panel, and its getAdapter() result is the data source
     * handed to PhotoAdapter.
     */
    private DownloadContract presenter;

    private RecyclerView recyclerView;
    private View backButton;
    private View resetButton;
    private TextView countText;
    private View contentView;
    private View nextButton;
    private View rootView;

    private PhotoAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Replaced by a new popup on each showOptions call.
     */
    private ItemPopupMenu optionsPopup;

    public PickerPanel(View rootView, DownloadContract presenter) {
        this.rootView = rootView;
        this.presenter = presenter;
        contentView = rootView.findViewById(R.id.dt);
        backButton = rootView.findViewById(R.id.dp);
        resetButton = rootView.findViewById(R.id.e3);
        countText = (TextView) rootView.findViewById(R.id.e4);
        nextButton = rootView.findViewById(R.id.dy);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.a03);
        ViewUtils.setupRecyclerView(recyclerView);

        // This listener is not removed in this class, so presenter.onGlobalLayout runs on every
        // layout pass of the list, not just the first.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                presenter.onGlobalLayout());
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        adapter = new PhotoAdapter(rootView.getContext(),
                presenter.getAdapter(),
                itemListener);
        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Two columns; hasMoreItems casts this to LinearLayoutManager, which works because
        // GridLayoutManager extends it.
        layoutManager = new GridLayoutManager(rootView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(itemAnimator);
        // Drag flags 0 disables moving items; only horizontal swipes are handled.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onChildDraw(@NonNull Canvas c,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX,
                                    float dY,
                                    int actionState,
                                    boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // Fades the item as it is swiped, reaching zero at half the screen width: on a
                // 1080 px screen, dX of 270 gives 1 - 270/540 = 0.5, and dX of 540 or more gives 0
                // or less, which Math.max clamps to 0.
                final float alpha = 1.0f - Math.abs(dX) / ((float) AppUtils.DisplayUtils
                        .getScreenWidth(PickerPanel.this.rootView.getContext()) / 2.0f);
                viewHolder.itemView.setAlpha(Math.max(alpha, 0));
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder viewHolder1) {
                // Never reached in practice, since drag is disabled by the zero drag flags.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // The position can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                // bound; it is passed to the presenter as is.
                presenter.removeItem(viewHolder.getAdapterPosition());
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        applyBackgrounds();
    }

    private void applyBackgrounds() {
        final int cornerSize = AppUtils.DisplayUtils.dp(2);
        final int strokeSize = AppUtils.DisplayUtils.dp(1);
        final int strokeColor = TextColors.getTextColor(rootView.getContext(), false);
        // Eight radii give x and y for all four corners; with no inner rectangle the shape is
        // drawn as an outline because of the STROKE style below.
        final ShapeDrawable borderDrawable = new ShapeDrawable(new RoundRectShape(new float[]{
                cornerSize, cornerSize,
                cornerSize, cornerSize,
                cornerSize, cornerSize,
                cornerSize, cornerSize
        }, null, null));
        borderDrawable.getPaint().setColor(strokeColor);
        borderDrawable.getPaint().setStrokeWidth(strokeSize);
        borderDrawable.getPaint().setStyle(Paint.Style.STROKE);
        borderDrawable.getPaint().setDither(true);
        borderDrawable.getPaint().setAntiAlias(true);

        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{borderDrawable});
        // A stroke is centered on the shape edge, so insetting by half its width keeps it from
        // being clipped; for a 3 px stroke the inset is (int) 1.5 = 1.
        layerDrawable.setLayerInset(0, ((int) (strokeSize / 2.0f)), ((int) (strokeSize / 2.0f)),
                ((int) (strokeSize / 2.0f)), ((int) (strokeSize / 2.0f)));
        AppUtils.setBackgroundKeepPadding(countText, layerDrawable);
        AppUtils.setBackgroundKeepPadding(resetButton, TextColors.getTintedRippleDrawable(rootView.getContext(),
                true, true));
        AppUtils.setBackgroundKeepPadding(backButton, TextColors.getTintedRippleDrawable(rootView.getContext(),
                true, true));
        AppUtils.setBackgroundKeepPadding(nextButton, TextColors.getTintedRippleDrawable(rootView.getContext(),
                true, true));

    }

    @Override
    public void disableOverScroll(int orientation) {
        // The argument goes straight to setOverScrollMode, so callers must pass one of View's
        // OVER_SCROLL_* constants.
        recyclerView.setOverScrollMode(orientation);
    }

    @Override
    public boolean hasMoreItems() {
        // Returns true while the last visible row is before the final item: with 10 items and last
        // visible position 7, 7 < 9 is true. With no items, findLastVisibleItemPosition gives -1,
        // and -1 < -1 is false.
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();

        return layoutManager != null &&
                adapter != null &&
                layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 1;
    }

    @Override
    public void showOptions(List<Integer> options) {
        // Picks from this popup come back through optionsListener; it is anchored to nextButton.
        optionsPopup = new ItemPopupMenu(rootView.getContext(), options, optionsListener);
        optionsPopup.show(nextButton);
    }

    @Override
    public void showContent(final int selection) {
        // The list stays invisible until the selected item has been scrolled to and animated, so
        // the jump to it is not seen.
        recyclerView.setAlpha(0);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void animateItem(final int position) {
                // Guards the delayed call against a panel whose root view or context is already
                // gone.
                if (rootView == null || rootView.getContext() == null) return;
                // findViewByPosition returns null if the item is not laid out yet. Both branches
                // restore alpha 1 so the list never stays hidden.
                final View item = layoutManager.findViewByPosition(position);
                if (item != null) {
                    recyclerView.setAlpha(1);
                    // The item starts at 110% size and overshoots back to normal size over 650 ms.
                    item.setScaleX(1.1f);
                    item.setScaleY(item.getScaleX());
                    item.animate().scaleX(1.0f).alpha(1.0f).scaleY(1.0f)
                            .setInterpolator(new OvershootInterpolator(3.5f)).setDuration(650)
                            .start();
                } else {
                    recyclerView.setAlpha(1);
                }
            }

            @Override
            public void onGlobalLayout() {
                if (rootView == null || rootView.getContext() == null) return;

                // One-shot: the listener removes itself so later layouts do not scroll back. The
                // 50 ms delay gives the scroll its layout pass before the item view is looked up.
                recyclerView.scrollToPosition(selection);
                AppUtils.removeLayoutListener(recyclerView, this);
                recyclerView.postDelayed(() -> animateItem(selection), 50);

            }
        });
        // Fades the content in from transparent using the animator's default duration.
        contentView.setAlpha(0.0f);
        recyclerView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        contentView.animate().alpha(1.0f);
    }

    @Override
    public void setCount(int count) {
        countText.setText(String.valueOf(count));
    }

    @Override
    public void release() {
        // The selection is cleared only while the presenter still has a context and a service; the
        // adapter is detached in any case.
        if (presenter.getContext() != null && presenter.getDownloadService() != null) {
            presenter.getDownloadService().clearSelection();
        }
        // Detaching the adapter makes RecyclerView drop its observer on it and recycle the bound
        // views.
        recyclerView.setAdapter(null);
    }

    @Override
    public ItemHost getAdapter() {
        return adapter;
    }


    @Override
    public void onClick(View view) {
        // IDs not listed here are ignored.
        switch (view.getId()) {
            case R.id.dp: {
                presenter.startDownload();
            }
            break;
            case R.id.e3: {
                presenter.reset();
            }
            break;
            case R.id.dy: {
                presenter.showMenuItems();
            }
            break;

        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // The adapter color is updated only when the presenter reports ready and both its context
        // and service exist; the color is the contrast color of R.color.mx.
        if (presenter.isReady() && presenter.getContext() != null && presenter.getDownloadService() != null) {
            presenter.getDownloadService().getAdapter().setColor(ColorUtils.getContrastColor(presenter.getContext().getResources().getColor(R.color.mx)));
        }
    }

    /**
     * Maps the string resource ID of the chosen popup entry to a presenter action; any other ID
     * does nothing.
     */
    private ItemPopupMenu.OnItemPickListener optionsListener = new ItemPopupMenu.OnItemPickListener() {
        @Override
        public void onItemPicked(int groupIndex, int titleId) {
            switch (titleId) {
                case R.string.ag: {
                    presenter.restartDownload();
                }
                break;
                case R.string.ah: {
                    presenter.refresh();
                }
                break;
                case R.string.d6: {
                    presenter.cancelTask();
                }
                break;
            }
        }
    };

    /**
     * Share adds the item as a task and favorite shows it; both go to the presenter.
     */
    private PhotoAdapter.PhotoClickListener itemListener = new PhotoAdapter.PhotoClickListener() {

        @Override
        public void onShare(BrowserView item, int position) {
            presenter.addTask(item);
        }

        @Override
        public void onFavorite(BrowserView item, int position) {
            presenter.showTask(item);
        }
    };
}
