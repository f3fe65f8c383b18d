/*
 * Map key pairing a listener object with a string id; listeners match by identity and ids by
 * equals.
 */
package app.common.api;

public final class ListenerKey<L>
{

    private L listener;
    private String listenerId;

    public ListenerKey(L listener, String listenerId)
    {
        this.listener = listener;
        this.listenerId = listenerId;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (!(obj instanceof ListenerKey))
            {
                return false;
            }
            obj = (ListenerKey<?>)obj;
            // A different listener object never matches, even if its own equals would say so; two
            // keys for the same object and id "a" are equal.
            if (listener != ((ListenerKey<?>) (obj)).listener || !listenerId.equals(((ListenerKey<?>) (obj)).listenerId))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Uses the identity hash to stay consistent with the identity comparison in equals.
        return System.identityHashCode(listener) * 31 + listenerId.hashCode();
    }
}
