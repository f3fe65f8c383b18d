/*
 * One object is linked to another through linkTo, which takes another Linkable.
 */
package app.ads2;

public interface Linkable {
  void linkTo(Linkable sibling);
}
