/*
 * Drives a collapsible track-list panel: a RecyclerView whose header shows a media source's title,
 * item count and creator. The list slides down over a fading overlay while the source reports
 * loading, and slides back up otherwise. Row, header, button and load-more events are forwarded to
 * the PlayerControl presenter, which also supplies the adapter's config and selection state.
 * Changes are reported through PanelCallback: onExpandChanged from setState, onVisibilityChanged
 * around the slide animation, and onPositionChanged on each scroll. release drops the scroll
 * listeners and the callback.
 */
package app.ui.mediadetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ScrollToTopView;
import com.dalmera.rubbit.ui.customvies.drag_select.DragSelectRecyclerView;

import ad.container.AdView;

import app.adapter5.ScreenInfo;
import app.banner.BannerAdAdapter;
import ui.attrs.LayoutHelper;
import app.captions.LoadMoreScrollListener;
import app.captions.TouchConsumer;
import app.clip.CrashReporter;
import app.holder3.VideoHolder;
import app.media3.MediaList;
import app.mediadetail.PlayerControl;
import app.source.SubtitleListItem;
import app.subtitle.model.SubtitleSourceState;
import app.switchlist.ButtonsHolder;
import app.tracklist.TrackAdapter;
import app.ui.holder.TrackViewHolder;
import app.ui.pager.PagerView;
import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import ui.holder.ItemViewHolder;
import app.util2.AppUtils;

public class TrackListPanel implements View.OnClickListener, ScrollToTopView.Callback
{
	private PlayerControl presenter;
	private View panelView, overlayView, backgroundView;
	private ImageView iconView;
	private View toggleView;
	private View dividerView;
	private TextView titleView, subtitleView, infoView;
	private DragSelectRecyclerView trackList;
	private TrackAdapter trackAdapter;
	private LinearLayoutManager layoutManager;
	private ViewGroup container;
	/**
	 * How far above its resting place the list sits while collapsed. The list is translated by the
	 * negative of this value.
	 */
	private int translationOffset = 0;
	/**
	 * Set true by the expand path. Only while it is false does an expand first scroll to the
	 * playing row and place the list at -translationOffset.
	 */
	private boolean expanded = false;
	private PanelCallback callback;
	private ImageView arrowIcon;
	private ScrollToTopView scrollToTopView;

	public TrackListPanel(@NonNull View rootView, @NonNull ScreenInfo themeResources, PlayerControl presenter, PanelCallback callback) {
		this.callback = callback;
		this.presenter = presenter; // 存储 presenter
		// 1. 初始化布局和基本视图
		panelView = rootView.findViewById(R.id.q2);
		panelView.setVisibility(View.GONE);
		trackList = panelView.findViewById(R.id.uz);
		container = panelView.findViewById(R.id.v0);
		scrollToTopView = panelView.findViewById(R.id.td);

		// 2. 配置RecyclerView和Adapter
		layoutManager = new LinearLayoutManager(panelView.getContext());
		trackList.setLayoutManager(layoutManager);

		// 创建TrackAdapter
		trackAdapter = new TrackAdapter(presenter.getConfig(), layoutManager, new PagerView(rootView.getContext(),1), rowListener, itemListener, headerListener, scrollListener) {
			@Override
			public void onLoadMore() {
				// 委托给 presenter
				presenter.prepare();
			}

			@Override
			public void onSelectionChanged(int position, boolean isActive) {
				// 委托给 presenter 设置选中状态
				presenter.setFlag(position, isActive);
			}

			@Override
			public boolean isSelected(int position) {
				// 委托给 presenter
				return presenter.isSupported(position);
			}
		};
		trackList.setAdapter(trackAdapter);
		// release removes this listener together with any other scroll listeners.
		trackList.addOnScrollListener(createScrollListener()); // 添加滚动监听器

		// 3. 初始化其他UI组件
		titleView = panelView.findViewById(R.id.a11);
		subtitleView = panelView.findViewById(R.id.a3s);
		infoView = panelView.findViewById(R.id.a37);
		arrowIcon = panelView.findViewById(R.id.a4_);

		overlayView = panelView.findViewById(R.id.hm);
		overlayView.setAlpha(0f);

		toggleView = panelView.findViewById(R.id.x1);
		iconView = panelView.findViewById(R.id.icon);
		dividerView = panelView.findViewById(R.id.x9);


		// Lets the scroll-to-top view call layoutManagerAt and onScrollToTop on this panel.
		scrollToTopView.setCallback(this);

		// 4. 设置点击和触摸监听器
		toggleView.setOnClickListener(this);

		backgroundView = panelView.findViewById(R.id.d8);
		backgroundView.setOnTouchListener(new TouchConsumer());

		// 5. 应用主题
		applyTheme(themeResources);
	}

	private RecyclerView.OnScrollListener createScrollListener() {
		return new LoadMoreScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrollToTopView.refresh(); // 刷新 ScrollToTop 视图
				// 通知外部滚动位置变化
				callback.onPositionChanged(dy);
			}

			@Override
			public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter2() {
				return trackAdapter; // 返回Adapter
			}

			@Override
			public LinearLayoutManager getLayoutManager() {
				return layoutManager; // 返回LayoutManager
			}

			@Override
			public void onLoadMore() {
				// 委托给 presenter
				presenter.hide();
			}
		};
	}

	private void bindHeader(SubtitleSourceState mediaSource) {
		final MediaList tag = mediaSource.getSource();
		titleView.setText(tag.getTitle());
		// For example, a media count of 12 gives "12 " followed by the ty string.
		final String songsDesc = String.format("%s %s", String.valueOf(tag.getMediaCount()), subtitleView.getContext().getString(R.string.ty));
		subtitleView.setText(songsDesc);

		infoView.setText(tag.getCreatorName());
		// The source's loading flag picks the direction: true expands the list and false collapses
		// it.
		animatePanel(mediaSource.isLoading());

		// 设置图标
		iconView.setImageResource(tag.isYoutubeMix() ? R.drawable.e6 : R.drawable.dy);

		// 根据 isYoutubeMix 清空副标题并隐藏分隔线
		subtitleView.setText(tag.isYoutubeMix() ? "" : subtitleView.getText());
		dividerView.setVisibility(tag.isYoutubeMix() ? View.GONE : View.VISIBLE);
	}

	private void applyTheme(@NonNull ScreenInfo themeResources) {
		// The text colour is chosen from the inverse of enabled.
		int color = TextColors.getTextColor(trackList.getContext(), !themeResources.enabled);

		// 更新按钮图标颜色
		TintUtils.tint(iconView, color);
		TintUtils.tint(arrowIcon, color);


		// 更新背景色
		final Context context = trackList.getContext();
		@ColorInt int backgroundColor = ThemeUtils.getThemeColor(context, themeResources.enabled ? R.attr.e6 : R.attr.e6);
		backgroundView.setBackgroundColor(backgroundColor);
	}

	/**
	 * Blocks the toggle until the posted end handler makes it clickable again. Both branches first
	 * cancel running overlay and list animations, so a reversal starts from the current position.
	 * Expand fades the overlay to 0.8 and slides the list to 0 over 350 ms after 10 ms. Collapse
	 * fades the overlay to 0 and slides the list to -translationOffset after 20 ms. With
	 * translationOffset 600, the list moves between -600 and 0 px.
	 */
	private void animatePanel(boolean isAudio) {
		toggleView.setClickable(false);
		ViewPropertyAnimator anim;
		AnimatorListenerAdapter listenerAdapter;
		if (isAudio) {
			if (!expanded) {
				scrollToPlaying();
				trackList.setTranslationY(-translationOffset);
			}
			expanded = true;
			overlayView.animate().cancel();
			trackList.animate().cancel();

			arrowIcon.setRotation(180);
			trackList.setVisibility(View.VISIBLE);
			// The list has an opaque theme background only while it moves; both finish steps clear
			// it again.
			trackList.setBackgroundColor(ThemeUtils.getThemeColor(trackList.getContext(), R.attr.e9));
			overlayView.setVisibility(View.VISIBLE);
			overlayView.animate().alpha(0.8f).setDuration(350).start();
			anim = trackList
					.animate()
					.translationY(0)
					.setStartDelay(10)
					.setDuration(350);
			ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener(this, true);
			listenerAdapter = listener;
		} else {
			overlayView.animate().cancel();
			trackList.animate().cancel();
			arrowIcon.setRotation(0);
			if (callback != null) {
				// Collapse reports hidden at its start, whereas expand reports shown only when its
				// animation ends.
				callback.onVisibilityChanged(false);
			}
			trackList.setBackgroundColor(ThemeUtils.getThemeColor(trackList.getContext(), R.attr.e9));
			overlayView.animate().alpha(0).setDuration(350).start();
			overlayView.setVisibility(View.VISIBLE);
			anim = trackList
					.animate()
					.translationY(-translationOffset)
					.setStartDelay(20)
					.setDuration(350);
			ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener(this, false);
			listenerAdapter = listener;
		}
		anim.setListener(listenerAdapter)
				.start();
	}

	public TrackAdapter getTrackAdapter() {
		return trackAdapter;
	}

	public RecyclerView getRecyclerView() {
		return trackList;
	}

	public int getTranslationOffset() {
		return translationOffset;
	}

	public void refreshTracks() {
		// Pushes the presenter's current config into the adapter.
		trackAdapter.setConfig(presenter.getConfig());
	}

	public void release() {
		trackList.clearOnScrollListeners();
		// The animation finish steps check callback for null, so they still run after this.
		callback = null;
	}

	/**
	 * A null state or source hides the panel. An empty title returns early and leaves visibility
	 * and header unchanged. In both notifying paths the argument is whether the panel is now shown:
	 * false when hidden, true when shown.
	 */
	public void setState(SubtitleSourceState mediaSource) {
		if (mediaSource == null || mediaSource.getSource() == null) {

			panelView.setVisibility(View.GONE);
			callback.onExpandChanged(panelView.getVisibility() == View.VISIBLE);
			return;
		}
		if (AppUtils.StringUtils.isEmpty(mediaSource.getSource().getTitle())) {
			return;
		}

		panelView.setVisibility(View.VISIBLE);
		bindHeader(mediaSource);
		callback.onExpandChanged(panelView.getVisibility() == View.VISIBLE);
	}

	/**
	 * Picks the first type-3 item marked as the one playing; with no match the scroll position
	 * is left as is. A match at index 1 targets position 0; other matches use a 16 dp offset, e.g.
	 * 32 px at density 2.
	 */
	public void scrollToPlaying() {
		int count = trackAdapter.getItemCount();
		for (int i = 0; i < count; ++i) {
			SubtitleListItem item = trackAdapter.getItem(i);
			// getSubtitleOptions is read only for type-3 items, because the && stops at the type
			// check for other types.
			if (item.getType() == 3 && item.getSubtitleOptions().isPersistent()) {
				if (i == 1) {
					layoutManager.scrollToPosition(0);
				} else {
					layoutManager.scrollToPositionWithOffset(i,
							AppUtils.DisplayUtils.dpToPx(16.0F));
				}
				return;
			}
		}
	}

	public void showSongMenu(AdView ad) {
		// Inflated without attaching to container. LayoutHelper then positions it against the list
		// using the offset from the ad's config. ad must be a BannerAdAdapter, or the cast throws
		// ClassCastException.
		ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(trackList.getContext()).inflate(R.layout.fa, container, false),scrollListener);
		LayoutHelper.anchorView(ad.getConfig().getOffset(), itemViewHolder, (BannerAdAdapter) ad, trackList);
	}

	public void setDragEnabled(boolean enabled, int lockAnchor) {
		trackList.setDragSelectActive(enabled, lockAnchor);
	}

	/**
	 * Applies at once with no animation. This value is also the target the collapse animation
	 * slides to.
	 */
	public void setTranslationOffset(int translationOffset) {
		this.translationOffset = translationOffset;
		trackList.setTranslationY(-translationOffset);
	}
	/**
	 * Static class with an explicit panel reference. The expand flag picks which finish step runs
	 * when the slide ends.
	 */
	private static class ViewPropertyAnimatorListener extends AnimatorListenerAdapter {


		private final TrackListPanel panel;
		private final boolean expand;

		ViewPropertyAnimatorListener(TrackListPanel panel, boolean expand) {

			this.panel = panel;
			this.expand = expand;
		}

		private void finishExpand(TrackListPanel panel) {
			try {
				panel.toggleView.setClickable(true);
				if (panel.callback != null) {
					panel.callback.onVisibilityChanged(true);
				}
				panel.scrollToTopView.refresh();

				// Removes the temporary background set during the animation while keeping the
				// list's padding.
				AppUtils.setBackgroundKeepPadding(panel.trackList,null);
				panel.overlayView.setVisibility(View.GONE);
			} catch (Exception ex) {
				CrashReporter.reportError(ex);
			}
		}

		private void finishCollapse(TrackListPanel panel) {
			try {
				panel.toggleView.setClickable(true);

				AppUtils.setBackgroundKeepPadding(panel.trackList,null);
				// Hides the list and the scroll-to-top view; scrollToPlaying then lines up the
				// playing row for the next expand.
				panel.trackList.setVisibility(View.GONE);
				panel.scrollToTopView.setVisibility(View.GONE);

				panel.overlayView.setVisibility(View.GONE);

				panel.scrollToPlaying();
			} catch (Exception ex) {
			}
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (expand) {
				// Posted to the list so the finish work runs on a later main-loop pass rather than
				// inside the animator's callback.
				panel.trackList.post(() -> finishExpand(panel));
			} else {
				panel.trackList.post(() -> finishCollapse(panel));
			}
		}
	}
	@Override
	public void onScrollToTop()
	{
		// Jumps without animation; stopScroll then halts any fling still running so it cannot
		// carry the list away from the top.
		layoutManager.scrollToPosition(0);
		trackList.stopScroll();
	}

	@Override
	public LinearLayoutManager layoutManagerAt(int position)
	{
		// Returns the same manager for every position, since the list has only one.
		return layoutManager;
	}
	@Override
	public void onClick(View v) {
		final int transitionId = v.getId();

		// Only the toggle view registers this click listener, and it is unclickable while a slide
		// runs.
		if (transitionId == R.id.x1) {
			presenter.sync(); // 直接调用 presenter.sync()
		}
	}
	// VideoHolder.VideoListener 的实现
	private VideoHolder.VideoListener rowListener = new VideoHolder.VideoListener() {
		@Override
		public void onVideoClick(int position) {
			// 直接调用 presenter.setTimeout
			presenter.setTimeout(position);
		}

		@Override
		public void onMoreClick(int position, View anchorView) {
			// 直接调用 presenter.attachView
			presenter.attachView(position, anchorView);
		}

		@Override
		public void onFavoriteClick(int position) {
			// 直接调用 presenter.setMode
			presenter.setMode(position);
		}

		@Override
		public void onLongClick2(int position) {
			// 直接调用 presenter.setScale
			presenter.setScale(position);
		}

		@Override
		public void onOverflowClick(int position, View anchorView) {
			// 直接调用 presenter.attachHolder
			presenter.attachHolder(position,anchorView);
		}

		@Override
		public void onFooterClick(int position) {
			presenter.setOffsetStep(position);
		}
	};
	// HeaderListener 的实现
	private TrackViewHolder.ActionListener headerListener = new TrackViewHolder.ActionListener() {
		@Override
		public void onLeftClick() {
			// 直接调用 presenter.flush
			presenter.flush();
		}

		@Override
		public void onRightClick() {
			// 直接调用 presenter.finish
			presenter.finish();
		}

		@Override
		public void onMoreClick() {
			// 直接调用 presenter.dispose
			presenter.dispose();
		}
	};

	// ItemListener (ButtonsHolder.ButtonsListener) 的实现
	private ButtonsHolder.ButtonsListener itemListener = new ButtonsHolder.ButtonsListener() {
		@Override
		public void onPrimaryClick(int position) {
			// 直接调用 presenter.show
			presenter.show();
		}

		@Override
		public void onSecondaryClick(int position) {
			// 直接调用 presenter.flip
			presenter.flip();
		}

		@Override
		public void onReloadClick(int position) {
			// 直接调用 presenter.rotate
			presenter.rotate();
		}
	};

	// ScrollListener (ItemViewHolder.ItemActions) 的实现
	private ItemViewHolder.ItemActions scrollListener = new ItemViewHolder.ItemActions() {
		@Override
		public int getViewType(int position) {
			// 直接调用 presenter.getItem
			return presenter.getItem(position);
		}

		@Override
		public void setItemTitle(int position, String title) {
			// 直接调用 presenter.setTitle 来设置标题
			presenter.setTitle(position, title);
		}

		@Override
		public void onRetry(int position) {
			// 直接调用 presenter.select
			presenter.select(position);
		}

		@Override
		public void bindItem(int position, AdView view) {
			// 直接调用 presenter.apply
			presenter.apply(view, position);
		}

		@Override
		public int getLayoutId() {
			// 直接调用 presenter.getCount
			return presenter.getCount();
		}

		@Override
		public int getContainerId() {
			// A fixed view id, unlike the other callbacks, which ask the presenter.
			return R.id.b_;
		}
	};
	/**
	 * onExpandChanged follows setState and passes whether the panel is visible.
	 * onVisibilityChanged follows the slide animation. onPositionChanged gets each scroll's dy in
	 * pixels.
	 */
	public interface PanelCallback {
		void onExpandChanged(boolean isShow);
		void onVisibilityChanged(boolean isShow);
		void onPositionChanged(int positionOffset);
	}
}
