// Stand-in for one of the components that SignalComponents holds; no
// member of it is called.
package app.ads2;

public final class TertiaryComponent {
}
