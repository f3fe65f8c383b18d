package theming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dalmera.rubbit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util2.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeUtilsTest {

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void theThemesColoursApplyUntilTheUserPicksOthers() {
        Context light = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Dark);
        int lightBackground = ThemeUtils.resolveColor(light, android.R.attr.colorBackground);
        int darkBackground = ThemeUtils.resolveColor(dark, android.R.attr.colorBackground);
        assertNotEquals(lightBackground, darkBackground);
        assertEquals(ThemeUtils.resolveColor(light, R.attr.colorPrimary), ThemeUtils.getPrimaryColor(light));

        ThemeUtils.edit(light).setPrimaryColor(0xFF3F51B5).setAccentColor(0xFFFF4081).apply();
        assertEquals(0xFF3F51B5, ThemeUtils.getPrimaryColor(light));
        assertEquals(0xFFFF4081, ThemeUtils.getAccentColor(dark));
    }

    @Test
    public void nightModeFollowsTheStoredChoiceOnTheNextScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(ThemeUtils.isNightMode(app));
        ThemeUtils.toggleNightMode(app, true);
        assertTrue(ThemeUtils.isNightMode(app));

        AppUtils.applyAppTheme(app, false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        ThemeUtils.toggleNightMode(app, true);
        AppUtils.applyAppTheme(app, false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }
}
