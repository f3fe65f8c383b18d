// Stand-in for the analytics SDK's lazy string list: its elements read as strings.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

import analytics.internal.LazyValueList;
import analytics.internal.ReadOnlyStringList;

public final class LazyStringArrayList extends ArrayList implements LazyValueList {
    @Override
    public final String get(int index) {
        // A ByteString entry gives Object's default text here, whereas protobuf decodes it as
        // UTF-8.
        return String.valueOf(super.get(index));
    }

    @Override
    public final LazyValueList getUnmodifiableView() {
        return new ReadOnlyStringList(this);
    }

    @Override
    public final List<?> getRawList() {
        return this;
    }

    @Override
    public final void addEntry(ByteString entry) {
        add(entry);
    }

    @Override
    public final Object getRawValue(int index) {
        return super.get(index);
    }
}
