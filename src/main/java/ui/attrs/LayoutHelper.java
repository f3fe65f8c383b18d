/*
 * Static helpers that place a holder's item view beside a target view and route load requests
 * through the shared DependencyProvider events object. anchorView rebuilds a ConstraintLayout
 * around the target and the item, while attachView simply appends the item to a container. Both
 * finish by binding the holder to the adapter. dispatch queues an AdRequestTask, and postEvent
 * hands an object to cancelRequests.
 */
package ui.attrs;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.BannerAdAdapter;
import app.media5.PlaybackConfig;
import androidx.core.view.ViewCompat;

import ads.core.DependencyProvider;
import ads.request.AdRequestListener;
import ads.request.AdRequestTask;

import com.dalmera.ads.other.AdUtils;

import ui.holder.ItemViewHolder;

public class LayoutHelper {

    /**
     * Nothing is posted here: event goes straight to cancelRequests.
     */
    public static void postEvent(Object event) {
        DependencyProvider.getInstance().events.cancelRequests(event);
    }

    /**
     * With loc 1 nothing happens. With 2 the item sits below the target, and with 3 above it. Any
     * other value still strips siblings and adds the item, but sets no vertical links. Nothing is
     * done, binding included, unless the parent is a ConstraintLayout after the refresh-wrapper
     * step.
     */
    public static void anchorView(int loc, ItemViewHolder holder, BannerAdAdapter adapter, View target, int... exclude) {
        if (loc != 1) {
            ViewParent helper = target.getParent();
            int targetId = target.getId();
            // A refresh wrapper is laid out in place of the wrapped target.
            if (helper instanceof SwipeRefreshLayout) {
                targetId = ((SwipeRefreshLayout) helper).getId();
                target = (View) helper;
                helper = helper.getParent();
            }
            if (helper instanceof ConstraintLayout) {
                final ConstraintLayout layout = (ConstraintLayout) helper;
                // Walks from the last index down so removals don't shift children still to visit.
                // Only the target and children whose ids are in exclude survive.
                for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                    final View it = layout.getChildAt(i);
                    if (target != it && !contains(exclude, it.getId())) {
                        AdUtils.ViewUtils.removeFromParent(it);
                    }
                }
                // Constraints are keyed by id, so an item without one gets a generated id first.
                int viewId = holder.itemView.getId();
                if (holder.itemView.getId() == View.NO_ID) {
                    viewId = ViewCompat.generateViewId();
                    holder.itemView.setId(viewId);
                }
                layout.addView(holder.itemView, 0);
                final ConstraintSet set = new ConstraintSet();
                // Cloning keeps the surviving children's constraints; only the target's and item's
                // entries change below.
                set.clone(layout);
                // Match-constraint, so the target's size follows the connections made
                // below.
                set.constrainHeight(targetId, ConstraintSet.MATCH_CONSTRAINT);
                set.constrainWidth(targetId, ConstraintSet.MATCH_CONSTRAINT);
                set.constrainWidth(viewId, ConstraintSet.MATCH_CONSTRAINT);
                // Wrap-content: the item keeps its own height and spans the parent's width.
                set.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT);
                set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                set.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                // The target runs from the parent's top to the item's top, and the item is pinned
                // to the parent's bottom; loc 3 mirrors this.
                if (loc == 2) {
                    set.connect(targetId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(targetId, ConstraintSet.BOTTOM, viewId, ConstraintSet.TOP);
                    set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                } else if (loc == 3) {
                    set.connect(targetId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    set.connect(targetId, ConstraintSet.TOP, viewId, ConstraintSet.BOTTOM);
                    set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                }
                // Nothing moves until the set is applied, and the item is bound only after it is
                // placed.
                set.applyTo(layout);
                holder.bind(adapter);
            }
        }
    }

    /**
     * Any container type works. The item gets an id if it lacks one, full width and wrap-content
     * height, and is bound after addViewSafely.
     */
    public static void attachView(ItemViewHolder holder, ViewGroup container, BannerAdAdapter adapter) {
        if (holder.itemView.getId() == View.NO_ID) {
            holder.itemView.setId(ViewCompat.generateViewId());
        }
        holder.itemView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdUtils.ViewUtils.addViewSafely(container, holder.itemView, true);
        holder.bind(adapter);
    }

    /**
     * Queues a task carrying config, location, payload and listener when isEnabled passes;
     * otherwise onAdFailed is called at once.
     */
    public static void dispatch(PlaybackConfig config, int location, Object payload, AdRequestListener interaction) {
        if (isEnabled(config)) {
            DependencyProvider.getInstance().events.postRequest(new AdRequestTask(config, location, payload, interaction));
        } else {
            interaction.onAdFailed(config);
        }
    }

    private static boolean isEnabled(PlaybackConfig config) {
        return true;
    }

    /**
     * Null or empty tails never match. For example, with tails {5, 9}, id 9 gives true and id 7
     * gives false.
     */
    private static boolean contains(int[] tails, int id) {
        if (tails != null && tails.length > 0) {
            for (int tail : tails) {
                if (tail == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
