/*
 * Builds a TrackListPanel over the layout ch with a PlayerControl proxy that does nothing, gives
 * it a null state, and checks that the view q2 ends GONE and that the callback heard of exactly
 * one collapse.
 */
package app.ui.mediadetail;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter5.ScreenInfo;
import app.mediadetail.PlayerControl;

@RunWith(RobolectricTestRunner.class)
public class TrackListPanelTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aStateWithoutSourceHidesThePanelAndSaysSo() {
        // setup() drives the activity through creation to resume, so the inflater and ScreenInfo
        // get a live activity context.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.ch, null);
        // A presenter that answers nothing: 0, false or null.
        PlayerControl presenter = (PlayerControl) Proxy.newProxyInstance(PlayerControl.class.getClassLoader(),
                new Class<?>[]{PlayerControl.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // Collects each onExpandChanged value in call order, so the final assertion fails on a
        // missing call, an extra call or a true.
        final List<Boolean> shown = new ArrayList<>();
        TrackListPanel panel = new TrackListPanel(root, new ScreenInfo(activity), presenter, new TrackListPanel.PanelCallback() {
            @Override public void onExpandChanged(boolean isShow) { shown.add(isShow); }
            @Override public void onVisibilityChanged(boolean isShow) { }
            @Override public void onPositionChanged(int positionOffset) { }
        });
        // Null is the state without a source; the other two callbacks stay empty because only the
        // expand report is checked.
        panel.setState(null);
        assertEquals(View.GONE, root.findViewById(R.id.q2).getVisibility());
        assertEquals(Collections.singletonList(false), shown);
    }
}
