/*
 * Builds the view tree for one native ad on each bind and tears it down on dispose. bind creates a
 * FrameLayout root that holds a vertical content column with a full-size close view on top of it,
 * then calls the callback's onReady. getRootView and getCloseView return those views until dispose
 * sets them back to null. Text pieces with no content and media holders without a view are
 * skipped, so the column holds only the parts the ad has. The theme style, when present, colors
 * the column background and every added text.
 */
package ads.nativead;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmera.ads.other.AdUtils;

import ad.container.AdHolder;
import ad.model.AdDetails;
import ad.model.HtmlText;

import ads.core.DependencyProvider;
import ads.core.ThemeStyle;
import ads.layout.AdViewHolder;

import app.holder.ViewHolder;

/**
 * Renders an AdDetails holder as a column of title, subtitle, image, media, button and label, with
 * the close view laid over it. Clicks on an enabled holder's content reach the callback; a disabled
 * holder leaves clicks to the ad's own views.
 */
public class NativeAdView extends AdViewHolder {

    public interface Callback {
        void onLinkClicked(String link);
        void onReady();
        void onCloseClicked();
    }

    private final NativeLayoutArg layout;
    private final Callback callback;
    /**
     * Both are null before the first bind and after dispose, and each bind replaces them with new
     * views.
     */
    private FrameLayout rootView;
    private View closeView;

    public NativeAdView(NativeLayoutArg layout, Callback callback) {
        this.layout= layout;
        this.callback= callback;
    }

    @Override
    public void bind(Context context, AdHolder holder) {
        rootView= new FrameLayout(context);
        LinearLayout content= new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        // Any other holder type gets an empty column but still gets the close view and the onReady
        // call.
        if (holder instanceof AdDetails) {
            final AdDetails details= (AdDetails) holder;
            ThemeStyle style= DependencyProvider.getInstance().getStyle();
            // Without a style, the background and text colors keep the platform defaults.
            if (style!=null) {
                content.setBackgroundColor(style.getBackgroundColor());
            }

            addText(content, details.getTitle(), style);
            addText(content, details.getSubtitle(), style);
            addView(content, details.getImage());
            addView(content, details.getVideo());
            // Null when the ad has no button text; the click wiring below checks for that.
            TextView button= addText(content, details.getButton(), style);
            if (details.getLabel()!=null) {
                // The label's click goes to the description link whether or not the holder is
                // enabled.
                TextView label= addText(content, details.getLabel().getTitle(), style);
                if (label!=null) {
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onLinkClicked(details.getDescription());
                        }
                    });
                }
            }

            if (holder.isEnabled()) {
                View.OnClickListener click= new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onLinkClicked(details.getDescription());
                    }
                };
                // The same listener serves the column and the button, so a tap on either opens the
                // description link.
                content.setOnClickListener(click);
                if (button!=null) {
                    button.setOnClickListener(click);
                }
            }
        }

        closeView= new View(context);
        // The close view is added last so the FrameLayout draws it over the content, and
        // MATCH_PARENT makes it cover the whole root.
        rootView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Runs only after both views are in the root, so getRootView and getCloseView are already
        // set when the callback hears of it.
        callback.onReady();
    }

    private static TextView addText(LinearLayout parent, HtmlText text, ThemeStyle style) {
        // Returns null without adding a view, for example for an empty subtitle, so no row is made
        // for that piece.
        if (AdUtils.isEmptyContent(text)) {
            return null;
        }
        Spanned spanned= text.toSpanned();
        TextView view= new TextView(parent.getContext());
        view.setText(spanned);
        if (style!=null) {
            view.setTextColor(style.getTextColor());
        }
        parent.addView(view);
        return view;
    }

    private static void addView(LinearLayout parent, ViewHolder holder) {
        if (holder==null || holder.getView()==null) {
            return;
        }
        AdUtils.ViewUtils.addViewSafely(parent, holder.getView(), false);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public void dispose() {
        if (rootView!=null) {
            // Children are removed first and then the root leaves its parent, so a later bind
            // starts from fresh views.
            rootView.removeAllViews();
            AdUtils.ViewUtils.removeFromParent(rootView);
        }
        rootView= null;
        closeView= null;
    }

    public Callback getCallback() {
        return callback;
    }
}
