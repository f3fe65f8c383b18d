/*
 * Changes only view transforms, so the layout bounds stay as they are. applyAnchor sets the pivot
 * near the bottom-right corner, moved inward by the offsets times the scale factors. applyScale
 * sets the view's scale to 1 minus the distance over each factor. The edge tests compare the right
 * edge, less offsetX, with 60% and 130% of the parent width.
 */
package app.swipe3;

import android.view.View;

class SlideRightBehavior extends SwipeBehavior {
	SlideRightBehavior(View view, View parent) {
		super(view, parent);
	}

	@Override
	public int computeHeight() {
		return this.getTargetView().getHeight();
	}

	@Override
	public int computeWidth() {
		return this.getWidth2();
	}

	@Override
	public boolean isNearLeft() {
		return this.getTargetView().getRight() - getOffsetX() < (this.getParentView().getWidth() * 0.6);
	}

	@Override
	public boolean isAtBottom() {
		return this.getTargetView().getBottom() == this.getParentView().getHeight();
	}

	@Override
	public boolean isFarRight() {
		return this.getTargetView().getRight() - getOffsetX() > (this.getParentView().getWidth() * 1.3);
	}

	@Override
	public boolean isAtRight() {
		return this.getTargetView().getRight() == this.getParentView().getWidth();
	}

	@Override
	public void applyAnchor(float dragDistance) {
		// Example: width 400, offsetX 20 and scaleX 2 put pivotX at 360.
		this.getTargetView().setPivotX(this.getTargetView().getWidth() - this.getOffsetX() * this.getScaleX());
		this.getTargetView().setPivotY(this.getTargetView().getHeight() - this.getOffsetY() * this.getScaleY());
	}

	@Override
	public void applyScale(float scaleDistance) {
		// Example: scaleDistance 0.5 with scaleX 2 gives a view scale of 0.75.
		this.getTargetView().setScaleX(1 - scaleDistance / this.getScaleX());
		this.getTargetView().setScaleY(1 - scaleDistance / this.getScaleY());
	}
}
