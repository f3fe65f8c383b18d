package ads.nativead;

/**
 * Layout argument of a native ad slot, held by a placement config and handed to its view.
 */
public class NativeLayoutArg {
}
