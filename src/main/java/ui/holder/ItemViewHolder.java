/*
 * RecyclerView holder that finds its container and an optional title view through the supplied
 * ItemActions. It forwards each listener callback to those actions, tagged with its current
 * adapter position. bind chooses a container from the root's profile, shows it, and registers this
 * holder as the ready callback.
 */
package ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import ad.container.AdView;
import ad.container.WeakContainer;

import ads.model.BaseAd;
import ads.model.ScaledBannerAd;

import com.dalmera.ads.other.AdUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder implements BaseAd.BaseAdListener {

    private ViewGroup container;
    private TextView titleView;
    private int viewType;
    private ItemActions actions;

    public ItemViewHolder(View view, ItemActions actions) {
        super(view);
        // findViewById returns null for an id absent from the layout; bind allows a missing title
        // view.
        this.container = view.findViewById(actions.getContainerId());
        this.viewType = actions.getLayoutId();
        this.titleView = view.findViewById(android.R.id.text1);
        this.actions = actions;
    }

    @Override
    public void setTitle(String title) {
        actions.setItemTitle(getAdapterPosition(), title);
    }

    @Override
    public void onReady() {
        actions.onRetry(getAdapterPosition());
    }

    @Override
    public void bindData(AdView root) {
        actions.bindItem(getAdapterPosition(), root);
    }

    /**
     * Profile 3 gives a WeakContainer. Profiles 1 and 2 give a ScaledBannerAd, whose view type
     * comes from actions for 1 and is fixed at 3 for 2. Any other profile passes null to show.
     */
    public void bind(AdView root) {
        WeakContainer view = null;
        int source = root.getConfig().getProfile();
        if (source == 3) {
            view = new WeakContainer(container, viewType);
        } else if (source == 1 || source == 2) {
            view = new ScaledBannerAd(container, viewType,
                    source != 2 ? actions.getViewType(getAdapterPosition()) : 3,
                    AdUtils.AdHelper.resolveSizeByWidth(root.getRequest().getWeights()),
                    root.getRequest().getRatio());
        }
        root.show(view);
        root.setReadyCallback(this);
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(View.GONE);
    }


    public interface ItemActions {

        @IdRes
        int getContainerId();

        int getLayoutId();

        void bindItem(int pos, AdView root);

        int getViewType(int pos);

        void onRetry(int pos);

        void setItemTitle(int pos, String title);
    }
}
