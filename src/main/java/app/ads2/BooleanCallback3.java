/*
 * Callback interface that receives a single boolean result.
 */
package app.ads2;

public interface BooleanCallback3 {
	public void onResult(boolean result);
}
