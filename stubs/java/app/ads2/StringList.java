package app.ads2;

import com.google.android.gms.internal.ads.o7;

import java.util.List;

// Stand-in for the ad SDK's lazy string list: a list of strings whose
// elements may be held raw, as ReadOnlyStringList wraps it.
public interface StringList extends List<String> {
    void rejectAdd(o7 value);

    List<?> getUnderlyingList();

    StringList asReadOnly();

    Object getRaw(int index);
}
