/*
 * Adapts an EbmlParser to the EbmlElementListener interface. Each element callback is forwarded
 * unchanged to the matching parser method. The type and master-element queries go to static
 * EbmlParser helpers that use no parser instance. Checked exceptions from the parser pass straight
 * through to the caller.
 */
package app.ads2;

import java.io.IOException;

final class EbmlListenerBridge implements EbmlElementListener {
    private final EbmlParser parser;

    EbmlListenerBridge(EbmlParser parser) {
        this.parser = parser;
    }

    @Override
    public final int getElementType(int i) {
        return EbmlParser.elementType(i);
    }

    @Override
    public final void onBinaryElement(int i, long j, long j2) throws ResponseIOException {
        this.parser.handleBinaryElement(i, j, j2);
    }

    @Override
    public final void readElementData(int i, int i2, StreamInput input) throws IOException, InterruptedException {
        this.parser.readData(i, i2, input);
    }

    @Override
    public final boolean isMasterElement(int i) {
        return EbmlParser.isMaster(i);
    }

    @Override
    public final void onStringElement(int i, String str) throws ResponseIOException {
        this.parser.handleString(i, str);
    }

    @Override
    public final void onIntegerElement(int i, long j) throws ResponseIOException {
        this.parser.handleInteger(i, j);
    }

    @Override
    public final void onFloatElement(int i, double d) {
        this.parser.handleFloat(i, d);
    }

    @Override
    public final void onMasterStart(int i) throws ResponseIOException {
        this.parser.handleMasterStart(i);
    }
}
