// Stand-in for MaterialShowcaseView: not served by Maven Central; only what this app calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain showcase: a layer in the mask colour over the activity's content, with the content
 * text and a dismiss button. It points at no target shape; the target only has to be attached.
 */
public class MaterialShowcaseView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IShowcaseListener listener;
    private View target;
    private CharSequence contentText;
    private CharSequence dismissText;
    private boolean dismissOnTouch;
    private long delayMillis;
    private boolean shown;

    public MaterialShowcaseView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0xdd, 0, 0, 0));
        setClickable(true);
    }

    /**
     * Adds the showcase over the activity's content after the delay; false when the activity is
     * going away or the target isn't on screen.
     */
    public boolean show(final Activity activity) {
        if (shown || activity.isFinishing() || (target != null && target.getWindowToken() == null)) {
            return false;
        }
        shown = true;
        buildContent();
        handler.postDelayed(() -> {
            if (!shown || activity.isFinishing()) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The showcase is added at once with no fade-in, and hide removes it with no fade-out,
            // unlike the library, which animates by default.
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onShowcaseDisplayed(this);
            }
        }, delayMillis);
        return true;
    }

    public void hide() {
        shown = false;
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onShowcaseDismissed(this);
            }
        }
    }

    private void buildContent() {
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setText(contentText);
        column.addView(text);
        if (dismissText != null) {
            Button button = new Button(getContext());
            button.setText(dismissText);
            button.setOnClickListener(v -> hide());
            column.addView(button);
        }
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(dismissOnTouch ? v -> hide() : null);
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.dismissText = dismissText;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcaseView.contentText = contentText;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delayMillis = delayMillis;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.setBackgroundColor(maskColour);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
