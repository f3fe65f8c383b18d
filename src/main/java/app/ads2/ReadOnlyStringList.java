package app.ads2;

import com.google.android.gms.internal.ads.o7;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only view of a StringList. Reads, size and the underlying list come from the delegate, so
 * changes made through the delegate show here. rejectAdd always throws
 * UnsupportedOperationException. set, add and remove are not overridden, so AbstractList makes
 * them throw UnsupportedOperationException too.
 */
public final class ReadOnlyStringList extends AbstractList<String> implements StringList, RandomAccess {
    final StringList delegate;
    
    public ReadOnlyStringList(final StringList s) {
        this.delegate = s;
    }
    
    @Override
    public final void rejectAdd(final o7 value) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final List<?> getUnderlyingList() {
        return this.delegate.getUnderlyingList();
    }
    
    /**
     * Already read-only, so it returns itself instead of wrapping again.
     */
    @Override
    public final StringList asReadOnly() {
        return this;
    }
    
    @Override
    public final Object getRaw(final int n) {
        return this.delegate.getRaw(n);
    }
    
    @Override
    public final String get(final int n) {
        // Assumes the delegate yields a String at every index. Any other element type
        // throws ClassCastException.
        return this.delegate.get(n);
    }
    
    @Override
    public final Iterator<String> iterator() {
        // Both iterators wrap this view rather than the delegate, so they only see data through
        // it.
        return new StringSetIterator(this);
    }
    
    @Override
    public final ListIterator<String> listIterator(final int n) {
        return new ReadOnlyStringListIterator(this, n);
    }
    
    @Override
    public final int size() {
        return this.delegate.size();
    }
}
