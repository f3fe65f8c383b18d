/*
 * Fills a RecyclerView with three kinds of rows: download tasks, blank spacers and a third row
 * kind built by AppUtils, all read from a FeedAdapter that supplies the count, the type and the
 * item for each position. onCreateViewHolder inflates a holder for the type, and download holders
 * get their theme colours once at that point. onBindViewHolder then hands the row's data to the
 * matching holder. DownloadItemViewHolder.bind works out the title, extension, chunk arrays and
 * artwork URL for each task kind, sums the chunks for the size and progress texts, and then calls
 * bindArtwork, which in turn calls bindIcon. Both read the artworkUrl and iconPath fields that
 * bind has just set.
 */
package app.download.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ChunksProgressView;
import com.kabouzeid.appthemehelper.common.prefs.BorderCircleView;

import app.adapter5.FileNameParser;
import app.conversion.OutputFormat;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download.tasks.FeedAdapter;
import app.util2.AppUtils.StringUtils;
import request.ImageOptions;
import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import ui.holder.ItemViewHolder;
import app.util2.AppUtils;

/**
 * Count, view type and item data all come from itemSource, so the feed must agree with itself for
 * every position.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;

	/**
	 * Receives taps on download rows. Each call passes the RubbitTask bound to the row at that
	 * moment.
	 */
	public static interface ItemActionListener {
		void onItemLongClick(RubbitTask item);
		void onItemClick(RubbitTask item);
	}

	private ItemActionListener clickListener;
	private ItemViewHolder.ItemActions adListener;
	private FeedAdapter itemSource;
	/**
	 * clickListener is handed to every download holder. adListener is only passed to holders for
	 * view type 2.
	 */
	public DownloadListAdapter(Context context, FeedAdapter itemSource, ItemActionListener clickListener, ItemViewHolder.ItemActions adListener ) {
		this.context = context;
		this.itemSource = itemSource;
		this.clickListener = clickListener;
		this.adListener = adListener;
	}

	/**
	 * The spacer row's height is taken from the feed item's value on each bind.
	 */
	private static class SpacerViewHolder extends RecyclerView.ViewHolder {
		private View space;

		public SpacerViewHolder(View itemView) {
			super(itemView);
			space = itemView.findViewById(R.id.sk);
		}

		/**
		 * Changing the height field alone does not trigger a new layout. Passing the same params
		 * back through setLayoutParams makes the view request one. This assumes the view found by
		 * id already has layout params.
		 */
		public void setHeight(int height) {
			space.getLayoutParams().height = height;
			View view = space;
			view.setLayoutParams(view.getLayoutParams());
		}
	}
	
	/**
	 * Returns true, which consumes the long press, only when a listener exists. With no listener
	 * the press is left unhandled.
	 */
	private static class ItemLongClickListener implements View.OnLongClickListener {
		private ItemActionListener listener;
		private RubbitTask task;
		public ItemLongClickListener( RubbitTask task, ItemActionListener listener ) {
			this.task = task;
			this.listener = listener;
		}
		@Override
		public boolean onLongClick( View v ) {
			if ( listener == null )
				return false;
			listener.onItemLongClick( task );
			return true;
		}
	
	};

	/**
	 * Runs once per holder, from onCreateViewHolder, so rebinding never reapplies these colours. A
	 * theme change only reaches holders created after it. The bitrate icon and text are tinted
	 * only when the icon with id lm exists in the bitrate container.
	 */
	private void applyThemeColors(DownloadItemViewHolder holder) {
		Context context = holder.itemView.getContext();
		int primary = ThemeUtils.getColor(context);
		// A primary colour that is not light counts as dark. The negation is passed on to
		// TextColors when it picks the bitrate text colour.
		boolean isDark = !ColorUtils.isLightColor(primary);
		holder.coverBorder.setBackgroundColor(Color.TRANSPARENT);
		holder.coverBorder.setBackgroundColor(primary);
		holder.coverBorder.setBorderColor(primary);
		holder.chunksProgress.setProgressColor(primary);
		holder.chunksProgress.setTrackColor(ThemeUtils.resolveColor(context, R.attr.gr));
		AppUtils.styleHorizontalProgress(holder.progressBar);
		if (holder.bitrateContainer != null) {
			ImageView icon = holder.bitrateContainer.findViewById(R.id.lm);
			if (icon != null) {
				TintUtils.tint(icon, primary);
				if (holder.bitrateView != null) {
					holder.bitrateView.setTextColor(TextColors.getTextColor(context, !isDark));
				}
			}
		}
		if (holder.iconContainer != null) {
			BorderCircleView circle = holder.iconContainer.findViewById(R.id.n0);
			if (circle != null) {
				circle.setBackgroundColor(primary);
				circle.setBorderColor(primary);
			}
		}
	}

	// 2x for a webm source of 160 or less converted to mp3 at 256 or more, else 1x
	public static float getSizeFactor(RubbitTask task) {
		// All four checks must hold. For example, a 128 webm source converted to mp3_cbr at 320
		// gives 2.0, while a 192 source gives 1.0. The checks read the task's convert-to-audio
		// part, so they apply to tasks that have one.
		if ( task.getDownloadAndConvertToAudio().getFormat().equals( OutputFormat.mp3_cbr )
			&& task.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension().equals( "webm" )
			&& task.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() <= 160L
			&& task.getDownloadAndConvertToAudio().getOutputBitrate() >= 256 ) {
			return 2.0f;
		}
		return 1.0f;
	}

	@Override
	public int getItemCount() {
		return itemSource.getItemCount6();
	}

	@Override
	public int getItemViewType(int position) {
		// The result must be 0, 1 or 2, since onCreateViewHolder only builds holders for these
		// types.
		return itemSource.getItemType( position );
	}

	// view types: 0 download item, 1 spacer, 2 ItemViewHolder
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A type outside the three cases leaves the holder unbound.
		switch ( getItemViewType( position ) ) {
			case 1:
				((SpacerViewHolder)holder).setHeight( itemSource.getItem(position).value);
				break;
			case 2:
				((ItemViewHolder)holder).bind( itemSource.getItem(position).section);
				break;
			case 0: 
				
				RubbitTask task = itemSource.getItem(position).video;
				// Selection is read from the feed at bind time. A change in selection shows only
				// after the row is bound again.
				boolean selected = itemSource.isSelected( task );

				DownloadItemViewHolder itemHolder = (DownloadItemViewHolder)holder;
			
				itemHolder.bind(task, selected);

				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each type inflates its own layout. Type 2 holders come from AppUtils and receive
		// adListener.
		switch ( viewType ) {
			case 1:
				return new SpacerViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.hd, parent, false));
			case 0:
				DownloadItemViewHolder holder = new DownloadItemViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.dk, parent, false), clickListener);
				// Theme colours are applied here, on creation, rather than on every bind.
				applyThemeColors(holder);
				return holder;
			case 2:
				return AppUtils.createViewHolder(parent, adListener);
		}
		return null;
	}
	
	/**
	 * Holds view references and label strings looked up once in the constructor. The row state set
	 * in bind, such as artworkUrl and iconPath, is then read by bindArtwork and bindIcon.
	 */
	public static class DownloadItemViewHolder extends RecyclerView.ViewHolder {
		private DownloadTaskUtils trackMeta;
		private View iconContainer;
		private boolean isDownloaded;
		private boolean isLossless;
		private boolean isExplicit;
		private boolean isHighRes;
		private boolean isNew;
		private boolean isCached;
		private String track;

		private boolean isFavorite;
		private boolean showChunks;
		private boolean isLocal;
		private long[] chunkOffsets;
		private long[] chunkSizes;
		/**
		 * Overwritten by each non-null sumScaledChunks call. After bind it holds the sum of the
		 * last non-null array summed: the current lengths when those exist.
		 */
		private long totalSize;

		private boolean isPlaying;

		private float contentAlpha;
		private String album;
		private String genre;
		private String subtitleText;
		private String formatLabel;
		/**
		 * When this is non-empty and the icon lookup gives type 21, bindIcon repeats the lookup
		 * using this text as the extension.
		 */
		private String qualityText;
		private RubbitTask task;
		private ItemActionListener listener;
		/**
		 * Either "." plus the extension or, with no extension, the title. FileNameParser reads it
		 * to choose the type icon.
		 */
		private String iconPath;
		private boolean checked;
		private ProgressBar progressBar;
		private boolean isActive;
		private ChunksProgressView chunksProgress;
		private Space spacer;
		/**
		 * Reset at the start of each bind. An empty value hides the artwork and lets the type icon
		 * show.
		 */
		private String artworkUrl;
		private boolean hasArtwork;
		private ImageView artworkView;
		private ImageOptions artworkOptions;
		private String artist;
		private ImageView iconView;
		private ImageView badgeView;
		private ImageView statusIconView;
		private String downloadingLabel;
		private String labelUnknownAlbum;
		private String convertingLabel;
		private String labelSize;
		private String labelDuration;
		private TextView bitrateView;
		private View bitrateContainer;
		private TextView durationView;
		private TextView sizeView;
		private TextView titleView;
		private TextView subtitleView;
		private TextView extraView;
		private TextView badgeText;
		private View badgeView2;
		private View menuButton;
		private View altView;
		private View cardView;
		private View dragHandle;
		private BorderCircleView coverBorder;
		private String errorPrefix;
		private String labelPlayCount;
		private String labelPlayed;
		private String labelSkipped;
		private String labelRating;
		private String generatingLinksLabel;
		private String labelNone;
		private String labelLastPlayed;
		private String labelGenre;
		private String audioConvertingLabel;
		private String audioDownloadingLabel;
		private String labelDisc;
		private String labelFormat;
		private String labelChannels;
		private String conversionInterruptedLabel;
		private String labelPath;
		private String labelModified;
		private String labelAlbumArtist;
		private String labelEmpty;

		private int chunkWidth;
		private int chunkHeight;
		private int chunkSpacing;

		public DownloadItemViewHolder(View itemView, ItemActionListener listener) {
			super(itemView);

			this.listener = listener;
			// Any of these views may be missing from the layout, which is why bind and the helpers
			// check each one for null.
			progressBar = itemView.findViewById(R.id.nb);
			chunksProgress = itemView.findViewById(R.id.f5);
			spacer = itemView.findViewById(R.id.ya);
			artworkView = itemView.findViewById(R.id.a0z);
			// The placeholder is a flat colour from a theme attribute, shown by Glide while the
			// artwork loads.
			artworkOptions = new ImageOptions().placeholder( new ColorDrawable( ThemeUtils.resolveColor(itemView.getContext(), R.attr.gq)));
			iconView = itemView.findViewById(R.id.mz);
			iconContainer = itemView.findViewById(R.id.n1);
			badgeView = itemView.findViewById(R.id.n3);
			statusIconView = itemView.findViewById(R.id.fq);
			bitrateView = itemView.findViewById(R.id.ln);
			bitrateContainer = itemView.findViewById(R.id.ll);
			durationView = itemView.findViewById(R.id.v9);
			sizeView = itemView.findViewById(R.id.iw);
			titleView = itemView.findViewById(R.id.a1b);
			subtitleView = itemView.findViewById(R.id.zi);
			extraView = itemView.findViewById(R.id.yz);
			badgeText = itemView.findViewById(R.id.u4);
			badgeView2 = itemView.findViewById(R.id.fy);
			menuButton = itemView.findViewById(R.id.jc);
			altView = itemView.findViewById(R.id.sx);
			cardView = itemView.findViewById(R.id.ek);
			dragHandle = itemView.findViewById(R.id.wz);
			coverBorder = itemView.findViewById(R.id.wx);
			downloadingLabel = itemView.getResources().getString(R.string.ft);
			labelUnknownAlbum = itemView.getResources().getString(R.string.jx);
			convertingLabel = itemView.getResources().getString(R.string.nl);
			labelSize = itemView.getResources().getString(R.string.nn);
			labelDuration = itemView.getResources().getString(R.string.nm);
			errorPrefix = itemView.getResources().getString(R.string.iz);
			labelPlayCount = itemView.getResources().getString(R.string.u8);
			labelPlayed = itemView.getResources().getString(R.string.u7);
			labelSkipped = itemView.getResources().getString(R.string.u_);
			labelRating = itemView.getResources().getString(R.string.u9);
			generatingLinksLabel = itemView.getResources().getString(R.string.i7);
			labelNone = itemView.getResources().getString(R.string.i7);
			labelLastPlayed = itemView.getResources().getString(R.string.ua);
			labelGenre = itemView.getResources().getString(R.string.ce);
			audioConvertingLabel = itemView.getResources().getString(R.string.e1);
			audioDownloadingLabel = itemView.getResources().getString(R.string.f_);
			labelDisc = itemView.getResources().getString(R.string.e6);
			labelFormat = itemView.getResources().getString(R.string.jv);
			labelChannels = itemView.getResources().getString(R.string.jw);
			conversionInterruptedLabel = itemView.getResources().getString(R.string.e2);
			labelPath = itemView.getResources().getString(R.string.fx);
			labelModified = itemView.getResources().getString(R.string.fv);
			labelAlbumArtist = itemView.getResources().getString(R.string.u6);
			labelEmpty = itemView.getContext().getString(R.string.ea);

			// getDimension returns pixels as a float, and the cast drops the fraction.
			chunkWidth = (int)itemView.getResources().getDimension( R.dimen.ds );
			chunkHeight = (int)itemView.getResources().getDimension( R.dimen.dr );
			chunkSpacing = (int)itemView.getResources().getDimension( R.dimen.dn );

			trackMeta = new DownloadTaskUtils();
		}



		/**
		 * Shows the task's name, state, size and chunk progress, its artwork or type icon, and
		 * whether it is selected; clicks go to the listener.
		 */
		public void bind(RubbitTask task, boolean selected) {
			this.task = task;
			this.checked = selected;
			String title = null;
			String extension = null;
			long[] sizes = null;
			long[] current = null;
			// Cleared so a recycled holder does not keep the artwork of the task it showed before.
			artworkUrl = null;
			// Each task kind keeps its file data in a different sub-object.
			// PREFERRED_HACKED_DOWNLOAD gives no chunk arrays, so its size and progress come out
			// as 0. Kinds not listed leave the title and extension null.
			switch (task.getType()) {
				case GENERAL_DOWNLOAD:
					title = task.getGeneralDownload().getFileName();
					extension = task.getGeneralDownload().getFileExtension();
					sizes = task.getGeneralDownload().getChunksSizes();
					current = task.getGeneralDownload().getChunksCurrentLengths();
					artworkUrl = task.getGeneralDownload().getThumbUrl();
					break;
				case SIMPLE_HACKED_DOWNLOAD:
					title = task.getSimpleHackedDownload().getFileName();
					extension = task.getSimpleHackedDownload().getFormatInfo().getExtension();
					sizes = task.getSimpleHackedDownload().getChunksSizes();
					current = task.getSimpleHackedDownload().getChunksCurrentLengths();
					break;
				case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
					title = task.getDownloadAndConvertToAudio().getDownload().getFileName();
					extension = task.getDownloadAndConvertToAudio().getFormat().getContainerExtension();
					sizes = task.getDownloadAndConvertToAudio().getDownload().getChunksSizes();
					current = task.getDownloadAndConvertToAudio().getDownload().getChunksCurrentLengths();
					break;
				case HACKED_DOWNLOAD_MUX:
					title = task.getDownloadAndMux().getVideoToMux().getFileName();
					extension = task.getDownloadAndMux().getVideoToMux().getFormatInfo().getExtension();
					sizes = task.getDownloadAndMux().getVideoToMux().getChunksSizes();
					current = task.getDownloadAndMux().getVideoToMux().getChunksCurrentLengths();
					break;
				case HLS_TASK:
					title = task.getHlsTask().getDownload().getFileName();
					extension = task.getHlsTask().getDownload().getFormatInfo().getExtension();
					sizes = task.getHlsTask().getDownload().getChunksSizes();
					current = task.getHlsTask().getDownload().getChunksCurrentLengths();
					break;
				case MULTIPART_DOWNLOAD_MERGE:
					title = task.getMultiPartDownloadAndMerge().getDownload().getFileName();
					extension = task.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getExtension();
					sizes = task.getMultiPartDownloadAndMerge().getDownload().getChunksSizes();
					current = task.getMultiPartDownloadAndMerge().getDownload().getChunksCurrentLengths();
					break;
				case PREFERRED_HACKED_DOWNLOAD:
					title = task.getPreferredDownload().getMedia().getTitle();
					extension = task.getPreferredDownload().getPreferredType().getExtension();
					break;
			}
			// Falls back to the video's medium-resolution thumbnail. Only GENERAL_DOWNLOAD sets
			// its own URL above.
			if (artworkUrl == null && DownloadTaskUtils.getVideoInfo(task) != null) {
				artworkUrl = DownloadTaskUtils.getVideoInfo(task).getThumbnailMediumResUrl();
			}
			// For example, extension "mp4" gives ".mp4", while a null extension passes the whole
			// title on for parsing.
			iconPath = extension == null ? title : "." + extension;
			isActive = trackMeta.isActiveState(task.getDetailedState());
			long total = sumChunks(sizes);
			// A null array sums to 0, so tasks without chunks show a total of 0.
			long done = sumChunks(current);
			if (titleView != null) {
				titleView.setText(title);
			}
			if (subtitleView != null) {
				// The active state takes priority over the interrupted state. Otherwise the
				// subtitle shows only the total size.
				if (isActive) {
					subtitleView.setText(downloadingLabel + " " + AppUtils.formatSize(done, "--") + " / " + AppUtils.formatSize(total, "--"));
				} else if (trackMeta.isInterruptedState(task.getDetailedState())) {
					subtitleView.setText(errorPrefix);
				} else {
					subtitleView.setText(AppUtils.formatSize(total, "--"));
				}
			}
			if (sizeView != null) {
				sizeView.setText(AppUtils.formatSize(total, "--"));
			}
			if (progressBar != null) {
				progressBar.setVisibility(isActive ? View.VISIBLE : View.GONE);
				// The multiplication happens in long before the cast. For example, done 3,000,000
				// of total 12,000,000 gives 25. A total of 0 gives 0 instead of dividing by zero.
				progressBar.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
			}
			if (chunksProgress != null) {
				// The chunk view is shown only while the task is active and both arrays exist. Its
				// chunks are still updated whenever the arrays exist, even when it is hidden.
				chunksProgress.setVisibility(isActive && sizes != null && current != null ? View.VISIBLE : View.GONE);
				if (sizes != null && current != null) {
					chunksProgress.setChunks(sizes, current);
				}
			}
			itemView.setActivated(selected);
			// The listener is fixed per holder, so either every bind sets these or none does. Each
			// bind replaces them with handlers for the new task.
			if (listener != null) {
				itemView.setOnClickListener(v -> listener.onItemClick(task));
				itemView.setOnLongClickListener(new ItemLongClickListener(task, listener));
			}
			// Must come after artworkUrl and iconPath are set, because bindArtwork and bindIcon
			// read them.
			bindArtwork();
		}

		// the type icon is shown only when there is no artwork
		private void bindIcon() {
			if ( iconView == null )
				return;
			// When artwork is present, the icon and its container are hidden and the icon drawable
			// is cleared.
			if ( !StringUtils.isEmpty( artworkUrl )) {
				iconView.setVisibility(View.GONE);
				if ( iconContainer != null )
					iconContainer.setVisibility(View.GONE);
				iconView.setImageDrawable( null );
				return;
			}
			FileNameParser.IconResult iconResult = new FileNameParser.IconResult( iconPath );
			int resId = iconResult.resId;
			if ( ( iconResult.type == 21 )
				&& ( !StringUtils.isEmpty( qualityText ) )) {

				iconResult = new FileNameParser.IconResult ( "." + qualityText );
				resId = iconResult.resId;
			}
			// A resId of -99 hides the icon and its container instead of showing a drawable.
			if ( resId != -99 ) {
				iconView.setImageResource( resId );
				iconView.setVisibility(View.VISIBLE);
				if ( iconContainer != null )
					iconContainer.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
				if ( iconContainer != null )
					iconContainer.setVisibility(View.GONE);
				iconView.setImageDrawable( null );
			}
		}

		/**
		 * Artwork and type icon take turns: bindIcon always runs after this and hides itself when
		 * a URL exists. An empty URL hides the artwork view without clearing the image it last
		 * held.
		 */
		private void bindArtwork() {
			if ( artworkView != null ) {
				if ( StringUtils.isEmpty( artworkUrl ) ) {
					artworkView.setVisibility(View.GONE);
				} else {
					artworkView.setVisibility(View.VISIBLE);
					Glide.with( artworkView ).load( artworkUrl ).apply( artworkOptions ).into( artworkView );
				}
			}
			bindIcon();
		}

		/**
		 * Sums the raw lengths into totalSize, then scales and truncates the result. For example,
		 * {100, 250} with factor 2.0 sets totalSize to 350 and returns 700. A null array returns 0
		 * and leaves totalSize as it was.
		 */
		private long sumScaledChunks(long[] chunks, float speedFactor) {
			long result = 0L;
			if ( chunks != null ) {
				totalSize = 0L;
				for ( int i = 0; i < chunks.length; i++ ) {
					totalSize += chunks[i];
				}
				result = (long) ( totalSize * speedFactor );
			}
			return result;
		}

		private long sumChunks(long[] chunks) {
			// Uses factor 1.0, so the result is the plain sum, and totalSize is updated as a side
			// effect.
			return sumScaledChunks( chunks, 1.0f );
		}

	}
}
