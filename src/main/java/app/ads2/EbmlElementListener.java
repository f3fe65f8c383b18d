/*
 * Defines the callbacks an element reader uses: it asks for an id's type and whether it is a
 * master element, then delivers integer, float, string, binary or streamed data for each element.
 */
package app.ads2;

import java.io.IOException;

/** Receives the elements read from an element stream. */
interface EbmlElementListener {
    void onBinaryElement(int element, long offset,
                         long size) throws ResponseIOException;

    int getElementType(int id);

    void readElementData(int element, int headerSize, StreamInput input)
            throws IOException, InterruptedException;

    void onStringElement(int element, String value) throws ResponseIOException;

    void onFloatElement(int element, double value);

    void onIntegerElement(int element, long value) throws ResponseIOException;

    boolean isMasterElement(int id);

    void onMasterStart(int element) throws ResponseIOException;

}
