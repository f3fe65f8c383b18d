/*
 * Checked exception whose message reads, for example, "Unhandled format: 44100 Hz, 2 channels in
 * encoding 2".
 */
package app.ads2;

public final class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(int i, int i2, int i3) {
        super(new StringBuilder(78).append("Unhandled format: ").append(i).append(" Hz, ").append(i2)
                .append(" channels in encoding ").append(i3).toString());
    }
}
