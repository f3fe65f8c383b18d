package app.ui.span;

/**
 * Adds span lookup per position and a way to rebuild spans.
 */
public interface SpanHost extends ItemHost {

    int getSpanIndex(int position);
    void refreshSpans();
}
