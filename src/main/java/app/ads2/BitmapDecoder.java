/*
 * Decodes image bytes into Bitmaps, applying density, colour depth and optional downsampling.
 * loadBitmap passes the image source's fetch for a key, a ScaledMapper bound to this decoder, and
 * the executor to q0.OooOO0O. Every decode is timed on the injected clock and logged.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

public final class BitmapDecoder {
	private final ImageSource cacheStore;
	private final Clock clock;
	private final Executor executor;

	public BitmapDecoder(ImageSource imageSource, Clock clock, Executor executor) {
		this.cacheStore = imageSource;
		this.clock = clock;
		this.executor = executor;
	}

	final Bitmap decodeBitmap(byte[] bArr, double d, boolean z) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inDensity is d times Android's baseline density of 160, so d = 2.0 gives 320.
		options.inDensity = (int) (d * 160.0d);
		if (!z) {
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		if (GlobalServices.getStorage().get(AdFlags.IMAGE_DOWNSAMPLING_ENABLED).booleanValue()) {
			// This bounds-only pass fills outWidth and outHeight and returns null, so the flag
			// must be cleared before the real decode.
			options.inJustDecodeBounds = true;
			decodeAndLog(bArr, options);
			options.inJustDecodeBounds = false;
			int i = options.outWidth * options.outHeight;
			// The sample size is 2^((bits+1)/2), where bits is the bit length of (pixels-1)/limit.
			// For 2000x1500 with a limit of 1,000,000 the quotient is 2, which has two bits, so
			// the sample is 2 and the decode is 1000x750. Images within the limit get sample 1.
			if (i > 0) {
				// power-of-two sample size derived from the configured pixel limit
				options.inSampleSize = 1
						<< ((33 - Integer.numberOfLeadingZeros(((i - 1) / GlobalServices.getStorage().get(AdFlags.IMAGE_DOWNSAMPLING_PIXEL_LIMIT).intValue()))) / 2);
			}
		}
		return decodeAndLog(bArr, options);
	}

	/**
	 * Logs only when a bitmap comes back; a null result, from undecodable bytes or from the bounds
	 * pass, is returned silently.
	 */
	private final Bitmap decodeAndLog(byte[] bArr, BitmapFactory.Options options) {
		long startTime = this.clock.elapsedRealtime();
		Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
		long endTime = this.clock.elapsedRealtime();
		if (decodeByteArray != null) {
			int width = decodeByteArray.getWidth();
			int height = decodeByteArray.getHeight();
			int allocationByteCount = decodeByteArray.getAllocationByteCount();
			long j = endTime - startTime;
			boolean z = Looper.getMainLooper().getThread() == Thread.currentThread();
			StringBuilder sb = new StringBuilder(108);
			sb.append("Decoded image w: ");
			sb.append(width);
			sb.append(" h:");
			sb.append(height);
			sb.append(" bytes: ");
			sb.append(allocationByteCount);
			sb.append(" time: ");
			sb.append(j);
			sb.append(" on ui thread: ");
			sb.append(z);
			AdsLogger.verbose(sb.toString());
		}
		return decodeByteArray;
	}

	public final ListenableFuture<Bitmap> loadBitmap(String str, double d, boolean z) {
		return com.google.android.gms.internal.ads.q0.OooOO0O(this.cacheStore.fetch(str), new ScaledMapper(this, d, z), this.executor);
	}
}
