/*
 * Moves and resizes the target view by changing its layout bounds and RelativeLayout params, not
 * by view transforms. applyAnchor places the view from a position derived from the measured width,
 * the drag amount and offsetX. applyScale shrinks the params width and height. The edge tests
 * shift the view's edges by the offsets and compare them with fractions of the parent's size.
 */
package app.swipe3;

import android.view.View;
import android.widget.RelativeLayout;

class SlideLeftBehavior extends SwipeBehavior {
	/**
	 * Captured once at construction; the cast requires the view to sit in a RelativeLayout, and
	 * applyScale later changes these same params.
	 */
	private final RelativeLayout.LayoutParams layoutParams;

	SlideLeftBehavior(View view, View parent) {
		super(view, parent);
		layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	/**
	 * Example: measured width 400, offsetX 100 and distance 0.5 give 400 - 50 = 350.
	 */
	private int computeLeftPosition(float distance) {
		return (int) (this.getWidth2() - this.getOffsetX() * distance);
	}

	@Override
	public int computeHeight() {
		// Example: cached height 300, scaleY 2 and offsetY 10 give 300 * 0.5 + 10 = 160.
		return (int) (this.getHeight2() * (1.0f - 1 / getScaleY()) + this.getOffsetY());
	}

	@Override
	public int computeWidth() {
		return (int) (this.getWidth2() * (1.0f - 1 / getScaleX()) + this.getOffsetX());
	}

	@Override
	public boolean isNearLeft() {
		return this.getTargetView().getLeft() - getOffsetX() < (this.getParentView().getWidth() * 0.05);
	}

	@Override
	public boolean isAtBottom() {
		return this.getTargetView().getBottom() + getOffsetY() == this.getParentView().getHeight();
	}

	@Override
	public boolean isFarRight() {
		return this.getTargetView().getLeft() - getOffsetX() > (this.getParentView().getWidth() * 0.75);
	}

	@Override
	public boolean isAtRight() {
		return this.getTargetView().getRight() + getOffsetX() == this.getParentView().getWidth();
	}

	@Override
	public void applyAnchor(float dragDistance) {
		int newLeftPosition = this.computeLeftPosition(dragDistance);
		// The computed position becomes the right edge passed to layout, and the left edge lies
		// one params width before it.
		int newRightPosition = newLeftPosition - layoutParams.width;

		int topPosition = this.getTargetView().getTop();
		int bottomPosition = topPosition + layoutParams.height;

		this.getTargetView().layout(newRightPosition, topPosition, newLeftPosition, bottomPosition);
	}

	@Override
	public void applyScale(float scaleDistance) {
		// A scaleDistance of 0 keeps the full cached size; a scaleDistance equal to the scale
		// factor gives zero width and height.
		layoutParams.width = (int) (this.getWidth2() * (1 - scaleDistance / this.getScaleX()));
		layoutParams.height = (int) (this.getHeight2() * (1 - scaleDistance / this.getScaleY()));
		this.getTargetView().setLayoutParams(layoutParams);
	}
}
