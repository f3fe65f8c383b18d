/*
 * Hosts a horizontal RecyclerView backed by an ItemList adapter, plus an avatar and a badge. The
 * constructor sets the list's layout, spacing and header styling from ScreenInfo. bindSection then
 * swaps in a RowSource, registers the adapter as its listener, scrolls back to the start and shows
 * the badge only for a type-1 target. Avatar clicks go to AvatarClickListener.
 */
package app.banner2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter5.ScreenInfo;
import app.captions.GridSpacingItemDecoration;
import app.feed.rows.RowSource;
import app.items.ItemList;
import app.message.Target;

import theming.TintUtils;
import theming.ViewUtils;

import ui.textcard.TextCardHolder;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    public interface AvatarClickListener {
        void onAvatarClick();
    }

    
    private RecyclerView itemList;
    private ItemList adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView avatar;
    private View badge;
    private AvatarClickListener listener;

    public RowViewHolder(View view, ScreenInfo model, TextCardHolder.TextCardListener textListener, AvatarClickListener avatarListener) {
        super(view);

        listener = avatarListener;

        avatar = view.findViewById(R.id.a3w);
        itemList = view.findViewById(R.id.uz);
        badge = view.findViewById(R.id.x2);

        // Horizontal and not reversed.
        layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        itemList.setLayoutManager(layoutManager);

        adapter = new ItemList(view.getContext(), model, textListener);
        itemList.setAdapter(adapter);

        // The decoration gets the RTL flag, 16dp, and a quarter of that (4dp) as its two spacings.
        int large = DisplayUtils.dpToPx(16F);
        itemList.addItemDecoration(new GridSpacingItemDecoration(AppUtils.isRtl(view.getContext()), large, large / 4));

        avatar.setOnClickListener(this);
        // Starts hidden, with its click listener already attached for whenever it is shown.
        avatar.setVisibility(View.GONE);

        bindHeader(model);
    }

    private void bindHeader(ScreenInfo model) {
        ViewUtils.setColumnCount(itemList, model.columns);
        TintUtils.applyTint(avatar, model.rows);
        // BOTTOM_TOP puts the first colour at the bottom, so the fill is opaque there, about 80%
        // alpha in the middle and fully transparent at the top; the stops are dark when enabled
        // and white otherwise.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                model.enabled ? new int[]{0xFF212121, 0xCC212121, 0x212121} : new int[]{0xFFFFFFFF, 0xCCFFFFFF, 0xFFFFFF});
        shape.setCornerRadius(0F);
        AppUtils.setBackgroundKeepPadding(avatar, shape);
    }

    public void bindSection(RowSource d, Target t) {
        // The source is bound to the adapter before the adapter becomes its listener.
        adapter.bindSource(d);
        d.setListener(adapter);
        // smoothScrollToPosition(0) runs on every bind, after the new source is attached.
        itemList.smoothScrollToPosition(0);
        // The null test comes first so a null target is never dereferenced; only type 1 shows the
        // badge.
        if (t == null || t.getType() != 1) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the avatar is registered with this listener.
        switch (view.getId()) {
            case R.id.a3w:
                if (listener != null) {
                    listener.onAvatarClick();
                }
                break;
        }
    }
}
