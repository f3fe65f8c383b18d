/*
 * Sets up an empty hash map of entries and an empty linked list for order, both private to each
 * store.
 */
package app.ads2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class ObjectStore {
    private final Map<Object, Object> entries;
    private final LinkedList<Object> order;

    public ObjectStore() {
        this.entries = new HashMap<>();
        this.order = new LinkedList<>();
    }
}
