/*
 * create() hands out the shared holder instance; get() returns a new StringPair each call.
 */
package app.ads2;

public final class ClockProvider2 implements Provider3 {
    public static ClockProvider2 create() {
        return ClockProvider2Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new StringPair();
    }
}
