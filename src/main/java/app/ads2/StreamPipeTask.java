package app.ads2;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.google.android.gms.common.util.IOUtils;


/**
 * Copies the stream into the descriptor, then closes both.
 */
final class StreamPipeTask implements Runnable {
	private final InputStream inputStream;
	private final ParcelFileDescriptor descriptor;

	StreamPipeTask(InputStream inputStream, ParcelFileDescriptor parcelFileDescriptor) {
		this.inputStream = inputStream;
		this.descriptor = parcelFileDescriptor;
	}

	@Override
	public final void run() {
		InputStream inputStream = this.inputStream;
		ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
		// Closing the AutoCloseOutputStream also closes the descriptor, so the reading side sees
		// end of stream; a failed copy is first reported to the reader through closeWithError.
		try (InputStream input = inputStream;
				OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)) {
			try {
				IOUtils.copyStream(input, output);
			} catch (IOException e) {
				parcelFileDescriptor.closeWithError(String.valueOf(e));
			}
		} catch (IOException e) {
			// the copy is abandoned on I/O errors
		}
	}
}
