/*
 * Exposes a count and a label, and serves as both a load error and a reward.
 */
package app.callback2;

public interface Labeled {

    int getCount();

    String getLabel();

}
