/*
 * MP4 box whose four-character type is fixed to moov.
 */
package app.ads2;

public final class MoovAtom extends Mp4Box2 {

    public MoovAtom() {
        super("moov");
    }
}
