/*
 * Keeps a single search dialog with a text input and a grid of thumbnail results. Each edit
 * cancels the current task and any pending start. It then creates a new ImageSearchTask and
 * schedules it to start 750 ms later, so only the last edit in a burst makes a request. Task
 * callbacks are posted onto the dialog's view and update the loading spinner, the message or the
 * grid. Choosing a thumbnail passes it to the result listener and tears everything down.
 * dismissDialog clears every reference, which is how late callbacks are recognised and dropped.
 */
package imagesearch.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter5.MediaContent;

import app.cover.ImageListAdapter;

import app.model2.ThumbnailError;
import app.model2.Thumbnail;
import app.model2.ThumbnailPage;

import app.resources.InputDialog;

import app.task3.AsyncJob;

import theming.ThemeUtils;

import imagesearch.task.ImageSearchTask;
import imagesearch.task.SearchTask;

import theming.TintUtils;
import app.util2.AppUtils;


public class SearchDialog {
    /**
     * Created lazily by getInstance, so every caller shares one dialog state. Calling show again
     * replaces the previous dialog.
     */
    private static SearchDialog instance;
    private InputDialog dialog;
    /**
     * The thumbnail is reported before dismissDialog runs, because dismissDialog clears
     * resultListener.
     */
    private ImageListAdapter.OnItemClickListener adapterListener = new ImageListAdapter.OnItemClickListener() {
        @Override // app.cover.ImageListAdapter.OnItemClickListener
        public void onItemClick(Thumbnail thumbnail) {
            if (SearchDialog.this.resultListener != null) {
                SearchDialog.this.resultListener.onResult(thumbnail);
            }
            SearchDialog.this.dismissDialog();
        }
    };
    private SearchTask searchTask;
    private DelayedSearch pendingSearch;
    private SearchTask.Callback taskCallback = new SearchTask.Callback() {
        @Override // imagesearch.task.SearchTask.Callback
        public void post(Runnable arg) {
            // After dismissDialog the dialog is null, so runnables from a task that finishes late
            // are dropped instead of touching released views.
            if (SearchDialog.this.dialog == null || SearchDialog.this.dialog.getContext() == null || SearchDialog.this.dialog.getView() == null) {
                return;
            }
            SearchDialog.this.dialog.getView().post(arg);
        }

        @Override // imagesearch.task.SearchTask.Callback
        public void onError(ThumbnailError error) {
            // Only codes 1 and 2 show a message; any other code leaves the views as they are.
            switch (error.getCode()) {
                case 1:
                    SearchDialog.this.views.showMessage(SearchDialog.this.dialog.getContext().getString(R.string.kp));
                    return;
                case 2:
                    SearchDialog.this.views.showMessage(SearchDialog.this.dialog.getContext().getString(R.string.gb));
                    return;
                default:
                    return;
            }
        }

        @Override // imagesearch.task.SearchTask.Callback
        public void onSuccess(ThumbnailPage result) {
            // Results that arrive after the dialog is gone or hidden are ignored.
            if (SearchDialog.this.dialog != null && SearchDialog.this.dialog.isShowing()) {
                SearchDialog.this.views.hideLoading();
                // A missing result or an empty image list shows the no-results message instead of
                // the grid.
                if (SearchDialog.this.searchTask.getResult() == null || AppUtils.isEmpty(SearchDialog.this.searchTask.getResult().getImages())) {
                    SearchDialog.this.views.showMessage(SearchDialog.this.dialog.getContext().getString(R.string.kt));
                    return;
                }
                // The grid's contents are replaced, not appended, because each edit builds a fresh
                // task.
                SearchDialog.this.views.items.clear();
                SearchDialog.this.views.items.addAll(result.getImages());
                SearchDialog.this.views.adapter.notifyDataSetChanged();
            }
        }
    };
    private AsyncJob.ResultCallback<Thumbnail> resultListener;
    private MediaContent textWatcher = new MediaContent() {
        @Override // app.adapter5.MediaContent
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit stops the previous task and its pending start first, so an older, slower
            // query cannot overwrite the results for the current text.
            if (SearchDialog.this.searchTask != null) {
                SearchDialog.this.searchTask.cancel();
            }
            if (SearchDialog.this.pendingSearch != null) {
                SearchDialog.this.pendingSearch.cancel();
            }
            // Empty input starts no search and clears both indicators; the grid items are left as
            // they are in this branch.
            if (SearchDialog.this.views.input.getText().length() == 0) {
                SearchDialog.this.views.hideLoading();
                SearchDialog.this.views.hideMessage();
                return;
            }
            SearchDialog.this.views.items.clear();
            SearchDialog.this.views.adapter.notifyDataSetChanged();
            SearchDialog.this.searchTask = new ImageSearchTask(SearchDialog.this.views.input.getText().toString());
            SearchDialog.this.views.showLoading();
            // For example, typing "cat" quickly creates three tasks. The first two DelayedSearch
            // objects are flagged as cancelled, so only "cat" starts, 750 ms after the last key.
            SearchDialog.this.pendingSearch = new DelayedSearch(SearchDialog.this.searchTask, SearchDialog.this.dialog.getContext(), SearchDialog.this.taskCallback);
            // debounce typing before starting the search
            SearchDialog.this.views.resultList.postDelayed(SearchDialog.this.pendingSearch, 750L);
        }
    };
    private SearchViews views;

    /**
     * Cancelling only sets a flag; the runnable stays queued on the view and does nothing when it
     * runs. Exceptions from start are swallowed.
     */
    private static class DelayedSearch implements Runnable {
        private Context context;
        private SearchTask.Callback callback;
        private boolean cancelled = false;
        private SearchTask task;

        public DelayedSearch(SearchTask task, Context con, SearchTask.Callback callback2) {
            this.task = task;
            this.context = con;
            this.callback = callback2;
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (!this.cancelled) {
                try {
                    this.task.start(this.context, this.callback);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The adapter was built with the items list, so results are shown by changing that list in
     * place and notifying the adapter.
     */
    private static class SearchViews {
        private ImageButton cancelButton;
        private EditText input;
        private List<Thumbnail> items = new ArrayList<>();
        private View loadingView;
        private TextView messageView;
        private RecyclerView resultList;
        private ImageListAdapter adapter;

        public SearchViews(View view, Context ctx, ImageListAdapter.OnItemClickListener adapterListener) {
            this.cancelButton = (ImageButton) view.findViewById(R.id.vy);
            this.input = (EditText) view.findViewById(R.id.wl);
            this.loadingView = view.findViewById(R.id.tz);
            this.messageView = (TextView) view.findViewById(R.id.jg);
            this.resultList = (RecyclerView) view.findViewById(R.id.uz);
            // The column count is the screen width divided by 150 dp in pixels, using integer
            // division. For example, 1080 px at a density of 3 gives 1080 / 450 = 2 columns.
            this.resultList.setLayoutManager(new GridLayoutManager(ctx, AppUtils.DisplayUtils.getScreenWidth(ctx) / AppUtils.DisplayUtils.dpToPx(150.0f)));
            this.adapter = new ImageListAdapter(this.items, ctx, adapterListener);
            this.resultList.setAdapter(this.adapter);
            this.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only a downward scroll (dy > 0) hides the keyboard, and any failure in doing
                    // so is ignored.
                    if (dy > 0) {
                        try {
                            AppUtils.hideKeyboard(SearchViews.this.input);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Both indicators start hidden until the first edit.
            hideLoading();
            hideMessage();
            applyTheme(ctx);
        }

        private void showLoading() {
            // The loading view and the message view are
            // never shown together.
            this.messageView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
        }

        private void hideLoading() {
            this.loadingView.setVisibility(View.GONE);
        }

        /**
         * A message always replaces the loading spinner, keeping the two mutually exclusive.
         */
        private void showMessage(String message) {
            this.messageView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.messageView.setText(message);
        }

        private void hideMessage() {
            this.messageView.setVisibility(View.GONE);
        }

        private void applyTheme(Context ctx) {
            int accent = ThemeUtils.getAccentColor(ctx);
            int primary = ThemeUtils.getColorFromAttr(ctx, android.R.attr.textColorPrimary);
            TintUtils.tintCursor(this.input, accent);
            TintUtils.tintIcon(this.cancelButton, primary);
            AppUtils.setCircularProgressColor((ProgressBar) this.loadingView.findViewById(R.id.ty), accent);
        }
    }

    /**
     * Dismiss failures are ignored. The running task and pending search are stopped and the dialog
     * references are released. post checks the view before using it.
     */
    private void dismissDialog() {
        // The task and pending start are cancelled before dismissing, so neither can call back
        // into the dialog while it closes.
        if (this.searchTask != null) {
            this.searchTask.cancel();
        }
        if (this.pendingSearch != null) {
            this.pendingSearch.cancel();
        }
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
        }
        // With these cleared, post and onSuccess find no dialog and discard any late results.
        this.searchTask = null;
        this.pendingSearch = null;
        this.dialog = null;
        this.views = null;
        this.resultListener = null;
    }

    private void onCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Lazy creation with no locking; all callers get the same object.
     */
    public static SearchDialog getInstance() {
        if (instance == null) {
            instance = new SearchDialog();
        }
        return instance;
    }

    private void focusInput() {
        if (this.views != null) {
            AppUtils.showKeyboard(this.views.input);
        }
    }

    /**
     * dismissDialog runs first, and it clears resultListener, so the new listener must be set
     * after it.
     */
    public void show(Context con, AsyncJob.ResultCallback<Thumbnail> rcb) {
        dismissDialog();
        this.resultListener = rcb;
        this.dialog = new InputDialog.Builder(con).setLayout(R.layout.cc, false).build();
        this.views = new SearchViews(this.dialog.getView(), con, this.adapterListener);
        // The watcher is attached only once views exist, because it reads views.input and
        // schedules on views.resultList.
        this.views.input.addTextChangedListener(this.textWatcher);
        this.views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SearchDialog.this.onCancelClick(view);
            }
        });
        this.dialog.show();
        // Focus is requested in a posted runnable so that it runs after show. focusInput checks
        // views because the dialog may already be dismissed by then.
        this.views.input.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SearchDialog.this.focusInput();
            }
        });
    }
}
