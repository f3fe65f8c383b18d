package app.adapter5;

import android.content.Context;
import android.os.Build;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.ChannelHeader;
import app.comments.model.Comment;
import app.feed.Tab;
import app.lanvolix.LanvoLixRequest;
import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaList;
import app.response3.MediaItemsData;
import app.search.SearchPage;
import app.util2.AppUtils;
import verification.VerificationResult;

/**
 * Reports a page that failed to load or showed wrongly: opens the mail app with a message to
 * support naming the page, the app version and the device. Without a mail app a toast says so
 * (checkLogin returns false instead and leaves the toast to the caller).
 */
public class LoginNavigator {

    /**
     * A channel page.
     */
    public void navigate(Context context, Channel uploader, ChannelHeader header) {
        JSONObject details = new JSONObject();
        try {
            details.put("url", uploader.getWebPageUrl());
            if (header != null) {
                JSONObject json = new JSONObject();
                header.toJson(json);
                details.put("header", json);
            }
        } catch (JSONException ignored) {
        }
        report(context, "channel", details);
    }

    /**
     * One tab of a channel page.
     */
    public void openLogin(Context context, Tab tab) {
        JSONObject details = new JSONObject();
        try {
            if (tab != null) {
                details.put("tab", tab.getTitle());
                details.put("url", tab.getTabUrl());
            }
        } catch (JSONException ignored) {
        }
        report(context, "channel tab", details);
    }

    /**
     * An item whose links could not be read; false when no mail app takes the report.
     */
    public boolean checkLogin(Context context, Media media, ExtractionError error) {
        JSONObject details = new JSONObject();
        try {
            details.put("url", media.getWebPageUrl());
            details.put("error", error.getErrorName());
            JSONObject json = new JSONObject();
            error.toJson(json);
            details.put("errorDetails", json);
        } catch (JSONException ignored) {
        }
        return send(context, "extraction", details);
    }

    /**
     * Search results for a query.
     */
    public void navigate(Context context, String query, SearchPage page) {
        JSONObject details = new JSONObject();
        try {
            details.put("query", query);
            details.put("loaded", page != null);
        } catch (JSONException ignored) {
        }
        report(context, "search", details);
    }

    /**
     * A playlist page.
     */
    public void openOptions(Context context, MediaList list, MediaItemsData data) {
        JSONObject details = new JSONObject();
        try {
            details.put("url", list.getWebPageUrl());
            details.put("loaded", data != null);
        } catch (JSONException ignored) {
        }
        report(context, "playlist", details);
    }

    /**
     * A feed, by the request that loads it.
     */
    public void navigate(Context context, LanvoLixRequest request) {
        JSONObject details = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            request.toJson(json);
            details.put("request", json);
        } catch (JSONException ignored) {
        }
        report(context, "feed", details);
    }

    /**
     * A home tab.
     */
    public void navigate(Context context, app.channel3.Channel tab) {
        JSONObject details = new JSONObject();
        try {
            details.put("tab", tab.getTitle());
            details.put("url", tab.getChannelUrl());
        } catch (JSONException ignored) {
        }
        report(context, "home", details);
    }

    /**
     * The replies to a comment.
     */
    public void openCommentThread(Context context, Media media, Comment comment) {
        JSONObject details = new JSONObject();
        try {
            details.put("url", media.getWebPageUrl());
            details.put("comment", comment.getCommentId());
        } catch (JSONException ignored) {
        }
        report(context, "comment replies", details);
    }

    /**
     * The comments of an item.
     */
    public void openLogin(Context context, Media media) {
        JSONObject details = new JSONObject();
        try {
            details.put("url", media.getWebPageUrl());
        } catch (JSONException ignored) {
        }
        report(context, "comments", details);
    }

    /**
     * The watch history.
     */
    public void open(Context context) {
        report(context, "watch history", new JSONObject());
    }

    /**
     * A failed premium verification.
     */
    public void navigate(Context context, VerificationResult result) {
        JSONObject details = new JSONObject();
        try {
            result.writeToJson(details);
        } catch (JSONException ignored) {
        }
        report(context, "verification", details);
    }

    private void report(Context context, String page, JSONObject details) {
        if (!send(context, page, details)) {
            ToastUtils.showShort(context, R.string.b_);
        }
    }

    private boolean send(Context context, String page, JSONObject details) {
        String body = "Page: " + page + "\n"
                + details.toString() + "\n\n"
                + "App: " + AppUtils.getVersionName(context) + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        return AppUtils.sendEmail(context, "Problem report: " + page, body, context.getString(R.string.s_));
    }
}
