/*
 * Builds a Name{v1, v2} string from values appended in order to a singly linked list of
 * ToStringEntry nodes.
 */
package app.ads2;

import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import com.google.common.base.Preconditions;

public final class ToStringHelper {

    private final ToStringEntry head;
    private final String className;
    private boolean omitNullValues;
    private ToStringEntry tail;

    ToStringHelper(String name) {
        // head is an empty dummy node, so addValue can always link after tail and toString starts
        // at head.next.
        head = new ToStringEntry();
        tail = head;
        omitNullValues = false;
        className = Preconditions.checkNotNull(name);
    }

    public final ToStringHelper addValue(@NullableDecl Object ads)
    {
        ToStringEntry current = new ToStringEntry();
        tail.next = current;
        tail = current;
        current.value = ads;
        return this;
    }

    @Override
    public final String toString()
    {
        StringBuilder adsBuilder = new StringBuilder(32);
        adsBuilder.append(className);
        adsBuilder.append('{');

        // The separator is empty before the first value and ", " after it, so no leading comma
        // appears.
        String separator = "";
        ToStringEntry current = head.next;
        while(current != null)
        {
            Object currentValue = current.value;
            adsBuilder.append(separator);
            // Arrays are wrapped and passed to Arrays.deepToString, then the outer brackets are
            // cut off: int[]{1, 2} gives "[[1, 2]]", trimmed to "[1, 2]".
            if(currentValue != null && currentValue.getClass().isArray())
            {
                String fromValue = Arrays.deepToString(new Object[] {currentValue});
                adsBuilder.append(fromValue, 1, fromValue.length() - 1);
            }
            else
            {
                // Null values print as null.
                adsBuilder.append(currentValue);
            }
            current = current.next;
            separator = ", ";
        }
        return adsBuilder.append('}').toString();
    }
}
