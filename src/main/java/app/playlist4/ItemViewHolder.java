/*
 * Drives a card that presents one Media item: showItem binds title, uploader and thumbnail and
 * fades the card in. When the callback reports pending, it also runs a five-second wave fill whose
 * natural finish hides the card and passes the item to onItemCompleted. The rk view only hides the
 * card, while the rm view hides it and reports completion at once. Touches on the card are
 * consumed, and the card starts hidden.
 */
package app.playlist4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import me.itangqi.waveloadingview.WaveLoadingView;

import app.media3.Media;

import app.captions.TouchConsumer;
import app.captions.HideOnAnimationEnd;

import theming.TintUtils;

import theming.ThemeUtils;

import request.ImageOptions;

public class ItemViewHolder implements View.OnClickListener {
    private TextView dismissView;
    private ImageView retryButton;
    private TextView titleView;
    private TextView subtitleView;
    private Media item;
    private WaveLoadingView waveView;
    private ValueAnimator waveAnimator;
    private ImageOptions requestOptions;
    private ImageView iconView;
    private TextView statusView;
    private View contentView;
    Callback callback;
    public ItemViewHolder(View rootView, Callback callback) {
        this.callback = callback;
        contentView = rootView.findViewById(R.id.a2y);
        titleView = (TextView) rootView.findViewById(R.id.rn);
        statusView = (TextView) rootView.findViewById(R.id.a2z);
        subtitleView = (TextView) rootView.findViewById(R.id.rl);
        waveView = (WaveLoadingView) rootView.findViewById(R.id.ro);
        retryButton = (ImageView) rootView.findViewById(R.id.rm);
        dismissView = (TextView) rootView.findViewById(R.id.rk);
        iconView = (ImageView) rootView.findViewById(R.id.rj);
        dismissView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        contentView.setOnTouchListener(new TouchConsumer());
        contentView.setVisibility(View.GONE);
        initView(rootView);

    }

    private void initView(View rootView) {
        waveView.setWaveColor(ThemeUtils.getWaveColor(rootView.getContext()));
        TintUtils.setImageTint(retryButton, -1);
        requestOptions = new ImageOptions().placeholder(new ColorDrawable(Color.BLACK));
    }

    private void bindItem(Media item) {
        titleView.setText(item.getTitle());
        subtitleView.setText(TextUtils.isEmpty(item.getUploaderName()) ? "" : item.getUploaderName());
        Glide
                .with(iconView)
                .load(item.getThumbnailMediumResUrl())
                .apply(requestOptions)
                .into(iconView);
        // The wave is reset to empty so a rebound card never starts from the previous item's
        // level.
        waveView.setWaterLevelRatio(0f);
    }

    private void applyWaterLevel(ValueAnimator valueAnimator) {
        waveView.setWaterLevelRatio((float) valueAnimator.getAnimatedValue());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rk) {
            hideView();
        }
        else if (id == R.id.rm) {
            hideView();
            notifyCompleted();
        }
    }

    private void notifyCompleted() {
        callback.onItemCompleted(item);
    }

    public void hideView() {
        // Cancelling also fires onAnimationEnd, but the fraction check there stops a cancelled run
        // from reporting completion.
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // The HideOnAnimationEnd listener stays on the view animator until it is replaced, which
        // is why showItem clears it.
        contentView.animate().alpha(0.0f).setDuration(80).setListener(new HideOnAnimationEnd(contentView)).start();
    }

    public void dismissIfReady() {
        if (callback.isActive() && callback.isPending()) {
            hideView();
        }
    }

    public void showItem(Media item) {
        this.item = item;
        // A null item only stops the wave; the card's visibility and text stay as they were.
        if (item == null) {
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            return;
        }

        bindItem(item);

        if (callback.isPending()) {
            statusView.setText(R.string.td);
            // Any earlier wave is cancelled before a new one is built so two animators never drive
            // the level.
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            waveAnimator = ValueAnimator.ofFloat(0f, 1f);
            waveAnimator.addUpdateListener(valueAnimator -> {
                applyWaterLevel(valueAnimator);
            });
            waveAnimator.setDuration(5000);
            waveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Completion is reported only if the callback is still active and the
                    // animation reached fraction 1, which rules out runs stopped by cancel.
                    if (callback.isActive()) {
                        try {
                            if (((ValueAnimator) animation).getAnimatedFraction() == 1f) {

                                hideView();
                                notifyCompleted();
                            }
                        }
                        catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            waveAnimator.start();
        }
        else {
            statusView.setText(R.string.np);
        }


        // The fade-in restarts from 0 and passes a null listener to drop one left by hideView,
        // which would otherwise hide the card when the fade-in ends.
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0);
        contentView.animate().alpha(1f).setDuration(80).setListener(null).start();

    }




    /**
     * isPending chooses between the wave countdown and the static status text, and isActive gates
     * automatic completion.
     */
    public interface Callback {
        boolean isActive();

        void onItemCompleted(Media m);

        boolean isPending();
    }
}
