/*
 * Binds a board row of a RecyclerView: up to five primary site icons with labels, plus a secondary
 * strip of up to ten icons that shows only when a second list is non-empty. The constructor looks
 * up every view, gives each icon its own oval ShapeDrawable background, registers click handling,
 * then styles the header from the shared ScreenInfo. bindData later fills the slots from a
 * SubscriptionLists, recolouring each oval and attaching a per-item click lambda. Icon clicks
 * reach BoardActionListener.onItemClick, while the header and the two action buttons go through
 * onClick to their own callbacks.
 */
package app.banner2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.util.List;

import app.adapter5.ScreenInfo;
import app.extractor3.SiteConfig;
import app.message.SubscriptionLists;

import theming.ColorUtils;
import theming.ThemeUtils;
import theming.TintUtils;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class BoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    /**
     * Callbacks for the holder; every dispatch checks the listener for null first, so a null
     * listener turns all clicks into no-ops without errors.
     */
    public interface BoardActionListener {
        void onHeaderClick();
        void onItemClick(SiteConfig item);
        void onFirstActionClick();
        void onSecondActionClick();
    }

    
    /**
     * Parallel arrays: thumbs[i] pairs with labels[i], and secondaryThumbs[j] with
     * secondaryLabels[j]; the ID tables in the constructor fix both the slot order and the sizes,
     * five and ten.
     */
    private ImageView[] thumbs;
    private TextView[] labels;
    private ImageView[] secondaryThumbs;
    private TextView[] secondaryLabels;
    private View secondaryContainer;
    private TextView firstButton;
    private TextView secondButton;
    private TextView countText;
    public View headerView;
    private View topDivider;
    /**
     * Read for rows, used as a colour for tints and button text, and for enabled, which gives
     * every icon oval one fixed fill instead of the site's own colour.
     */
    private ScreenInfo model;
    private BoardActionListener listener;

    public BoardViewHolder(View view, BoardActionListener listener, ScreenInfo model) {
        super(view);
        this.listener = listener;
        this.model = model;

        // Each icon ID table must list its views in the same slot order as its label table, since
        // index i of one is paired with index i of the other.
        int[] nums = {R.id.mp, R.id.mq, R.id.mr, R.id.ms, R.id.mt};
        int[] labelIds = {R.id.a2e, R.id.a2f, R.id.a2g, R.id.a2h, R.id.a2i};
        int[] secondNums = {R.id.qw, R.id.qy, R.id.qz, R.id.r0, R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.qx};
        int[] secondLabelIds = {R.id.r6, R.id.r8, R.id.r9, R.id.r_, R.id.ra, R.id.rb, R.id.rc, R.id.rd, R.id.re, R.id.r7};

        thumbs = new ImageView[5];
        labels = new TextView[labelIds.length];
        // Loops over thumbs.length, so labelIds must hold at least five entries.
        for (int i = 0; i < thumbs.length; i++) {
            thumbs[i] = view.findViewById(nums[i]);
            // A fresh oval per icon, because bindData casts each background back to ShapeDrawable
            // and recolours its paint, so sharing one instance would give every icon the same
            // colour.
            AppUtils.setBackgroundKeepPadding(thumbs[i], new ShapeDrawable(new OvalShape()));
            labels[i] = view.findViewById(labelIds[i]);
        }
        secondaryThumbs = new ImageView[secondNums.length];
        secondaryLabels = new TextView[secondLabelIds.length];
        for (int j = 0; j < secondaryThumbs.length; j++) {
            secondaryThumbs[j] = view.findViewById(secondNums[j]);
            AppUtils.setBackgroundKeepPadding(secondaryThumbs[j], new ShapeDrawable(new OvalShape()));
            secondaryLabels[j] = view.findViewById(secondLabelIds[j]);
        }
        secondaryContainer = view.findViewById(R.id.rf);
        firstButton = view.findViewById(R.id.hw);
        secondButton = view.findViewById(R.id.p3);
        countText = view.findViewById(R.id.rg);

        // Only the two buttons and the header route through onClick; icon clicks are set on each
        // bind as lambdas.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        headerView = view.findViewById(R.id.a3u);
        headerView.setOnClickListener(this);

        topDivider = view.findViewById(R.id.a1v);

        // Runs last because it reads firstButton and secondButton, which must already be found.
        styleHeader();
    }

    /**
     * The title gets the contrast colour of the arrow's tint, which is itself derived from
     * model.rows; the arrow sits on a filled, anti-aliased oval in a theme colour, and the header
     * row gets the platform's selectable-item background for touch feedback.
     */
    private void styleHeader() {
        int color = ColorUtils.getContrastColor(model.rows);
        TextView titleText = itemView.findViewById(R.id.a3x);
        titleText.setTextColor(ColorUtils.getContrastColor(color));
        ImageView arrowIcon = itemView.findViewById(R.id.a3v);
        TintUtils.applyTint(arrowIcon, color);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(ThemeUtils.resolveColorAttr(itemView.getContext(), R.attr.gr));
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setDither(true);
        background.getPaint().setAntiAlias(true);
        arrowIcon.setBackground(background);
        firstButton.setTextColor(model.rows);
        secondButton.setTextColor(model.rows);
        View headerRow = itemView.findViewById(R.id.a3u);
        headerRow.setBackground(ThemeUtils.resolveDrawableAttr(itemView.getContext(), android.R.attr.selectableItemBackground));
    }

    private void dispatchItemClick(SiteConfig config, View view) {
        if (listener != null) {
            listener.onItemClick(config);
        }
    }

    /**
     * Forwards to the same onItemClick callback as primary icons, so a listener sees no difference
     * between the two sections.
     */
    private void dispatchSecondaryClick(SiteConfig config, View view) {
        if (listener != null) {
            listener.onItemClick(config);
        }
    }

    /**
     * Primary slots are fully rewritten on every call, covering visibility, clickability, listener
     * and text, because a recycled holder keeps whatever the previous item set.
     */
    public void bindData(SubscriptionLists groups) {
        // The divider shows only when getAdapterPosition() returns 0.
        topDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        List<SiteConfig> primary = groups.getFirst();
        List<SiteConfig> secondary = groups.getSecond();
        for (int i = 0; i < thumbs.length; i++) {
            ImageView icon = thumbs[i];
            TextView label = labels[i];
            // Slots past the end of the list are hidden and made unclickable; for example three
            // primary sites show slots 0 to 2 and hide 3 and 4.
            if (i >= primary.size()) {
                icon.setClickable(false);
                icon.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            } else {
                SiteConfig site = primary.get(i);
                icon.setVisibility(View.VISIBLE);
                icon.setClickable(true);
                label.setVisibility(View.VISIBLE);
                icon.setOnClickListener(v -> dispatchItemClick(site, v));
                label.setText(site.getDisplayName());
                // Glide ties the load to the view, so loading into a recycled icon replaces its
                // earlier request.
                Glide.with(icon).load(site.getIconUrl()).into(icon);
                // Expects the oval ShapeDrawable set in the constructor. With enabled, every oval
                // gets one fixed colour; otherwise the site's colour string is parsed and blended
                // with factor 0.885. An empty string leaves the previous colour in place, and an
                // unparseable one makes Color.parseColor throw.
                ShapeDrawable bg = (ShapeDrawable) icon.getBackground();
                if (bg != null) {
                    if (model.enabled) {
                        bg.getPaint().setColor(-14606047);
                    } else if (!TextUtils.isEmpty(site.getPrimaryIconColor())) {
                        bg.getPaint().setColor(AppUtils.blendColor(Color.parseColor(site.getPrimaryIconColor()), 0.885f));
                    }
                }
            }
        }
        // Hide or show the secondary section.
        if (AppUtils.isEmpty(secondary)) {
            secondaryContainer.setVisibility(View.GONE);
            // Returning here leaves the secondary slots as the last bind set them, hidden only
            // through their container.
            return;
        }
        secondaryContainer.setVisibility(View.VISIBLE);
        // Exactly one item uses the kc string; any other count formats kd with the size.
        countText.setText(secondary.size() == 1 ? itemView.getContext().getString(R.string.kc) : itemView.getContext().getString(R.string.kd, secondary.size()));
        // Counts the 33dp slots that fit across the screen and keeps two of them free. For
        // example, a 1080px-wide screen at 3x density gives 1080 / 99 = 10, so at most 8 items of
        // a 12-item list show. max(0, …) keeps a very narrow screen from producing a negative
        // count.
        int maxVisible = DisplayUtils.getScreenWidth(itemView.getContext()) / DisplayUtils.dpToPx(33F);
        int count = Math.max(0, Math.min(maxVisible - 2, Math.min(secondary.size(), secondaryThumbs.length)));
        // Hides every slot first, so slots that are unused or skipped below stay hidden.
        for (int j = 0; j < secondaryThumbs.length; j++) {
            secondaryThumbs[j].setVisibility(View.GONE);
            secondaryLabels[j].setVisibility(View.GONE);
            secondaryThumbs[j].setClickable(false);
        }
        for (int k = 0; k < count; k++) {
            SiteConfig site = secondary.get(k);
            // Sites with an age limit of 18 or more are skipped and their slot stays hidden,
            // leaving a gap instead of shifting later items left.
            if (site.getAgeLimit() >= 18) {
                continue;
            }
            ImageView icon = secondaryThumbs[k];
            icon.setVisibility(View.VISIBLE);
            secondaryLabels[k].setVisibility(View.VISIBLE);
            icon.setClickable(true);
            icon.setOnClickListener(v -> dispatchSecondaryClick(site, v));
            secondaryLabels[k].setText(site.getDisplayName());
            Glide.with(icon).load(site.getIconUrl()).into(icon);
            ShapeDrawable bg = (ShapeDrawable) icon.getBackground();
            if (bg != null) {
                if (model.enabled) {
                    bg.getPaint().setColor(-14606047);
                } else if (!TextUtils.isEmpty(site.getPrimaryIconColor())) {
                    bg.getPaint().setColor(AppUtils.blendColor(Color.parseColor(site.getPrimaryIconColor()), 0.885f));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view ID; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.hw:
                if (listener != null) {
                    listener.onFirstActionClick();
                }
                break;
            case R.id.p3:
                if (listener != null) {
                    listener.onSecondActionClick();
                }
                break;
            case R.id.a3u:
                if (listener != null) {
                    listener.onHeaderClick();
                }
                break;
        }
    }
}
