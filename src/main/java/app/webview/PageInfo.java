/*
 * Holds a page's URL, title and favicon and substitutes app resources for missing values when they
 * are read. setUrl turns null into an empty string. getUrlOrDefault then stores a resource string
 * in place of an empty URL, and the initial resource string in place of about:blank.
 */
package app.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalmera.rubbit.R;

import app.adblock.WebUtils;

public class PageInfo {

    private final Context context;

    private String url;
    private String title;
    private Bitmap favicon = null;
    private static Bitmap defaultIcon;

    public PageInfo(Context context) {
        this.context = context;
        url = context.getString(R.string.ah);
    }

    /**
     * Decoded once into a static field shared by every instance, so later calls return the same
     * Bitmap whatever context they pass.
     */
    public static Bitmap getDefaultIcon(Context context) {
        if (defaultIcon == null) {
            defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.d8);
        }
        return defaultIcon;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getFaviconOrDefault() {
        return favicon == null ? getDefaultIcon(context) : favicon;
    }

    public String getUrlOrDefault() {
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.tc);
        } else if (url.equals("about:blank")) {
            url = context.getString(R.string.ah);
        }
        return url;
    }

    public void setFavicon(Bitmap icon) {
        // A non-null icon is kept only after WebUtils.addBorder processes it, while null makes
        // getFaviconOrDefault fall back to the default icon.
        favicon = icon == null ? null : WebUtils.addBorder(icon);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }
}
