/*
 * Tags a list entry with an int type. Type 1 entries wrap a SiteConfig in a UrlHolder, and type 4
 * entries hold an AdView. The type-only constructor leaves both of these null.
 */
package browser.adapter;

import ad.container.AdView;
import app.extractor3.SiteConfig;
import app.holder2.UrlHolder;

public class ListItem {

    private int type;
    private UrlHolder tabItem;
    private AdView webItem;

    public ListItem(int type) {
        this.type = type;
    }

    public ListItem(AdView webItem) {
        this.webItem = webItem;
        this.type = 4;
    }

    public ListItem(SiteConfig site) {
        type = 1;
        tabItem = new UrlHolder(site);
    }

    public AdView getWebItem() {
        return webItem;
    }

    public UrlHolder getTabItem() {
        return tabItem;
    }

    public int getType() {
        return type;
    }
}
