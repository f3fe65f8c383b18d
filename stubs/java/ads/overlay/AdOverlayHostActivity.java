// Stand-in for the ad SDK's overlay activity (the served AdActivity builds
// the served SDK's overlay): it hosts the overlay the first commit holds for the overlay intent and
// hands it the activity's lifecycle.
package ads.overlay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.dynamic.ObjectWrapper;

public class AdOverlayHostActivity extends Activity {
    private AdOverlayActivity overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlay = AdOverlayInfoParcel.fromIntent(getIntent()) == null ? new InvalidTypeOverlay(this) : new DefaultOverlay(this);
        overlay.onCreateState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        overlay.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        overlay.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overlay.onResume();
    }

    @Override
    protected void onPause() {
        overlay.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        overlay.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        overlay.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        overlay.onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overlay.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onUserLeaveHint() {
        overlay.onUserLeaveHint();
        super.onUserLeaveHint();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        overlay.onConfigurationChanged(ObjectWrapper.wrap(newConfig));
    }

    @Override
    public void onBackPressed() {
        overlay.onBackPressed();
        if (overlay.isFinishing()) {
            super.onBackPressed();
        }
    }
}
