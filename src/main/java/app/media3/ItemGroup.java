/*
 * Mutable holder for a group's id, name, item list and extras list, set and read through plain
 * accessors with no validation or copying.
 */
package app.media3;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    private String id;
    private String name;
    private List<String> items;
    private List<String> extras;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getExtras() {
        return extras;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The ArrayList passed in is stored as is, so later changes to it show through getItems.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
