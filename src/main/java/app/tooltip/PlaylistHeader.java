/*
 * Positions a floating view along a seek track so that it follows the current item, with
 * fade-and-slide animations to show and hide it. bind keeps the view, the track source and an
 * arrow image as weak references. While visible, update turns the current index and the track
 * geometry into a horizontal translation clamped inside the parent with margins, then has the
 * listener set the arrow image for that index. In reversed mode the translation is mirrored.
 */
package app.tooltip;

import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.image.PageImageSetter;

public class PlaylistHeader {
	private boolean reversed;
	/**
	 * A 16 dp margin that also serves as the default start and end insets used when clamping.
	 */
	private float margin = DensityUtil.dpToPx(16);
	float startX = margin;
	float endX = margin;
	private WeakReference<View> anchorView;
	private WeakReference<SeekSource> dataSource;
	private WeakReference<ImageView> arrowView;
	private PageImageSetter listener;
	private boolean visible = false;

	public PlaylistHeader(boolean reversed2) {
		reversed = reversed2;
	}

	private void showAnimated() {
		// Weak references mean a view that has been collected or unbound just skips the animation.
		final View el = anchorView == null ? null : anchorView.get();

		if (el == null)
			return;

		el.setTranslationY(DensityUtil.dpToPx(16));
		el.setAlpha(0f);
		el.setVisibility(View.VISIBLE);
		el.animate()
				.alpha(1f)
				.translationY(0)
				.setDuration(150).setInterpolator(new DecelerateInterpolator(1.5f)).setListener(null).start();
	}

	private void hideAnimated() {
		final View el = anchorView == null ? null : anchorView.get();

		if (el == null)
			return;

		el.animate().alpha(0).translationY(DensityUtil.dpToPx(16)).setDuration(100)
				.setInterpolator(new AccelerateInterpolator(2)).setListener(null).start();
	}

	/**
	 * A null argument clears and drops the earlier reference, so later calls skip the work that
	 * needs it.
	 */
	public void bind(View view, SeekSource source, ImageView arrow) {
		if (view != null) {
			anchorView = new WeakReference<>(view);
		} else {
			if (anchorView != null)
				anchorView.clear();
			anchorView = null;
		}
		if (source != null) {
			dataSource = new WeakReference<>(source);
		} else {
			if (dataSource != null)
				dataSource.clear();
			dataSource = null;
		}

		if (arrow != null) {
			arrowView = new WeakReference<>(arrow);
		} else {
			if (arrowView != null)
				arrowView.clear();
			arrowView = null;
		}
	}

	public void update(boolean shouldDisplay) {
		// update(false) never makes the header visible; it only repositions one that is already
		// shown.
		if (!visible && shouldDisplay) {
			visible = true;
			showAnimated();
		}

		if (visible) {
			final SeekSource track = dataSource == null ? null : dataSource.get();
			final View anchor = anchorView == null ? null : anchorView.get();

			if (track == null || anchor == null) return;

			final ViewParent parent = anchor.getParent();

			if (parent == null || !(parent instanceof View)) return;

			final View p = ((View) parent);
			int currentIndex = track.getCurrentIndex();
			float sliderPercentage = currentIndex / (float) track.getItemCount();
			float left = track.getTrackOffset() + margin;
			float right = track.getTrackWidth() - 2 * margin;
			final float lowerLimit = reversed ? endX : startX;
			final float upperLimit =
					p.getMeasuredWidth() - (anchor.getMeasuredWidth() + (reversed ? startX : endX));
			// Example: track offset 0, margin 32, track width 600, index 5 of 20 and anchor width
			// 100 give 32 + 0.25 * 536 - 50 = 116.
			float pos = (left + sliderPercentage * right) - anchor.getMeasuredWidth() / 2f;

			// Clamped between the lower and upper limits; reversed mode first subtracts three
			// margins and then negates the result.
			anchor.setTranslationX((reversed ? -1 : 1) * Math.min(Math.max(pos - (reversed ? margin * 3 : 0), lowerLimit), upperLimit));

			final ImageView arrow = arrowView == null ? null : arrowView.get();

			// The arrow image is set only when both the arrow and a listener from setListener3 are
			// present.
			if (arrow == null || listener == null) return;

			listener.setPageImage(arrow, currentIndex);
		}
	}

	public void hide() {
		visible = false;
		hideAnimated();
	}

	public void show() {
		visible = true;
		showAnimated();
		// visible is already true here, so update(false) positions the view immediately after the
		// show animation starts.
		update(false);
	}

	public void setListener3(PageImageSetter listener2) {
		listener = listener2;
	}

	public interface SeekSource {
		float getTrackWidth();

		float getTrackOffset();

		int getCurrentIndex();

		int getItemCount();
	}
}
