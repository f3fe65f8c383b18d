package analytics.internal;

import com.google.android.gms.internal.measurement.ByteString;

import java.util.List;

/** List that also exposes its raw stored elements. */
public interface LazyValueList extends List {
  /**
   * @return an unmodifiable view of this list
   */
  LazyValueList getUnmodifiableView();

  /**
   * @return the list
   */
  List<?> getRawList();

  /**
   * Adds an entry to the list.
   *
   * @param entry
   * the entry
   */
  void addEntry(ByteString entry);

  /**
   * @param index
   * the index
   * @return the object
   */
  Object getRawValue(int index);
}
