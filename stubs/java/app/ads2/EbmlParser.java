package app.ads2;

import java.io.IOException;

// Stand-in for the ad SDK's media player copy's Matroska element handler: the callbacks EbmlListenerBridge forwards; it knows no element id, so every element is skipped.
final class EbmlParser {
    static int elementType(int id) {
        return 0;
    }

    static boolean isMaster(int id) {
        return false;
    }

    void handleMasterStart(int id) {
    }

    void handleInteger(int id, long value) {
    }

    void handleFloat(int id, double value) {
    }

    void handleString(int id, String value) {
    }

    void handleBinaryElement(int id, long position, long size) {
    }

    void readData(int id, int size, StreamInput input) throws IOException, InterruptedException {
        input.skipFully(size);
    }
}
