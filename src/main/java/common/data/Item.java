/*
 * Record keyed by an int code that is fixed at construction. Title and count can be changed later,
 * and count reads zero until it is set.
 */
package common.data;

public class Item {

    private final int code;

    private String title, subtitle;
    private int count;

    public Item(int value) {
        code = value;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
