package app.ads2;

/** Maps any input to the result of a source. */
final class SourceTransformer implements Transformer {
  private final ResultSource source;

  SourceTransformer(ResultSource resultSource) {
    source = resultSource;
  }

  @Override
  public final Object apply(Object input) {
    // The input is ignored; each call asks the source again.
    return source.getResponse();
  }
}
