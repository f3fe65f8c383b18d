/*
 * Shows one header card in a RecyclerView, with an avatar, a name and an optional extra icon, and
 * passes taps to a CardClickListener. The constructor looks up views, registers clicks on the
 * card, the avatar and the extra icon, and builds the themed background and placeholder once; bind
 * only sets content and visibility per item. The background is a state list of rounded
 * fill-and-stroke layers that switches to contrast colors while pressed. Clicks carry the adapter
 * position, and setSelectable lets them through even when that position is negative.
 */
package app.list2;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;


import app.adapter5.ScreenInfo;

import app.extractor.model.HeaderInfo;

import theming.ColorUtils;
import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Read only in setupViews, to choose the extra icon's tint.
     */
    private ScreenInfo config;
    private TextView nameView;
    private ImageView avatar;
    private ImageView extraIcon;
    /**
     * Starts false, so clicks without an adapter position are dropped until setSelectable(true) is
     * called.
     */
    private boolean clickable;
    private CardClickListener listener;
    private ImageOptions placeholder;

    public CardViewHolder(ScreenInfo info, View itemView, CardClickListener listener) {
        super(itemView);
        this.config = info;
        nameView = itemView.findViewById(R.id.nh);
        avatar = itemView.findViewById(R.id.n5);
        extraIcon = itemView.findViewById(R.id.ed);
        itemView.setOnClickListener(this);
        extraIcon.setOnClickListener(this);
        avatar.setOnClickListener(this);
        this.listener = listener;
        // Runs last because it reads config and the extraIcon and itemView set up above.
        setupViews();
    }


    private void setupViews() {
        int avatarColor = ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.gp);
        // Built once per holder and reused by every bind.
        placeholder = new ImageOptions().placeholder(new ColorDrawable(avatarColor)).build();
        // The same theme color also fills the extra icon's rounded background, with a 15dp radius.
        AppUtils.setRoundedBackground(extraIcon, AppUtils.DisplayUtils.dpToPx(15.0F), avatarColor, true);
        AppUtils.setBackgroundKeepPadding(itemView, createBackground());
        // On the enabled branch the text color lookup always gets false; when disabled a fixed
        // ARGB constant is used.
        int extraColor = config.enabled ? TextColors.getTextColor(itemView.getContext(), !config.enabled) : 0xff434343;
        TintUtils.applyTint(extraIcon, extraColor);
    }

    // Rounded filled background with a stroke; the pressed state uses contrast colors
    private Drawable createBackground() {
        int fillColor = ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.e7);
        // The pressed fill comes from attribute e6 while the normal fill uses e7; both strokes
        // start from eb, the pressed one passed through getContrastColor.
        int pressedFillColor = ColorUtils.getContrastColor(ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.e6));
        int strokeColor = ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.eb);
        int pressedStrokeColor = ColorUtils.getContrastColor(ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.eb));
        float radius = AppUtils.DisplayUtils.dpToPx(24.0F);
        // Eight equal values give all four corners the same x and y radius of 24dp; null inset and
        // inner radii make a solid rounded rectangle.
        RoundRectShape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        // All four ShapeDrawables share this one shape and differ only in their paint.
        int strokeWidth = AppUtils.DisplayUtils.dpToPx(1.0F);

        ShapeDrawable fillShape = new ShapeDrawable(shape);
        fillShape.getPaint().setColor(fillColor);
        fillShape.getPaint().setStyle(Paint.Style.FILL);
        fillShape.getPaint().setDither(true);
        fillShape.getPaint().setAntiAlias(true);

        ShapeDrawable strokeShape = new ShapeDrawable(shape);
        strokeShape.getPaint().setColor(strokeColor);
        strokeShape.getPaint().setStrokeWidth(strokeWidth);
        strokeShape.getPaint().setStyle(Paint.Style.STROKE);
        strokeShape.getPaint().setDither(true);
        strokeShape.getPaint().setAntiAlias(true);

        LayerDrawable normalDrawable = new LayerDrawable(new Drawable[]{fillShape, strokeShape});
        // A stroke is drawn centered on the shape edge, so the stroke layer is inset by half its
        // width to keep it inside the bounds; a 3px stroke gives (int) (3 / 2f) = 1px.
        normalDrawable.setLayerInset(1,
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f));
        ShapeDrawable pressedFillShape = new ShapeDrawable(shape);
        pressedFillShape.getPaint().setColor(pressedFillColor);
        pressedFillShape.getPaint().setStyle(Paint.Style.FILL);
        pressedFillShape.getPaint().setDither(true);
        pressedFillShape.getPaint().setAntiAlias(true);

        ShapeDrawable pressedStrokeShape = new ShapeDrawable(shape);
        pressedStrokeShape.getPaint().setColor(pressedStrokeColor);
        pressedStrokeShape.getPaint().setStrokeWidth(strokeWidth);
        pressedStrokeShape.getPaint().setStyle(Paint.Style.STROKE);
        pressedStrokeShape.getPaint().setDither(true);
        pressedStrokeShape.getPaint().setAntiAlias(true);

        LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[]{pressedFillShape, pressedStrokeShape});
        pressedDrawable.setLayerInset(1,
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f),
                (int) (strokeWidth / 2f));
        StateListDrawable states = new StateListDrawable();
        // The drawable of the state being left fades out over 100 ms.
        states.setExitFadeDuration(100);
        // Pressed must be added before the empty set, because StateListDrawable takes the first
        // matching entry and the empty set matches any state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    public void setSelectable(boolean canClick) {
        // Read only by the click guard in onClick: lets a card outside any list, which has no
        // adapter position, take clicks.
        clickable = canClick;
    }


    /**
     * Both visibilities are set on each bind, so a recycled card never keeps the last item's
     * state. When getId() is empty the avatar is hidden, but the Glide load is still issued.
     */
    public void bind(HeaderInfo item) {
        Glide.with(avatar).load(item.getId()).apply(placeholder).into(avatar);
        nameView.setText(item.getUrl());
        // Visible only when the tag collection is non-null and non-empty.
        extraIcon.setVisibility(!AppUtils.isNullOrEmpty(item.getTags()) ? View.VISIBLE : View.GONE);
        avatar.setVisibility(!AppUtils.StringUtils.isEmpty(item.getId()) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // Drops the tap when there is no listener, or when there is no adapter position and the
        // card is not selectable; a selectable card passes the negative position, e.g. -1, on.
        if (listener == null || (position < 0 && !clickable)) {
            return;
        }
        // The card root is matched by identity; child taps are told apart by id, and ids not
        // listed are ignored.
        if (view.equals(itemView)) {
            listener.onItemClick(position);
        } else {
            switch (view.getId()) {
                case R.id.n5:
                    listener.onAvatarClick(position);
                    break;
                case R.id.ed:
                    listener.onExtraIconClick(position);
                    break;
            }
        }
    }

    /**
     * Each callback gets the adapter position, or a negative value for a selectable card with no
     * position.
     */
    public interface CardClickListener {
        void onItemClick(int index);

        void onExtraIconClick(int index);

        void onAvatarClick(int index);
    }

}
