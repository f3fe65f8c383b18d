package app.ads2;

import java.nio.ByteBuffer;

// Stand-in for the ad SDK's MP4 box with no content: a box of a type alone, such as BoxIterator's end marker.
final class SimpleBox extends Mp4Box {
    SimpleBox(String type) {
        super(type);
    }

    @Override
    protected final void parseContent(ByteBuffer content) {
    }
}
