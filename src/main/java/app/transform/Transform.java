/*
 * Base for string-to-string rewrites, chained by TransformChain.
 */
package app.transform;

public abstract class Transform {

    public abstract String transform(String what);
}
