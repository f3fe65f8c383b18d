package app.ads2;

import java.util.Set;

// Stand-in for the ad SDK's immutable set base: a ValueCollection with set equality.
public abstract class EntryCollection<E> extends ValueCollection<E> implements Set<E> {
    EntryCollection() {
    }

    @Override
    public boolean equals(Object object) {
        return SetUtils.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return SetUtils.setHashCode(this);
    }

    // Whether hashCode() is cheap; a set that caches its hash says so.
    boolean isHashCodeFast() {
        return false;
    }
}
