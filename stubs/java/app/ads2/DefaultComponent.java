package app.ads2;

// Stand-in for the value DefaultComponentProvider provides: made new on each call; no member of it is read.
public final class DefaultComponent {
}
