/*
 * An audio processor that converts 8-bit, 24-bit and 32-bit PCM into 16-bit output and reports
 * itself inactive for input already in encoding 2. configure must accept a format before
 * queueInput is called. Each queueInput fills one reusable buffer, which getOutput hands out once
 * before reverting to EMPTY_BUFFER. The processor has ended once queueEndOfStream has been called
 * and the last output has been taken. flush clears that state, and reset also forgets the format.
 */
package app.ads2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class PcmFormatConverter implements AudioProcessor {

	private int inputSampleRate;

	private int channelCount;

	private int encoding;

	private ByteBuffer buffer;

	private ByteBuffer outputBuffer;

	private boolean inputEnded;

	public PcmFormatConverter() {
		inputSampleRate = -1;
        channelCount = -1;
		encoding = 0;
        outputBuffer = EMPTY_BUFFER;
        ByteBuffer byteBuffer = EMPTY_BUFFER;
        buffer = byteBuffer;
	}

	@Override
	public final boolean configure(int sampleRateHz, int channelCount, int encoding) throws UnsupportedFormatException {
		// Encoding 2 is accepted here but leaves the processor inactive; any encoding outside the
		// four listed throws.
		if (encoding != 3 && encoding != 2 && encoding != Integer.MIN_VALUE && encoding != 1073741824) {
			throw new UnsupportedFormatException(sampleRateHz, channelCount, encoding);
		}
		// Returns false when the format is unchanged, which tells the caller that no
		// reconfiguration is needed.
		if (inputSampleRate == sampleRateHz && this.channelCount == channelCount && this.encoding == encoding) {
            return false;
        }
        inputSampleRate = sampleRateHz;
        this.channelCount = channelCount;
        this.encoding = encoding;
        // Drops the scratch buffer for encoding 2, because isActive then reports false.
        if (encoding == 2) {
            buffer = EMPTY_BUFFER;
        }
		return true;
	}

	@Override
	public final boolean isActive() {
		return encoding != 0 && encoding != 2;
	}

	@Override
	public final int getOutputChannelCount() {
		return channelCount;
	}

	@Override
	public final int getOutputEncoding() {
		return 2;
	}

	@Override
	public final void queueInput(ByteBuffer inputBuffer) {
		int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        int idx;
        // Each input sample yields two output bytes; e.g. 9 bytes of 24-bit input give 6 bytes, 10
        // bytes of 8-bit give 20, and 8 bytes of 32-bit give 4.
        switch (encoding) {
			case Integer.MIN_VALUE:
				// 24-bit samples
				idx = (remaining / 3) * 2;
				break;
			case 3:
				// 8-bit samples
				idx = remaining * 2;
				break;
			case 1073741824:
				// 32-bit samples
				idx = remaining / 2;
				break;
		default:
			throw new IllegalStateException();
        }

        // The buffer is reallocated only when it is too small; otherwise it is cleared and reused,
        // overwriting the output of the previous call.
        if (buffer.capacity() < idx) {
            buffer = ByteBuffer.allocateDirect(idx).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }

        switch (encoding) {
			case Integer.MIN_VALUE:
				// Keeps bytes 1 and 2 of each 3-byte sample and drops byte 0, which cuts the
				// sample to 16 bits.
				for (int i = position; i < limit; i += 3) {
					buffer.put(inputBuffer.get(i + 1));
					buffer.put(inputBuffer.get(i + 2));
				}
				break;
			case 1073741824:
				// Keeps bytes 2 and 3 of each 4-byte sample and drops the lower two.
				for (int i = position; i < limit; i += 4) {
					buffer.put(inputBuffer.get(i + 2));
					buffer.put(inputBuffer.get(i + 3));
				}
				break;
			case 3:
				// Writes a zero low byte and the sample shifted around zero as the high byte; e.g.
				// 128 becomes 0 and 255 becomes 127.
				for (int i = position; i < limit; ++i) {
					// 8-bit samples are unsigned, whereas 16-bit samples are signed.
					buffer.put((byte) 0).put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
				}
				break;
			default:
				throw new IllegalStateException();
        }
		// Marks all input as consumed, so the caller sees the buffer as fully read.
		inputBuffer.position(inputBuffer.limit());
        // flip makes the bytes just written readable from position 0 for getOutput.
        buffer.flip();
        outputBuffer = buffer;
	}

	@Override
	public final void queueEndOfStream() {
		inputEnded = true;
	}

	@Override
	public final ByteBuffer getOutput() {
		// Each converted buffer is returned only once; later calls get EMPTY_BUFFER until
		// queueInput runs again.
		ByteBuffer buffer = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return buffer;
	}

	@Override
	public final boolean isEnded() {
		// The comparison is by identity, so this becomes true only after getOutput has taken the
		// last converted buffer.
		return inputEnded && outputBuffer == EMPTY_BUFFER;
	}

	@Override
	public final void flush() {
		outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
	}

	@Override
	public final void reset() {
		flush();
        buffer = EMPTY_BUFFER;
        channelCount = -1;
        inputSampleRate = -1;
        encoding = 0;
	}
}
