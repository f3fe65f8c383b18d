/*
 * Provides a notifyChanged hook whose base version does nothing.
 */
package app.callback2;

public class EventNotifier {

    public void notifyChanged() {
    }

}
