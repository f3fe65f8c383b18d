/*
 * Shows one PreviewFragment full screen for the PlaylistState passed as extra_preview_info, and
 * finishes at once when that extra is missing. The window gets a black background and a status bar
 * color, and the fullscreen listener passes each fullscreen change to the fragment.
 */
package com.dalmera.rubbit.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.dalmera.rubbit.R;

import app.playlist4.PlaylistState;

import preview.ui.PreviewFragment;

import appearance.StatusBarUtils;

public class ActivityVideoPlayer extends BaseActivity {

    private PlaylistState previewInfo;

    public void showVideoFragment() {
        // Adds only into an empty container, so a fragment restored after recreation is not
        // duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.lq) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lq, PreviewFragment.newInstance(previewInfo), "FragmentVideoPlayer").commit();
        }
    }

    private FullscreenListener fullScreenListener = new FullscreenListener() {
        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            // Found by the same tag used when adding; the result is null until the fragment
            // exists.
            PreviewFragment fragment = (PreviewFragment) getSupportFragmentManager()
                    .findFragmentByTag("FragmentVideoPlayer");

            if (fragment != null) {
                fragment.setVisibleToUser(isFullscreen);
            }
        }
    };

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    public void onWindowInsetsChanged() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);

        previewInfo = getIntent().getParcelableExtra("extra_preview_info");
        // Returns right away so no window setup or fragment is created without data.
        if (previewInfo == null) {
            finish();
            return;
        }

        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.n5));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        setFullscreenListener(fullScreenListener);

        showVideoFragment();
    }
}
