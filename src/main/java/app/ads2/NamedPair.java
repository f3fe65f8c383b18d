/*
 * Groups a name with two AdEventSource values in non-final, package-visible fields.
 */
package app.ads2;

final class NamedPair {
    String name;
    AdEventSource first;
    AdEventSource second;

    NamedPair(String name, AdEventSource first, AdEventSource second) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
