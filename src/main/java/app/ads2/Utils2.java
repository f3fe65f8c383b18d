/*
 * Package-private class with no members besides its empty package-private constructor.
 */
package app.ads2;

				final class Utils2 {

	Utils2() {
	}

}
