/*
 * Singleton Transformer that casts its input to AdSettingsHolder and returns it.
 */
package app.ads2;

final class CastingFunction implements Transformer {
    static final Transformer INSTANCE = new CastingFunction();

    private CastingFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (AdSettingsHolder) obj;
    }
}
