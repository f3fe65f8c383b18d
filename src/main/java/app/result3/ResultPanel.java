/*
 * Binds a RecyclerView result screen to a PlayerController. The constructor looks up the views,
 * attaches a SectionAdapter, a linear layout manager, a divider decoration and a scroll listener,
 * then applies theme colours. Clicks on list rows, section cards, the empty-state buttons and the
 * footer each go to one controller method, and the load-more scroll listener calls the controller
 * too. The Owner supplies the Context and the fragment that receives results; while it is null,
 * getContext returns null and the fragment-dependent methods do nothing. The container holds
 * nothing or a single header card and is emptied on bind, reset and before a new card.
 */
package app.result3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ScrollToTopView;

import app.adapter5.ScreenInfo;
import app.captions.EmptyStateView;
import app.captions.LoadMoreScrollListener;
import app.comment.PlayerController;
import app.comments.data.CommentThread;
import app.extractor.model.HeaderInfo;
import app.list2.ArticleViewHolder;
import app.list2.CardViewHolder;
import app.recycler.SectionAdapter;
import app.recycler.SectionDividerDecoration;
import app.ui.span.ItemHost;

import ui.comments.CommentsFragment;

import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import theming.ViewUtils;

public class ResultPanel implements View.OnClickListener, ResultHost, ScrollToTopView.Callback {
    /**
     * Maps each icon and title click in a list row to one controller setter, passing the adapter
     * position unchanged.
     */
    private ArticleViewHolder.ArticleClickListener adapterListener = new ArticleViewHolder.ArticleClickListener() {
        @Override
        public void onRightIconClick(int position) {
            ResultPanel.this.controller.setBrightness(position);
        }

        @Override
        public void onTopIconClick(int position) {
            ResultPanel.this.controller.setVolume(position);
        }

        @Override
        public void onLeftIconClick(int position) {
            ResultPanel.this.controller.seekTo(position);
        }

        @Override
        public void onBottomIconClick(int position) {
            ResultPanel.this.controller.setSubtitleTrack(position);
        }

        @Override
        public void onTitleClick(int position) {
            ResultPanel.this.controller.setAspectRatio(position);
        }

        @Override
        public void onTimeClick(int position) {
            ResultPanel.this.controller.setBufferSize(position);
        }

        @Override
        public void onBadgeClick(int position) {
            ResultPanel.this.controller.setRepeatMode(position);
        }

        @Override
        public void onTitleSpanClick(int position) {
            ResultPanel.this.controller.setPosition(position);
        }
    };
    private SectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Bound to the main looper so runOnMainThread can queue work coming from other threads.
     */
    private Handler mainHandler;
    /**
     * Holds at most one header card from addItemView; cleared by bindResult, reset and before each
     * new card.
     */
    private ViewGroup container;
    private PlayerController controller;
    /**
     * May be null; each method here that reaches the Activity or Fragment checks it first.
     */
    private ResultHost.Owner host;
    private SectionDividerDecoration itemDecoration;
    private View rootView;
    private RecyclerView recyclerView;
    private ScreenInfo theme;
    private EmptyStateView emptyState;
    private TextView footerText;
    private ScrollToTopView scrollToTop;
    /**
     * Section-card clicks send their adapter position to the speed, quality and playback-rate
     * setters.
     */
    private CardViewHolder.CardClickListener sectionListener = new CardViewHolder.CardClickListener() {
        @Override
        public void onItemClick(int position) {
            ResultPanel.this.controller.setSpeed(position);
        }

        @Override
        public void onExtraIconClick(int position) {
            ResultPanel.this.controller.setQuality(position);
        }

        @Override
        public void onAvatarClick(int position) {
            ResultPanel.this.controller.setPlaybackRate(position);
        }
    };
    /**
     * Given to the empty state only when bindResult gets isVisible true.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ResultPanel.this.controller.release();
        }
    };
    /**
     * Given to the empty state only when bindResult gets isEnabled true.
     */
    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ResultPanel.this.controller.startPlayback();
        }
    };

    public ResultPanel(View rootView, PlayerController controller, ResultHost.Owner owner) {
        this.rootView = rootView;
        this.controller = controller;
        this.host = owner;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // getContext reads the owner assigned just above, so the host must be set before
        // ScreenInfo and the layout manager are built from that context.
        this.theme = new ScreenInfo(getContext());
        this.emptyState = new EmptyStateView(rootView);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.uz);
        this.footerText = (TextView) rootView.findViewById(R.id.cv);
        this.scrollToTop = (ScrollToTopView) rootView.findViewById(R.id.vu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.container = (ViewGroup) rootView.findViewById(R.id.ml);
        // The adapter reads the controller's playback state, shares this layout manager and theme,
        // and routes row clicks through the two listeners declared as fields.
        SectionAdapter sectionAdapter = new SectionAdapter(controller.getPlaybackState(), this.layoutManager, this.theme, this.adapterListener, this.sectionListener);
        this.adapter = sectionAdapter;
        this.recyclerView.setAdapter(sectionAdapter);
        this.recyclerView.addOnScrollListener(createScrollListener());
        // Config type 1 is passed to the decoration as a flag; saveResult also acts only for type
        // 1.
        SectionDividerDecoration sectionDividerDecoration = new SectionDividerDecoration(getContext(), controller.getConfig().getType() == 1);
        this.itemDecoration = sectionDividerDecoration;
        this.recyclerView.addItemDecoration(sectionDividerDecoration);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.footerText.setOnClickListener(this);
        // Scroll-to-top callbacks arrive in onScrollToTop and layoutManagerAt.
        this.scrollToTop.setCallback(this);
        // The footer is VISIBLE only in mode 2 and GONE otherwise.
        if (controller.getConfig().getType() == 2) {
            this.footerText.setVisibility(View.VISIBLE);
        } else {
            this.footerText.setVisibility(View.GONE);
        }
        applyTheme();
    }

    /**
     * Refreshes the scroll-to-top button on every scroll; LoadMoreScrollListener inspects this
     * panel's adapter and layout manager and calls onLoadMore, which goes to the controller.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new LoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ResultPanel.this.scrollToTop.refresh();
            }

            @Override
            public RecyclerView.Adapter getAdapter2() {
                return ResultPanel.this.adapter;
            }

            @Override
            public LinearLayoutManager getLayoutManager() {
                return ResultPanel.this.layoutManager;
            }

            @Override
            public void onLoadMore() {
                ResultPanel.this.controller.toggleFullscreen();
            }
        };
    }

    private void clearContainer() {
        this.container.removeAllViews();
    }

    private void applyTheme() {
        RecyclerView recyclerView = this.recyclerView;
        ScreenInfo screenInfo = this.theme;
        // The list takes the theme's list background; the footer and its icon the text colour
        // for the theme.
        int textColor = TextColors.getTextColor(this.rootView.getContext(), !screenInfo.enabled);
        ViewUtils.applyColor(recyclerView, ThemeUtils.resolveColor(this.rootView.getContext(), R.attr.e9));
        TintUtils.tint((ImageView) this.rootView.findViewById(R.id.cw), textColor);
        this.footerText.setTextColor(textColor);
    }

    @Override
    public void bindResult(String label, String value, boolean hasAction, int highlightStart, boolean isVisible, String text, boolean isEnabled) {
        // Each button listener is passed only when its flag is true, otherwise null.
        this.emptyState.bind(hasAction, label, value, highlightStart, isVisible ? this.retryListener : null, isEnabled ? this.actionListener : null);
        // Only a null text falls back to the string resource; an empty string is kept as given.
        if (text == null) {
            text = getContext().getString(R.string.ox);
        }
        this.emptyState.setFooterText(text);
        // Binding an empty or error state removes any header card.
        clearContainer();
    }

    @Override
    public void runOnMainThread(Runnable action) {
        // On the main thread the action runs before this call returns; from other threads it is
        // queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            this.mainHandler.post(action);
        }
    }

    @Override
    public void showLoading() {
        this.emptyState.hideLoading();
    }

    @Override
    public void reset() {
        this.emptyState.showLoading();
        clearContainer();
    }

    @Override
    public ItemHost getDataSource() {
        return this.adapter;
    }

    /**
     * The same layout manager is returned for every position.
     */
    @Override
    public LinearLayoutManager layoutManagerAt(int position) {
        return this.layoutManager;
    }

    @Override
    public void onScrollToTop() {
        // Jumps without animation, unlike the smooth scroll in scrollToBottom.
        this.layoutManager.scrollToPosition(0);
    }

    @Override
    public Context getContext() {
        ResultHost.Owner owner = this.host;
        if (owner != null) {
            return owner.getActivity();
        }
        return null;
    }

    @Override
    public void setHost(ResultHost.Owner host) {
        this.host = host;
    }

    @Override
    public void reloadData() {
        ResultHost.Owner owner = this.host;
        if (owner != null) {
            // Pops the owner fragment's child back stack at once; nothing happens without a host.
            owner.getFragment().getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void saveResult() {
        ResultHost.Owner owner = this.host;
        // Only for config type 1 is the owner fragment treated as a CommentsFragment and given the
        // result's comment count as a number and as a string.
        if (owner != null && this.controller.getConfig().getType() == 1) {
            ((CommentsFragment) this.host.getFragment()).onCommentAction(this.controller.getResult().getCommentCount(), this.controller.getResult().getCommentCountString());
        }
    }

    @Override
    public void scrollToBottom() {
        try {
            // Targets the last adapter position; any Exception thrown by the scroll is caught and
            // dropped.
            this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        } catch (Exception e) {
            // scroll failures are ignored
        }
    }

    @Override
    public void updateItem(CommentThread item, boolean checked) {
        // Hands the thread and flag to the owner fragment as a CommentsFragment; nothing happens
        // without a host.
        ResultHost.Owner owner = this.host;
        if (owner != null) {
            ((CommentsFragment) owner.getFragment()).onResult(item, checked);
        }
    }

    @Override
    public void addItemView(HeaderInfo item) {
        // The header card is built only while the adapter is empty: with 0 items the container is
        // cleared and a fresh card added, with 3 items the call changes nothing.
        if (this.adapter.getItemCount() == 0) {
            clearContainer();
            View cardView = LayoutInflater.from(getContext()).inflate(R.layout.e1, this.container, false);
            Rect rect = new Rect();
            // The offsets the decoration computes for item position 1 become the card's margins,
            // so the card gets the spacing a list row at that position would.
            this.itemDecoration.applyItemOffsets(rect, 1);
            // Margins are copied only when inflation produced MarginLayoutParams; otherwise the
            // card keeps its layout's spacing.
            if (cardView.getLayoutParams() != null && (cardView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                marginLayoutParams.bottomMargin = rect.bottom;
                marginLayoutParams.topMargin = rect.top;
                marginLayoutParams.leftMargin = rect.left;
                marginLayoutParams.rightMargin = rect.right;
            }
            // The card's clicks ignore the position and pass the captured header item to
            // removeListener, addListener or setListener on the controller.
            CardViewHolder cardViewHolder = new CardViewHolder(this.theme, cardView, new CardViewHolder.CardClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResultPanel.this.controller.removeListener(item);
                }

                @Override
                public void onExtraIconClick(int position) {
                    ResultPanel.this.controller.addListener(item);
                }

                @Override
                public void onAvatarClick(int position) {
                    ResultPanel.this.controller.setListener(item);
                }
            });
            cardViewHolder.setSelectable(true);
            cardViewHolder.bind(item);
            this.container.addView(cardViewHolder.itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the footer, which the constructor registered with this listener, stops playback;
        // clicks from any other view return early.
        if (v.getId() != R.id.cv) {
            return;
        }
        this.controller.stopPlayback();
    }
}
