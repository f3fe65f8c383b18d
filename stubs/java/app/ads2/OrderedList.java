package app.ads2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's ordered list of named values: what
// OrderedListBuilder collected, in its order.
public final class OrderedList {
    private final List<String> names;
    private final List<Double> firstKeys;
    private final List<Double> secondKeys;

    OrderedList(OrderedListBuilder builder) {
        names = new ArrayList<>(builder.names);
        firstKeys = new ArrayList<>(builder.firstKeys);
        secondKeys = new ArrayList<>(builder.secondKeys);
    }
}
