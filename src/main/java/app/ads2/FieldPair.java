/*
 * Immutable pair of a DelegateHolder and a ServerResponse, kept in public final fields.
 */
package app.ads2;

public final class FieldPair {
  public final DelegateHolder primary;
  public final ServerResponse secondary;

  public FieldPair(DelegateHolder delegateHolder, ServerResponse serverResponse) {
    this.primary = delegateHolder;
    this.secondary = serverResponse;
  }
}
