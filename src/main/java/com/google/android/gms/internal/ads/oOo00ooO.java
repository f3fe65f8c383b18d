/*
 * Declares an empty, package-private final class with no members of its own.
 */
package com.google.android.gms.internal.ads;

final class oOo00ooO {
}
