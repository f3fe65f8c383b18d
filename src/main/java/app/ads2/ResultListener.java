/*
 * Callback contract with three outcomes: a ConsentException result, an ad-info event, or plain
 * completion.
 */
package app.ads2;

public interface ResultListener {
    void onResult(ConsentException exception);

    void onEvent(ParcelableAdInfo adError);

    void onComplete();
}
