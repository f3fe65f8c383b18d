/*
 * Defines a checkable, position-indexed list of site rows and the row type itself. A row is a
 * header carrying a category title (type 0), a site row (type 1) with selection and secure flags,
 * or a bare marker row whose type the caller supplies.
 */
package app.sites2;

import app.extractor3.SiteConfig;

import app.ui.span.ItemHost;

public interface SiteListProvider {
    int getCount();

    void setChangeListener(ItemHost listener);

    int getItemType(int position);

    void setItemChecked(int position, boolean checked);

    void onChanged();

    SiteListItem getItem(int position);

    class SiteListItem {
        private SiteConfig site;
        private int type;
        private String title = "";
        private boolean selected;
        private boolean secure;

        /**
         * Title stays empty and site null; used for marker rows such as types 2 and 3.
         */
        SiteListItem(int type) {
            this.type = type;
        }

        SiteListItem(String title) {
            this.title = title;
            this.type = 0;
        }

        SiteListItem(SiteConfig site, boolean enabledSite, boolean secure) {
            this.type = 1;
            this.site = site;
            this.selected = enabledSite;
            this.secure = secure;
        }

        public String getTitle() {
            return title;
        }

        public SiteConfig getSite() {
            return site;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only changes this row in memory; nothing here writes back to the repository.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSecure() {
            return secure;
        }
    }
}
