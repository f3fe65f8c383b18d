package app.ads2;

import java.util.ArrayList;
import java.util.List;

public final class OrderedListBuilder {
    final List<String> names = new ArrayList<>();
    final List<Double> secondKeys = new ArrayList<>();
    final List<Double> firstKeys = new ArrayList<>();

    public final OrderedListBuilder insert(String name, double val1, double val2) {
        int insertIdx;
        for (insertIdx = 0; insertIdx < names.size(); ) {
            double curr1 = firstKeys.get(insertIdx);
            double curr2 = secondKeys.get(insertIdx);

            // insert before the first entry with a larger first key, or an equal first key and a larger second key
            if (val1 < curr1 || (curr1 == val1 && val2 < curr2)) {
                break;
            }
            insertIdx++;
        }

        names.add(insertIdx, name);
        firstKeys.add(insertIdx, val1);
        secondKeys.add(insertIdx, val2);
        return this;
    }

    public final OrderedList build() {
        return new OrderedList(this);
    }
}
