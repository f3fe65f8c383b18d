/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.internal.ads;

final class oO0OO00o {
}
