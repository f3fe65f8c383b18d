// Stand-in for the analytics SDK's script array value: its elements by index.
package analytics.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionChecks {
    private final List<JsValue> elements;

    public PermissionChecks(List<JsValue> elements) {
        this.elements = new ArrayList<>(elements);
    }

    public final Iterator<Integer> indexIterator() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < this.elements.size(); i++) {
            indices.add(Integer.valueOf(i));
        }
        return indices.iterator();
    }

    public final JsValue elementAt(int index) {
        return this.elements.get(index);
    }
}
