/*
 * Backs a RecyclerView list of preferred downloads in which adapter position 0 is a header row
 * that collapses to collapsedHeight, and every later position p shows items[p - 1]. Each data row
 * shows the media title, duration, uploader, view count, release date and thumbnail. Each row also
 * offers two radio groups that together pick one download type; a change replaces the list entry
 * and tells the ItemActionListener. Swipes run through the advrecyclerview callbacks: one result
 * code selects a row and keeps it slid out, and another clears that selection or removes the row
 * through the MainView's file sorter. The shared selectedPosition field ties the swipe actions,
 * quality changes and bindItem together, because every rebind reads it to set the row's slide
 * amount.
 */
package app.download.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;


import app.media3.Media;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;

import app.clip.CrashReporter;

import app.main.contract.MainView;

import app.model5.PreferredDownload;

import app.adapter5.ActionHandler;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;

import theming.ThemeUtils;

import theming.TintUtils;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import app.util2.AppUtils;
import request.ImageOptions;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ItemViewHolder>
        implements SwipeableItemAdapter<DownloadListAdapter.ItemViewHolder> {
   /**
    * Stable id that getItemId returns for the header row at position 0; data rows use media id
    * hashes instead.
    */
   protected static final long IS_SEPARATOR = 32;
   private Context context;
   private MainView downloadManager;
   private ItemActionListener listener;
   /**
    * Stored as passed in, not copied: removals and quality changes below edit this list in place,
    * and adapter position p always reads index p - 1.
    */
   private List<PreferredDownload> items;
   /**
    * Prefixed to the uploader name in detailText.
    */
   private String detailLabel;
   private NumberFormat numberFormat;
   /**
    * Label appended after a formatted numeric view count in durationText.
    */
   private String sizeUnit;
   /**
    * Height given to the header row at position 0 on every bind; it is zero by default, so the
    * header takes no space until a caller sets it.
    */
   public int collapsedHeight = 0;
   /**
    * Adapter position, not item index, of the row held slid out by a swipe; -1 means none.
    * SelectPositionAction sets it, while the other swipe actions and a quality change reset it.
    */
   public int selectedPosition = -1;

   /**
    * Callbacks to the owning screen; both positions passed here are item indexes, already one less
    * than the adapter position.
    */
   public interface ItemActionListener {
      void onItemSelected(Media media);

      void onItemChanged(PreferredDownload item, int position);

      void onItemRestored(PreferredDownload item, int position);
   }

   /**
    * One holder type serves both the header and the data rows, so bind must reset every
    * visibility, height and padding that the other kind of row may have changed.
    */
   public class ItemViewHolder extends AbstractSwipeableItemViewHolder {
      protected ImageView thumbnail;
      protected TextView sizeText;
      protected TextView titleText;
      protected TextView typeText;
      protected QualitySelector qualitySelector;
      private int paddingPx;
      public SlideAnimator slideAnimator;
      public LinearLayout expandedPanel;
      public LinearLayout itemContainer;
      public View actionPanel;
      protected TextView detailText;
      protected TextView durationText;
      protected TextView dateText;
      protected View shareButton;
      private ImageOptions thumbnailOptions;

      public ItemViewHolder(View itemView) {
         super(itemView);
         itemContainer = itemView.findViewById(R.id.g2);
         itemContainer.setTag(this);

         actionPanel = itemView.findViewById(R.id.sr);
         expandedPanel = itemView.findViewById(R.id.ss);


         thumbnail = itemView.findViewById(R.id.n5);
         // Theme-colored placeholder that Glide shows until the thumbnail loads; it is built once
         // per holder and reused on every bind.
         ColorDrawable placeholderDrawable = new ColorDrawable(ThemeUtils.getColor(itemView.getContext(),
                 R.attr.gq));
         thumbnailOptions = new ImageOptions().placeholder(placeholderDrawable);
         sizeText = itemView.findViewById(R.id.iv);
         titleText = itemView.findViewById(R.id.a11);
         typeText = itemView.findViewById(R.id.wy);
         qualitySelector = new QualitySelector(itemView);
         // Top padding that bind applies only to the first data row, read once through the
         // adapter's context.
         paddingPx = (int) context.getResources().getDimension(R.dimen.b);
         // The left view is actionPanel and the right view is expandedPanel, so a positive
         // translation reveals actionPanel and a negative one reveals expandedPanel.
         slideAnimator = new SlideAnimator(itemContainer, actionPanel, expandedPanel);
         detailText = itemView.findViewById(R.id.ex);
         durationText = itemView.findViewById(R.id.a4h);
         dateText = itemView.findViewById(R.id.a31);
         shareButton = itemView.findViewById(R.id.xf);

         // Runs last because it tints shareButton, which is looked up just above.
         initQualityButtons();
      }

      /**
       * Tints the eight quality radio buttons with the theme accent, passing the dark-theme flag
       * to TintUtils, and tints the share icon with the primary text color. These are the same
       * button IDs that QualitySelector wires up.
       */
      private void initQualityButtons() {
         ThemeUtils.getTheme(itemView.getContext());
         int accentColor = ThemeUtils.getAccentColor(itemView.getContext());
         int[] array = new int[]{R.id.sa, R.id.sb, R.id.s3, R.id.s8, R.id.s7, R.id.s6, R.id.s5, R.id.s4};
         boolean isDarkTheme = ThemeUtils.isDarkTheme(itemView.getContext());

         for (int i = 0; i < array.length; i++) {
            RadioButton button;
            int n = array[i];
            button = itemView.findViewById(n);
            TintUtils.tintRadioButton(button, accentColor, isDarkTheme);
         }

         // The view with ID R.id.xf must be an ImageView in the layout, or this cast throws.
         TintUtils.tintImageView((ImageView) shareButton,
            ThemeUtils.getColor(itemView.getContext(), android.R.attr.textColorPrimary));
      }

      /**
       * Wraps the bound media in MediaWrapper and MediaContainer and hands it to
       * ActionHandler.share together with the MainView the adapter was given.
       */
      private void onShareClicked(PreferredDownload item, final View view) {
         MediaContainer container = new MediaContainer(
            new MediaWrapper(item.getMedia()));

         new ActionHandler().share(container, downloadManager);
      }

      /**
       * Passes only the media to the listener, not the PreferredDownload.
       */
      private void onItemClicked(PreferredDownload item, final View view) {
         listener.onItemSelected(item.getMedia());
      }

      /**
       * The swipe library moves this container, leaving actionPanel and expandedPanel behind it
       * for onSetSwipeBackground to show.
       */
      @Override
      public View getSwipeableContainerView() {
         return itemContainer;
      }

      /**
       * Fills the row for adapter position p. Position 0 hides all content and forces
       * collapsedHeight; any other position restores WRAP_CONTENT and shows items[p - 1]. For
       * example, position 3 shows items[2] with no top padding, while position 1 gets paddingPx on
       * top.
       */
      public void bind(int position) {
         if (position == 0) {
            itemContainer.setVisibility(View.GONE);
            expandedPanel.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            // Assigning the height alone does not trigger a new layout; setLayoutParams makes the
            // view pick up the changed params.
            itemView.getLayoutParams().height = collapsedHeight;
            itemView.setLayoutParams(itemView.getLayoutParams());
         } else {
            // Undoes a collapsed height left over if this holder last showed the header.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(itemView.getLayoutParams());
            itemContainer.setVisibility(View.VISIBLE);
            PreferredDownload item = items.get(position - 1);
            titleText.setText(item.getMedia().getTitle());
            // sizeText shows the media duration as formatted by AppUtils.
            sizeText.setText(AppUtils.formatDuration(item.getMedia().getDuration()));
            // The type label is the display name in upper case, followed by the string
            // R.string.pp.
            typeText.setText(item.getPreferredType().getDisplayName().toUpperCase() + " "
                    + context.getString(R.string.pp));
            Glide.with(thumbnail)
                  .load(item.getMedia().getThumbnailMediumResUrl())
                  .apply(thumbnailOptions)
                  .into(thumbnail);

            // Checks the radio button that matches the stored type; QualitySelector keeps this
            // position for later checked changes.
            qualitySelector.bind(position);

            // 设置详情信息
            if (AppUtils.StringUtils.isEmpty(item.getMedia().getUploaderName())) {
               detailText.setText("");
            } else {
               detailText.setText(detailLabel + " " + item.getMedia().getUploaderName());
            }

            // 设置播放次数信息
            String durationString;
            // A ready-made view count string wins. Otherwise a positive numeric count is grouped
            // by the default locale and followed by sizeUnit, so 12345 becomes "12,345 " plus the
            // unit in an English locale. Zero or a negative count leaves the text blank.
            if (AppUtils.StringUtils.isEmpty(item.getMedia().getViewCountString())) {
               if (item.getMedia().getViewCount() > 0) {
                  durationString = numberFormat.format(item.getMedia().getViewCount()) + " "
                          + sizeUnit;
               } else {
                  durationString = "";
               }
            } else {
               durationString = item.getMedia().getViewCountString();
            }
            durationText.setText(durationString);

            // 设置发布日期
            dateText.setText(item.getMedia().getReleaseDate());

            // 设置点击监听器
            itemContainer.setClickable(true);
            // Listeners are replaced on every bind and capture this item, so a click acts on
            // whatever item the row showed at its last bind.
            itemContainer.setOnClickListener(v -> onItemClicked(item, v));
            shareButton.setOnClickListener(v -> onShareClicked(item, v));
         }
         // Padding is set in both branches because a recycled holder may still carry the top
         // padding from an earlier first row.
         if (position == 1) {
            itemView.setPadding(0, paddingPx, 0, 0);
         } else {
            itemView.setPadding(0, 0, 0, 0);
         }

      }
   }

   /**
    * Makes two radio groups, video resolutions and audio formats, act as one choice: checking a
    * button in either group clears the other. User checks rewrite the item's type through
    * applyQuality, while checks made during bind only update the UI.
    */
   private class QualitySelector implements RadioGroup.OnCheckedChangeListener {
      /**
       * Adapter position from the last bind; it stays -1 until the first bind, and
       * onCheckedChanged then ignores every event.
       */
      private int position = -1;
      /**
       * True only while bind runs syncChecked, so the checks it triggers are not taken as user
       * choices.
       */
      private boolean binding;
      private PreferredType preferredType;
      private RadioGroup audioGroup;
      private RadioButton button720p;
      private RadioButton button480p;
      private RadioButton button360p;
      private RadioButton button240p;
      private RadioButton button144p;
      private RadioButton button1080p;
      private RadioButton m4aButton;
      private RadioButton mp3Button;
      private RadioGroup videoGroup;

      public QualitySelector(View itemView) {
         videoGroup = itemView.findViewById(R.id.a38);
         audioGroup = itemView.findViewById(R.id.oy);
         mp3Button = itemView.findViewById(R.id.sb);
         m4aButton = itemView.findViewById(R.id.sa);
         button1080p = itemView.findViewById(R.id.s3);
         button720p = itemView.findViewById(R.id.s8);
         button480p = itemView.findViewById(R.id.s7);
         button360p = itemView.findViewById(R.id.s6);
         button240p = itemView.findViewById(R.id.s5);
         button144p = itemView.findViewById(R.id.s4);
         videoGroup.setOnCheckedChangeListener(this);
         audioGroup.setOnCheckedChangeListener(this);
      }

      /**
       * Replaces items[position - 1] with a copy that keeps the media, resolution fallback flag,
       * download location, chunk count and last error, and changes only the preferred type for the
       * checked ID. An ID outside the eight cases puts the old item back unchanged.
       */
      private void applyQuality(int id) {
         PreferredDownload newItem = null;
         PreferredDownload oldItem = items.get(position - 1);
         switch (id) {
            case R.id.s3:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._1080p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.s8:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._720p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.s7:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._480p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.s6:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._360p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.s5:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._240p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.s4:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType._144p,
                     oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.sa:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType.m4a, oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
               break;
            case R.id.sb:
               newItem = new PreferredDownload(oldItem.getMedia(), PreferredType.mp3, oldItem.isUseResolutionFallback(),
                     oldItem.getDownloadLocation(),
                     oldItem.getMaxChunksCount(), oldItem.getLastPreferredError());
         }
         if (newItem == null) {
            items.set(position - 1, oldItem);
         } else {
            items.set(position - 1, newItem);
         }
         // Clears any slid-out selection, so the rebind below draws this row with no slide.
         selectedPosition = -1;
         // Failures from the rebind or the listener are reported to CrashReporter and swallowed;
         // the list entry stays replaced either way.
         try {
            notifyItemChanged(position);
            // The listener gets the item index, which is one less than the adapter position.
            listener.onItemChanged(newItem, position - 1);
         } catch (Exception e) {
            CrashReporter.reportError(e);
         }

      }

      /**
       * setChecked fires onCheckedChanged, which during a bind only clears the other group. The
       * isChecked guards skip that when the button already shows the stored type.
       */
      private void syncChecked() {
         // A type with no matching case leaves both groups as they are.
         switch (preferredType) {
            case mp3:
               if (!mp3Button.isChecked()) {
                  mp3Button.setChecked(true);
               }
               break;
            case m4a:
               if (!m4aButton.isChecked()) {
                  m4aButton.setChecked(true);
               }
               break;
            case _1080p:
               if (!button1080p.isChecked()) {
                  button1080p.setChecked(true);
               }
               break;
            case _720p:
               if (!button720p.isChecked()) {
                  button720p.setChecked(true);
               }
               break;
            case _480p:
               if (!button480p.isChecked()) {
                  button480p.setChecked(true);
               }
               break;
            case _360p:
               if (!button360p.isChecked()) {
                  button360p.setChecked(true);
               }
               break;
            case _240p:
               if (!button240p.isChecked()) {
                  button240p.setChecked(true);
               }
               break;
            case _144p:
               if (!button144p.isChecked()) {
                  button144p.setChecked(true);
               }
         }
      }

      /**
       * Must run before any user check can be applied. It records the adapter position and the
       * stored type, then checks the matching button with binding set, so onCheckedChanged skips
       * applyQuality.
       */
      public void bind(int position) {
         this.position = position;
         PreferredDownload item = items.get(this.position - 1);
         preferredType = item.getPreferredType();
         binding = true;
         syncChecked();
         binding = false;
      }

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
         if (position > -1) {
            switch (group.getId()) {
               case R.id.oy:
                  videoGroup.setOnCheckedChangeListener(null);
                  videoGroup.clearCheck();
                  videoGroup.setOnCheckedChangeListener(this);
                  break;
               case R.id.a38:
                  audioGroup.setOnCheckedChangeListener(null);
                  audioGroup.clearCheck();
                  audioGroup.setOnCheckedChangeListener(this);
            }

            // Both groups still clear each other during a bind; only the rewrite of the item is
            // skipped.
            if (!binding) {
               applyQuality(checkedId);
            }
         }
      }
   }

   /**
    * Caches the label strings and one NumberFormat so that bind does not look them up for every
    * row.
    */
   public DownloadListAdapter(Context context,
                              ArrayList<PreferredDownload> items,
                              MainView downloadManager,
                              ItemActionListener listener) {
      this.items = items;
      this.downloadManager = downloadManager;
      this.context = context;
      this.listener = listener;
      this.numberFormat = NumberFormat.getInstance();
      this.detailLabel = context.getString(R.string.ce);
      this.sizeUnit = context.getString(R.string.u5);
      // Stable IDs must be enabled before the adapter gets observers, because RecyclerView rejects
      // the change once observers are registered.
      setHasStableIds(true);
   }

   @Override
   public long getItemId(int position) {
      // Data rows use the hash of the media id, so an id follows its item across removals; the
      // header always gets IS_SEPARATOR.
      return position == 0 ? IS_SEPARATOR : items.get(position - 1).getMedia().getMediaId().hashCode();
   }

   @Override
   public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
      // getItemViewType only ever reports 0, so both the header and the data rows inflate
      // R.layout.ey.
      switch (itemViewType) {
         case 0:
            return new ItemViewHolder(
                  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ey, viewGroup,
                        false));
         default:
            return null;
      }
   }

   @Override
   public void onBindViewHolder(ItemViewHolder holder, int position) {
      bindItem(holder, position);
   }

   /**
    * Can also be called outside onBindViewHolder. The slide amount is set again on every call
    * because a recycled holder may carry the slide of the row it showed before.
    */
   public void bindItem(ItemViewHolder holder, int position) {
      holder.bind(position);
      // the selected row stays slid out to the left
      holder.setSwipeItemHorizontalSlideAmount(position == selectedPosition ? -65536.0f : 0f);
   }

   @Override
   public int getItemCount() {
      // One extra slot for the header row at position 0.
      return items.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      return 0;
   }

   @Override
   public void onSwipeItemStarted(ItemViewHolder holder, int position) {

   }

   /**
    * The header row returns 0 and cannot be swiped; every data row returns the same fixed reaction
    * flags.
    */
   @Override
   public int onGetSwipeReactionType(ItemViewHolder holder, int position, int x, int y) {
      if (position > 0) {
         return 8194;
      } else {
         // noSwipe
         return 0;
      }
   }

   @Override
   public SwipeResultAction onSwipeItem(ItemViewHolder holder, int position, int result) {
      // The same result code either clears the selection, when the swiped row is the selected one,
      // or removes the row otherwise. Any result other than the two handled codes returns null.
      switch (result) {
         case 4:
            if (position == selectedPosition) {
               return new ClearSelectionAction(this, position);
            } else {
               return new RemoveItemAction(this, position);
            }
         case 2:
            return new SelectPositionAction(this, position);
         default:
            return null;
      }
   }


   @Override
   public void onSetSwipeBackground(ItemViewHolder holder, int position, int state) {
      // The header row has no panels to show. State 0 hides both panels, state 1 shows only
      // expandedPanel and state 3 shows only actionPanel; any other state keeps the current
      // visibility.
      if (position != 0) {
         switch (state) {
            case 0:
               holder.expandedPanel.setVisibility(View.GONE);
               holder.actionPanel.setVisibility(View.GONE);
               break;
            case 1:
               holder.expandedPanel.setVisibility(View.VISIBLE);
               holder.actionPanel.setVisibility(View.GONE);
               break;
            case 3:
               holder.expandedPanel.setVisibility(View.GONE);
               holder.actionPanel.setVisibility(View.VISIBLE);
               break;
         }
      }
   }

   /**
    * Marks the swiped row as selected and leaves it moved to the swiped side.
    */
   private static class SelectPositionAction extends SwipeResultActionMoveToSwipedDirection {

      private final int position;
      private DownloadListAdapter adapter;

      SelectPositionAction(DownloadListAdapter adapter, int position) {
         this.adapter = adapter;
         this.position = position;
      }

      @Override
      protected void onCleanUp() {
         super.onCleanUp();
         this.adapter = null;
      }

      @Override
      protected void onPerformAction() {
         super.onPerformAction();
         int prev = adapter.selectedPosition;
         adapter.selectedPosition = this.position;
         if (prev != -1 && prev != this.position) {
            adapter.notifyItemChanged(prev);
         }
         adapter.notifyItemChanged(adapter.selectedPosition);
      }


   }

   /**
    * Used when the selected row is swiped with the removal result code: it clears the selection
    * and rebinds the row instead of removing it.
    */
   private static class ClearSelectionAction extends SwipeResultActionDefault {

      private final int position;
      private DownloadListAdapter adapter;

      ClearSelectionAction(DownloadListAdapter adapter, int position) {
         this.adapter = adapter;
         this.position = position;
      }

      @Override
      protected void onCleanUp() {
         super.onCleanUp();
         this.adapter = null;
      }

      @Override
      protected void onPerformAction() {
         super.onPerformAction();
         adapter.selectedPosition = -1;
         adapter.notifyItemChanged(position);
      }


   }

   /**
    * Removes the swiped data row from the list and passes it to the file sorter reached through
    * the adapter's MainView context.
    */
   private static class RemoveItemAction extends SwipeResultActionRemoveItem {

      private DownloadListAdapter adapter;
      private final int position;

      RemoveItemAction(DownloadListAdapter adapter, int position) {
         this.adapter = adapter;
         this.position = position;
      }

      @Override
      protected void onCleanUp() {
         super.onCleanUp();
         this.adapter = null;
      }

      @Override
      protected void onPerformAction() {
         super.onPerformAction();
         int prev = adapter.selectedPosition;
         adapter.selectedPosition = -1;
         if (prev != -1) {
            adapter.notifyItemChanged(prev);
         }

         PreferredDownload item = adapter.items.remove(position - 1);
         PreferredDownload restoredItem =
               ((MainView) adapter.context).getFileSorter().
                     removeItem(item, true);
         adapter.listener.onItemRestored(restoredItem, position - 1);
         adapter.notifyItemRemoved(position);

      }

   }

   /**
    * Animates the horizontal translation of the content view. On every frame it shows the side
    * view that the content has moved away from and hides the other one. Each start cancels the
    * previous animator, so two animations never compete over translationX.
    */
   public class SlideAnimator implements ValueAnimator.AnimatorUpdateListener {
      private View contentView;
      private View leftView;
      private View rightView;
      private ValueAnimator animator;
      /**
       * Display width in pixels, read once; the slide distances are 70 percent of it.
       */
      int screenWidth;


      public SlideAnimator(View contentView, View leftView, View rightView) {
         this.contentView = contentView;
         this.leftView = leftView;
         this.rightView = rightView;
         this.screenWidth =
                 context.getResources().getDisplayMetrics().widthPixels;
      }

      /**
       * Returns from the current offset to 0 over 300 ms, slowing toward the end.
       */
      public void slideIn() {
         if (animator != null) {
            animator.cancel();
         }
         animator = ValueAnimator.ofFloat(contentView.getTranslationX(), 0);
         animator.setDuration(300);
         animator.setInterpolator(new DecelerateInterpolator(1.5f));
         animator.addUpdateListener(this);
         animator.start();
      }

      /**
       * Moves left to -70 percent of the screen width over 400 ms; on a 1080 px wide screen the
       * target is -756.
       */
      public void slideOut() {
         if (animator != null) {
            animator.cancel();
         }
         animator = ValueAnimator.ofFloat(contentView.getTranslationX(), -screenWidth * 0.7f);
         animator.setDuration(400);
         animator.setInterpolator(new AccelerateDecelerateInterpolator());
         animator.addUpdateListener(this);
         animator.start();
      }

      /**
       * After a 600 ms delay, moves from 0 to +70 percent of the width over 300 ms, starting at 0
       * whatever the current offset is.
       */
      public void bounceBack() {
         if (animator != null) {
            animator.cancel();
         }
         animator = ValueAnimator.ofFloat(0, screenWidth * 0.7f);
         animator.setDuration(300);
         animator.setInterpolator(new DecelerateInterpolator(1.5f));
         animator.setStartDelay(600);
         animator.addUpdateListener(this);
         animator.start();
      }

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
         float value = (float) animation.getAnimatedValue();
         if (value > 0) {
            if (leftView.getVisibility() != View.VISIBLE) {
               leftView.setVisibility(View.VISIBLE);
            }
            if (rightView.getVisibility() == View.VISIBLE) {
               rightView.setVisibility(View.GONE);
            }
         } else if (value < 0) {
            if (rightView.getVisibility() != View.VISIBLE) {
               rightView.setVisibility(View.VISIBLE);
            }
            if (leftView.getVisibility() == View.VISIBLE) {
               leftView.setVisibility(View.GONE);
            }
         } else {
            if (leftView.getVisibility() == View.VISIBLE) {
               leftView.setVisibility(View.GONE);
            }
            if (rightView.getVisibility() == View.VISIBLE) {
               rightView.setVisibility(View.GONE);
            }
         }
         contentView.setTranslationX(value);
      }
   }

}
