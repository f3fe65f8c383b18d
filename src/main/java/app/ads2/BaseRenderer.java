/*
 * Base for renderers that keeps a lifecycle state (0 disabled, 1 enabled, 2 started), checked with
 * Preconditions.checkState, and forwards each transition to a subclass hook. enable() must come
 * first and runs onEnabled, replaceStream and onPositionReset in that order. start and stop move
 * between 1 and 2, and disable returns to 0. Subclasses read samples through readSource, which
 * shifts buffer times and format subsample offsets by the stream offset and reports stream end.
 * skipSource seeks with that offset removed. The object is its own capabilities, and
 * getSerializedSize returns the track type.
 */
package app.ads2;

public abstract class BaseRenderer implements Renderer, ProtoMessage {

	private final int trackType;

	private int state;

	private int index;

	private IntValue stream;

	private PlaybackChannel sampleStream;

	private boolean streamIsFinal;

	private boolean streamEnded;

	private long streamOffsetUs;

	public BaseRenderer(int value) {
		trackType = value;
		// Starts true so that, before any stream is set, isSourceReady answers from streamIsFinal
		// instead of calling the null sampleStream.
		streamEnded = true;
	}

	@Override
	public final int getSerializedSize() {
		return trackType;
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public final void setCurrentStreamFinal() {
		streamIsFinal = true;
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final void enable(IntValue stream, MediaTrackFormat[] formats, PlaybackChannel sampleStream, long positionUs, boolean joining, long offsetUs) throws AdRequestException {
		Preconditions.checkState(state == 0);
		this.stream = stream;
		state = 1;
		onEnabled(joining);
		// replaceStream requires that no stream is marked final; disable clears that flag, so
		// enabling again passes the check.
		replaceStream(formats, sampleStream, offsetUs);
		onPositionReset(positionUs, joining);
	}

	@Override
	public final void disable() {
		Preconditions.checkState(state == 1);
		state = 0;
		sampleStream = null;
		streamIsFinal = false;
		onDisabled();
	}

	@Override
	public final void start() {
		Preconditions.checkState(state == 1);
		state = 2;
		onStarted();
	}

	@Override
	public final void replaceStream(MediaTrackFormat[] formats, PlaybackChannel sampleStream, long offsetUs) {
		Preconditions.checkState(!streamIsFinal);
		this.sampleStream = sampleStream;
		streamEnded = false;
		streamOffsetUs = offsetUs;
		onStreamChanged(formats, offsetUs);
	}

	@Override
	public final void stop() {
		Preconditions.checkState(state == 2);
		state = 1;
		onStopped();
	}

	@Override
	public SessionProvider getMediaClock() {
		return null;
	}

	@Override
	public final boolean isCurrentStreamFinal() {
		return streamIsFinal;
	}

	@Override
	public final void resetPosition(long positionUs) throws AdRequestException {
		// Clearing both flags lets replaceStream run again and makes isSourceReady ask the sample
		// stream again.
		streamIsFinal = false;
		streamEnded = false;
		onPositionReset(positionUs, false);
	}

	@Override
	public final void maybeThrowStreamError() {
		sampleStream.flush();
	}

	@Override
	public void handleMessage(int messageType, Object message) throws AdRequestException {

	}

	@Override
	public final ProtoMessage getCapabilities() {
		return this;
	}

	@Override
	public final boolean hasReadStreamToEnd() {
		return streamEnded;
	}

    @Override
	public final PlaybackChannel getSampleStream() {
        return sampleStream;
    }

    protected final int getIndex() {
        return index;
    }

	protected final IntValue getStream() {
        return stream;
    }

	protected final boolean isSourceReady() {
		// Once the end of the stream has been read, readiness depends only on whether the stream
		// was marked final; otherwise it comes from sampleStream.isEnded().
		if (streamEnded) {
			return streamIsFinal;
		}
		else {
			return sampleStream.isEnded();
		}
	}

	protected void onStreamChanged(MediaTrackFormat[] formats, long offsetUs) {
	}

	protected abstract void onEnabled(boolean joining);

	protected abstract void onPositionReset(long positionUs, boolean joining) throws AdRequestException;

	protected abstract void onStarted();

	protected abstract void onStopped();

	protected abstract void onDisabled();

	protected final void skipSource(long positionUs) {
		// Converts renderer time back to stream time by undoing the offset that readSource adds;
		// e.g. position 5,000,000 with offset 2,000,000 seeks to 3,000,000.
		sampleStream.seekTo(positionUs - streamOffsetUs);
	}

	protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
		int result = sampleStream.readData(formatHolder, buffer, formatRequired);
		// A result of -4 is treated as a filled buffer and -5 as a new format placed in
		// formatHolder; other results pass through unchanged.
		if (result == -4) {
			// A buffer with flag 4 marks the stream as ended. It is reported as -4 only when the
			// stream is final; otherwise it becomes -3, so the caller gets nothing until a
			// replacement stream arrives.
			if (buffer.isFlag4()) {
				streamEnded = true;
				if (streamIsFinal) {
					result = -4;
				}
				else {
					result = -3;
				}
				return result;
			}
			// Shifts sample time into renderer time; e.g. 1,000,000 in a stream with offset
			// 2,000,000 becomes 3,000,000.
			buffer.timeUs += streamOffsetUs;
		}
		else if (result == -5) {
			MediaTrackFormat format = formatHolder.format;
			long subsampleOffsetUs = format.subsampleOffsetUs;
			// Long.MAX_VALUE means no subsample offset, so it is left alone rather than having the
			// stream offset added and overflowing.
			if (subsampleOffsetUs != Long.MAX_VALUE) {
				formatHolder.format = format.withSubsampleOffsetUs(subsampleOffsetUs + streamOffsetUs);
			}
		}
		return result;
	}
}
