/*
 * Handles taps on links in a TextView. On ACTION_UP it finds the URLSpan under the finger and
 * passes its URL to handleUrl; other touches fall through to LinkMovementMethod. Subclasses supply
 * the Context and MainView. handleUrl parses the URL with VideoLinkParser and routes it to a
 * MainView method based on what the parser found. Without a MainView it opens the URL through the
 * Context.
 */
package app.captions;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;

import app.analytics.AnalyticsEvents;
import app.intent2.VideoLinkParser;
import app.main.contract.MainView;
import app.model4.ViewState;
import mediation.holder.AdapterHolder;

import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;

public abstract class UrlLinkMovementMethod extends LinkMovementMethod {

    public abstract Context      getContext();
    public abstract MainView getCallback();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Turns touch coordinates into layout coordinates by removing padding and adding
            // scroll: a tap at x=120 with left padding 20 and scrollX 0 gives 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A span is found only when it covers the character offset under the touch.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            // Touches that miss a link keep default handling.
            if (link.length == 0) return super.onTouchEvent(widget, buffer, event);
            // Only the first span is used when several overlap the offset; returning true consumes
            // the event.
            handleUrl(link[0].getURL(), getContext(), getCallback());
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Tries parsed items first, then the first URL, then the parsed URL. With a MainView, a URL
     * that yields none of these does nothing. The Context is used only when the MainView is null,
     * and with both null nothing happens.
     */
    public static void handleUrl(String url, Context context, MainView mainView) {
        if (null != mainView) {
            VideoLinkParser videoLinkParser = new VideoLinkParser(url);
            if (videoLinkParser.getFirstItem() != null)
            {
                List<AdapterHolder> items = videoLinkParser.getItems();
                // The first item is the default, replaced by the first item with a banner adapter
                // if one exists.
                AdapterHolder  firstItem = items.get(0);
                // prefer the first item that carries a banner adapter
                for (AdapterHolder item : items) {
                    if (item.getBannerAdapter() != null)  {
                        firstItem = item;
                        break;
                    }
                }
                // Type codes 1 and 5 share one branch. Any other code matches no case, and the
                // method still returns.
                switch(firstItem.getTypeCode()) {
                    case 1:
                    case 5: {
                        // The state is built from the native adapter with the
                        // "media_detail_description" label and is set disabled and muted before
                        // being handed to the view.
                        ViewState state = new ViewState(firstItem.getNativeAdapter(), "media_detail_description");
                        state.setEnabled(false);
                        state.setMuted(true);
                        mainView.setPresenter(state);
                        break;
                    }
                    case 2: {
                        mainView.setAdapterListener(firstItem.getBannerAdapter());
                        mainView.setEnabled(true);
                        break;
                    }
                    case 3: {
                        mainView.showFolder(firstItem.getInterstitialAdapter());
                        mainView.setEnabled(true);
                        break;
                    }
                }
                // Returns after the item branch even when no case matched, so the URL fallbacks
                // below are skipped.
                return;
            }
            else if (!StringUtils.isEmpty(videoLinkParser.getFirstUrl())) {
                mainView.setSubtitle(videoLinkParser.getFirstUrl());
                mainView.setEnabled(true);
                // Logs the browser-opened event with the "from_intent" source after handing the
                // URL to the view.
                AnalyticsEvents.logBrowserOpened("from_intent");
                return;
            } else if (!StringUtils.isEmpty(videoLinkParser.getUrl())) {
                mainView.showNotice(videoLinkParser.getUrl(), false);
                mainView.setEnabled(true);
                return;
            }
        } else if (null != context) {
            AppUtils.openUrl(url, context);
            return;
        }
    }
}
