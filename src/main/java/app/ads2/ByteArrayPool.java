/*
 * Pools byte arrays up to maxSize bytes in total and keeps each one in two lists: lruList in
 * return order for eviction, and sortedBySize in ascending order for best-fit lookup. currentSize
 * is the sum of their lengths. All methods synchronize on the pool.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ByteArrayPool {
	private static final Comparator<byte[]> BY_SIZE_COMPARATOR = new ByteArraySizeComparator();
	private final List<byte[]> lruList = new ArrayList();
	private final List<byte[]> sortedBySize = new ArrayList(64);
	private int currentSize = 0;
	private final int maxSize;

	public ByteArrayPool(int i) {
		this.maxSize = 4096;
	}

	private final synchronized void trimToSize() {
		// Evicts the earliest returned arrays first until the total fits.
		while (this.currentSize > this.maxSize) {
			byte[] bArr = this.lruList.remove(0);
			this.sortedBySize.remove(bArr);
			this.currentSize -= bArr.length;
		}
	}

	public final synchronized void returnToPool(byte[] bArr) {
		if (bArr != null) {
			if (bArr.length <= this.maxSize) {
				this.lruList.add(bArr);
				// A miss gives -(insertion point)-1, so sizes [100, 300] plus 200 yields -2, which
				// becomes index 1.
				int binarySearch = Collections.binarySearch(this.sortedBySize, bArr, BY_SIZE_COMPARATOR);
				if (binarySearch < 0) {
					binarySearch = (-binarySearch) - 1;
				}
				this.sortedBySize.add(binarySearch, bArr);
				this.currentSize += bArr.length;
				trimToSize();
			}
		}
	}

	public final synchronized byte[] getBuffer(int i) {
		for (int i2 = 0; i2 < this.sortedBySize.size(); i2++) {
			byte[] bArr = this.sortedBySize.get(i2);
			// Ascending order makes the first fit the smallest adequate array, which may be longer
			// than i; a miss allocates exactly i without touching the pool.
			if (bArr.length >= i) {
				this.currentSize -= bArr.length;
				this.sortedBySize.remove(i2);
				this.lruList.remove(bArr);
				return bArr;
			}
		}
		return new byte[i];
	}
}
