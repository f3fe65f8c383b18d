package app.resources;

/**
 * The side of its box an edge of a component is aligned to.
 */
public enum AlignSide {
    START,
    END
}
