/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.resource;

/**
 * Resource IDs.
 */
public final class ResIds {
    public static final int labelResId = 2131297406;
}
