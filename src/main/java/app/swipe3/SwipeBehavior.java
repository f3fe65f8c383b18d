/*
 * Holds the state shared by the two slide behaviours: the target and parent views, per-axis scale
 * factors and pixel offsets set by the caller, and the cached measured size. Subclasses turn drag
 * and scale amounts into view changes. The scale factors start at 0, so callers set them through
 * setScaleX2 and setScaleY2 before using the subclass methods that divide by them.
 */
package app.swipe3;

import android.view.View;
import android.widget.RelativeLayout;

public abstract class SwipeBehavior {
	private final View targetView;
	private final View parentView;
	private float scaleX;
	private float scaleY;
	private int offsetX;
	private int offsetY;
	private int cachedWidth;
	private int cachedHeight;

	public SwipeBehavior(View view, View parent) {
		targetView = view;
		parentView = parent;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public int getOffsetY() {
		return this.offsetY;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public abstract int computeHeight();

	public abstract int computeWidth();

	/**
	 * The measured width is read once and cached; because 0 means unset, a view measured at 0 is
	 * read again on each call until it is non-zero.
	 */
	public int getWidth2() {
		if (cachedWidth == 0) {
			cachedWidth = targetView.getMeasuredWidth();
		}

		return cachedWidth;
	}

	public int getHeight2() {
		if (cachedHeight == 0) {
			cachedHeight = targetView.getMeasuredHeight();
		}

		return cachedHeight;
	}

	protected View getParentView() {
		return parentView;
	}

	protected View getTargetView() {
		return targetView;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	/**
	 * Compares the view's vertical centre, taken from getY so translation counts, with half the
	 * parent height; for example, y 100, height 200 and parent height 800 give 200 < 400, so true.
	 */
	public boolean isInUpperHalf() {
		final int screenHeight = this.parentView.getHeight();
		float centerHeight = (this.targetView.getY() + this.targetView.getHeight() * 0.5f);

		return centerHeight < (screenHeight * 0.5);
	}

	public abstract boolean isNearLeft();

	public abstract boolean isAtBottom();

	public abstract boolean isFarRight();

	public abstract boolean isAtRight();

	public boolean isAtTop() {
		return this.targetView.getTop() == 0;
	}

	public void setOffsetX(int offset) {
		this.offsetX = Math.round(offset);
	}

	public void setOffsetY(int offset) {
		this.offsetY = Math.round(offset);
	}

	/**
	 * Non-positive heights are ignored; a valid height also replaces the cache, so getHeight2
	 * returns it instead of the measured height.
	 */
	public void setHeight(int height) {
		if (height > 0) {
			this.cachedHeight = height;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.targetView.getLayoutParams();
			layoutParams.height = height;
			this.targetView.setLayoutParams(layoutParams);
		}
	}

	public void setScaleY2(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setScaleX2(float scale) {
		this.scaleX = scale;
	}

	public abstract void applyAnchor(float dragDistance);

	public abstract void applyScale(float scaleAmount);
}
