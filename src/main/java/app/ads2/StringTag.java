/*
 * Holds one immutable name string on top of EmptyHolder15.
 */
package app.ads2;

public final class StringTag extends EmptyHolder15 {
  public final String name;

  public StringTag(String str) {
    this.name = str;
  }
}
