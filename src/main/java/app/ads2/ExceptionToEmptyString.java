/*
 * Stateless shared transformer that maps any input, including null, to an empty string.
 */
package app.ads2;

final class ExceptionToEmptyString implements Transformer {
  static final Transformer INSTANCE = new ExceptionToEmptyString();

  private ExceptionToEmptyString() {}

  @Override
  public Object apply(Object exception) {
    return "";
  }
}
