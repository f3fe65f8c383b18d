/*
 * Holds one drawer menu entry: an id that the presenter switches on to choose an action, a title,
 * a subtitle, an extra string (the presenter puts a signed-in user's image link here), an icon
 * resource, and visibility and enabled flags. The constructor sets every field, and only the
 * enabled flag can change afterwards.
 */
package drawer.model;

public class MenuItem2 {
    private int iconRes;
    private boolean enabled;
    private boolean visible;
    private int id;
    private String title;
    private String subtitle;
    private String extra;

    public MenuItem2(int id, String title, String subtitle, String extra, int iconRes, boolean visible, boolean enabled) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.iconRes = iconRes;
        this.visible = visible;
        this.enabled = enabled;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
