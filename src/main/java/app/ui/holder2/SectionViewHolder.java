/*
 * Renders one feed section from a TaskSettings: a channel header with title, subtitle and cover, a
 * horizontal strip of video cards, and a horizontal strip of posters, each part hidden when it has
 * no data. The two strips are nested RecyclerViews, each with its own layout manager, adapter and
 * spacing decoration, all created once in the constructor. bind gives each adapter new data and
 * registers it as the listener of its model. Card taps inside the strips go to the listeners
 * passed in, while header and "more" taps go to SectionActionListener.
 */
package app.ui.holder2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;


import app.media3.Channel;

import app.tasks.model.TaskSettings;

import app.data.result.ResultModel;

import app.data.tree.TreeModel;

import app.ui.adapter2.ItemAdapter;
import app.ui.adapter2.SpacingDecoration;

import app.ui.list3.SectionSpacingDecoration;

import app.adapter5.ScreenInfo;

import app.util2.AppUtils;
import theming.TintUtils;
import theming.ViewUtils;
import theming.ThemeUtils;

public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CardViewHolder.PositionClickListener cardListener;
    private ItemViewHolder.CardActionListener itemListener;
    private SectionActionListener sectionListener;
    private ImageOptions imageOptions;

    private ImageView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private View moreView;

    private ImageView avatarImage;
    private ImageView bannerImage;
    private ImageView thumbImage;

    private TextView videoTitle;
    private View videoMoreButton;
    private RecyclerView videoList;

    private ImageView iconImage;
    private View sectionDivider;
    private TextView sectionTitle;
    private View moreButton;
    private RecyclerView posterList;

    private LinearLayoutManager videoLayout;
    private LinearLayoutManager posterLayout;
    private ItemAdapter videoAdapter;
    private app.ui.list3.ItemAdapter posterAdapter;

    public SectionViewHolder(View itemView,
            ScreenInfo themeInfo,
            CardViewHolder.PositionClickListener cardAction,
            ItemViewHolder.CardActionListener itemAction,
            SectionActionListener sectionAction) {
        super(itemView);

        // This placeholder is used only for the header cover image; the strips load their own
        // images through their adapters.
        ColorDrawable placeholder = new ColorDrawable(ThemeUtils.getAttrColor(itemView.getContext(), R.attr.gq));
        imageOptions = new ImageOptions().placeholder(placeholder);

        coverImage = itemView.findViewById(R.id.cc);
        titleText = itemView.findViewById(R.id.cg);
        subtitleText = itemView.findViewById(R.id.a23);
        moreView = itemView.findViewById(R.id.qe);
        avatarImage = itemView.findViewById(R.id.qf);
        bannerImage = itemView.findViewById(R.id.qg);
        thumbImage = itemView.findViewById(R.id.qh);

        iconImage = itemView.findViewById(R.id.ut);
        sectionDivider = itemView.findViewById(R.id.t6);
        sectionTitle = itemView.findViewById(R.id.a20);
        moreButton = itemView.findViewById(R.id.a24);
        posterList = itemView.findViewById(R.id.a1z);

        videoTitle = itemView.findViewById(R.id.bx);
        videoMoreButton = itemView.findViewById(R.id.by);
        videoList = itemView.findViewById(R.id.bw);

        // The header tap target is looked up only here and is not kept in a field. onClick
        // recognizes it by its id.
        itemView.findViewById(R.id.cf).setOnClickListener(this);
        moreButton.setOnClickListener(this);
        videoMoreButton.setOnClickListener(this);

        // These assignments must come before setupLists, because the strip adapters are built
        // there from cardListener and itemListener. Calling setupLists first would give both
        // adapters null listeners.
        this.cardListener = cardAction;
        this.itemListener = itemAction;
        this.sectionListener = sectionAction;

        setupLists(themeInfo);
        applyTheme(themeInfo);
    }

    private void setupLists(ScreenInfo themeInfo) {
        // Horizontal and not reversed. The item animator is removed, so replacing the strip's
        // items on each bind does not play change animations.
        posterLayout = new LinearLayoutManager(itemView.getContext(), LinearLayout.HORIZONTAL, false);
        posterAdapter = new app.ui.list3.ItemAdapter(themeInfo, itemListener);
        posterList.setItemAnimator(null);
        posterList.setAdapter(posterAdapter);
        posterList.setLayoutManager(posterLayout);
        posterList.addItemDecoration(new SectionSpacingDecoration(itemView.getContext()));

        // The video strip is built the same way, but with the card adapter, the card listener and
        // its own spacing decoration.
        videoLayout = new LinearLayoutManager(itemView.getContext(), LinearLayout.HORIZONTAL, false);
        videoAdapter = new ItemAdapter(themeInfo, cardListener);
        videoList.setItemAnimator(null);
        videoList.setAdapter(videoAdapter);
        videoList.setLayoutManager(videoLayout);
        videoList.addItemDecoration(new SpacingDecoration(itemView.getContext()));
    }

    /**
     * An empty URL hides the view instead of showing the placeholder. A non-empty URL makes the
     * view visible again, because a recycled holder may have hidden it.
     */
    private void loadImage(ImageView view, String url, boolean circular) {
        if (AppUtils.StringUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(view)
                    .load(url)
                    .apply(imageOptions)
                    .into(view);
        }
    }

    /**
     * Works like loadImage but for text: empty text hides the view, and other text shows it and
     * sets the text.
     */
    private void setTextOrHide(TextView view, String text) {
        if (AppUtils.StringUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void applyTheme(ScreenInfo themeInfo) {
        // -1 as an ARGB int is opaque white (0xFFFFFFFF).
        TintUtils.setTint(iconImage, -1);
        // Both strips get the same color value: ScreenInfo.rows when enabled, otherwise
        // ScreenInfo.columns.
        ViewUtils.setColor(videoList, themeInfo.enabled ? themeInfo.rows : themeInfo.columns);
        ViewUtils.setColor(posterList, themeInfo.enabled ? themeInfo.rows : themeInfo.columns);
    }

    public void bind(TaskSettings item) {
        Channel channel = item.getOptions();
        // A null channel hides the title, subtitle and cover. Otherwise the title and the cover
        // each hide themselves when their text or URL is empty.
        if (channel == null) {
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
        } else {
            setTextOrHide(titleText, channel.getTitle());
            subtitleText.setVisibility(View.VISIBLE);
            loadImage(coverImage, channel.getThumbnailMediumResUrl(), false);
        }
        // moreView is hidden on every bind, whatever the data.
        moreView.setVisibility(View.GONE);

        ResultModel videoItems = item.getListener();
        // A null list and an empty list both hide the video title, button and strip. The video
        // "more" button is hidden in both branches.
        if (videoItems == null || videoItems.size() == 0) {
            videoTitle.setVisibility(View.GONE);
            videoMoreButton.setVisibility(View.GONE);
            videoList.setVisibility(View.GONE);
        } else {
            videoTitle.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.VISIBLE);
            videoMoreButton.setVisibility(View.GONE);

            // The adapter is given the items first and is then registered as the model's listener.
            videoAdapter.setItems(videoItems);
            videoItems.setListener(videoAdapter);
        }

        TreeModel posterItems = item.getCallback();
        // Posters follow the same show-or-hide rule as the videos.
        if (posterItems == null || posterItems.size() == 0) {
            sectionTitle.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            posterList.setVisibility(View.GONE);
        } else {
            sectionTitle.setVisibility(View.VISIBLE);
            posterList.setVisibility(View.VISIBLE);

            // The poster "more" button appears only when getTarget() is non-null, so
            // onPosterMoreClick comes only from a section that has both posters and a target.
            if (item.getTarget() == null) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }

            posterAdapter.setItems(posterItems);
            posterItems.setListener(posterAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case checks that sectionListener is not null. Ids not listed here are ignored.
        switch (view.getId()) {

            case R.id.by:
                if (sectionListener != null)
                    sectionListener.onVideoMoreClick();
                break;

            case R.id.cf:
                if (sectionListener != null)
                    sectionListener.onTitleClick2();
                break;

            case R.id.a24:
                if (sectionListener != null)
                    sectionListener.onPosterMoreClick();
                break;
        }
    }

    public interface SectionActionListener {
        void onTitleClick2();

        void onVideoMoreClick();

        void onPosterMoreClick();
    }
}
