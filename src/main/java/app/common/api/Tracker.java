/*
 * Final empty class with no members.
 */
package app.common.api;

public final class Tracker {
}
