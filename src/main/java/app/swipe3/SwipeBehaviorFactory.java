/*
 * Returns SlideLeftBehavior when leftSide is true and SlideRightBehavior otherwise, each built for
 * the same view and parent.
 */
package app.swipe3;

import android.view.View;

public class SwipeBehaviorFactory {
	public SwipeBehavior createBehavior(boolean leftSide, View view, View parent) {
		return leftSide ? new SlideLeftBehavior(view, parent) : new SlideRightBehavior(view, parent);
	}
}
